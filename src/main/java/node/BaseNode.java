package node;

import app.core.ViewNode;
import app.layout.LayoutBase;
import app.model.Value;
import app.render.GestureCallback;

import org.json.JSONObject;

/**
 * A template node that takes its attributes as named parameters and its events as commands.
 */
public abstract class BaseNode extends ViewNode {

    /** Told of a node's events by its host. */
    public interface Callback {
    }

    /** Applies a parameter; false when no one takes it. */
    public boolean setParam(String name, Value value) {
        return super.matchAttribute(name, value);
    }

    @Override
    public boolean matchAttribute(String name, Value value) {
        return setParam(name, value);
    }

    /** Runs a named command with its data. */
    public void onCommand(String key, JSONObject params) {
    }

    @Override
    public void dispatchEvent(String eventName, JSONObject data) {
        onCommand(eventName, data);
    }

    /** Styles the view once its attributes are applied. */
    public void onPrepareView() {
        resetRenderer();
    }

    public GestureCallback getDrawCallback() {
        return getEventFilter();
    }

    public LayoutBase<?> getLayout() {
        return getRenderer();
    }

    public void applyBackgroundColor(int color) {
        onOverScrolled(color);
    }
}
