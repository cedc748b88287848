/*
 * Base for view nodes that hold child nodes. Most of the calls it overrides (transition listener,
 * binder, drawing, events and JSON updates) are also forwarded to every child in list order.
 * Children are drawn and bound after the container itself, but receive events and JSON updates
 * before it.
 */
package app.layout;

import app.core.SizeSpec;
import app.core.ViewNode;
import app.model.Value;

import android.graphics.Canvas;
import android.view.ViewGroup;

import java.util.List;

import org.json.JSONObject;

public abstract class ContainerLayout extends ViewNode {
    /**
     * Must be set before any forwarding call, since each loop here iterates it without a null
     * check.
     */
    public List<ViewNode> children;

    @Override
    public void setTransitionListener(OnTransitionListener onTransitionListener) {
        super.setTransitionListener(onTransitionListener);
        for (ViewNode child : children) {
            child.setTransitionListener(onTransitionListener);
        }
    }

    public final int getChildCount() {
        return children.size();
    }

    /**
     * Returns null for an out-of-range index instead of throwing.
     */
    public ViewNode getChild(int index) {
        if (index < 0 || index >= children.size()) {
            return null;
        }
        return children.get(index);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ViewNode child : children) {
            child.drawSelf(canvas);
        }
    }

    public ViewGroup.LayoutParams createLayoutParams(SizeSpec sizeSpec) {
        return renderer.buildLayoutParams(sizeSpec);
    }

    @Override
    public void dispatchEvent(String key, JSONObject data) {
        // Only renderable children receive the event; the container itself always does.
        for (ViewNode child : children) {
            if (child.isRenderable()) {
                child.dispatchEvent(key, data);
            }
        }
        super.dispatchEvent(key, data);
    }

    @Override
    public void setBinder(ViewNodeHost binder) {
        super.setBinder(binder);
        for (ViewNode child : children) {
            child.setBinder(binder);
        }
    }

    @Override
    public void resetRenderer() {
        super.resetRenderer();
        // A ViewGroup skips its own onDraw by default, so willNotDraw is cleared when the event
        // filter wants this container drawn.
        if (this.eventFilter.shouldDraw() && this.getView() != null) {
            ((ViewGroup) this.getView()).setWillNotDraw(false);
        }
    }

    @Override
    public boolean matchAttribute(String key, Value value) {
        // Key "60" sets child clipping when the renderer is a ViewWrapper: a value of 1 enables it
        // and anything else disables it. The key is then consumed.
        if ("60".equals(key) && renderer instanceof ViewWrapper) {
            ((ViewWrapper) renderer).setClipChildren2(1 == value.getInt());
            return true;
        }
        return super.matchAttribute(key, value);
    }

    @Override
    public void updateFromJson(JSONObject json) {
        // Null or empty JSON is ignored. If applyVisibility reports it handled the update, neither
        // the children nor super see it.
        if (json == null || json.length() <= 0) {
            return;
        }
        if (getVisibilityHelper().applyVisibility(json)) {
            return;
        }
        for (ViewNode child : children) {
            child.updateFromJson(json);
        }
        super.updateFromJson(json);
    }
}
