package com.zk.adengine.lk_view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zk.adengine.lk_sdk.AdContext;
import com.zk.adengine.lk_sdk.interfaces.Animatable2;

import java.util.ArrayList;

/**
 * The root view of a scene. Scene views are its children, placed by their translation; groups are
 * kept beside them. Touches go to the scene's buttons and sliders. Main thread only.
 */
public class ViewContainer extends FrameLayout {
    public final AdContext context;
    public final ArrayList<Animatable2> children = new ArrayList<>();

    public ViewContainer(AdContext context) {
        super(context.context);
        this.context = context;
    }

    /** Adds a top-level element; a view is shown once even when added again. */
    public void addChild(Animatable2 child) {
        if (!children.contains(child)) {
            children.add(child);
        }
        if (child instanceof View && ((View) child).getParent() == null) {
            addView((View) child);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (AdContext.Touchable touchable : new ArrayList<>(context.touchables)) {
            touchable.onTouch(event);
        }
        return true;
    }
}
