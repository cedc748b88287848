/*
 * Hosts a ViewNode tree inside a ViewGroup, passing measure, layout and draw to the node and
 * exposing its view, optionally wrapped over a colour background, as the root view.
 * attachComponent builds the content view and hooks window attach and detach. Attaching starts the
 * configured player and controller, then fires a start action once or resumes the action registry;
 * detaching stops both and pauses the registry. Node transitions and accepted gestures both end in
 * applyState. setCallback dereferences the component and setEventListener does nothing without
 * one, so attachComponent comes first.
 */
package com.qq.e.dl.l.view;

import app.core.NodeActionListener;
import app.core.NodeLayoutParams;
import app.core.ViewNode;

import app.event.ActionNames;

import app.layout.ContainerLayout;

import playback.Player;
import playback.PlayerHost;

import app.state2.JsonCollector;
import app.state.StatReporter;

import app.util.Action;
import app.util.ActionPayload;
import app.util.ActionRegistry;

import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jh.smmfgmj.vivo.R;

import org.json.JSONObject;

public class ComponentContainer extends ViewGroup implements ComponentHost, ViewNode.OnTransitionListener {

    protected ViewNode component;
    private View contentView;
    private StatReporter callback;
    /**
     * True until the content view first attaches to a window.
     */
    private boolean pendingStart = true;
    private ComponentListener componentListener;
    private String eventName;
    private final PlayerHost config;
    private final ActionRegistry actionRegistry;

    public ComponentContainer(PlayerHost config) {
        super(config.getContext());
        this.config = config;
        actionRegistry = new ActionRegistry();
    }

    public void setCallback(StatReporter callback) {
        // The container registers as transition listener only when the first non-null callback
        // arrives; setting null later leaves the registration, and onTransition then returns
        // early.
        if (callback != null && this.callback == null) {
            component.setTransitionListener(this);
        }
        this.callback = callback;
    }

    public ViewNode getComponent() {
        return component;
    }

    @Override
    public void onTransition(ViewNode view, JsonCollector collector) {
        if (callback == null) return;
        callback.onStateChanged(view, collector);
        // The collector's tag names the action, its header updates the root node and its extras
        // update the node that changed.
        applyState(view, collector.tag, collector.header, collector.extras);
    }

    public void attachComponent(ViewNode component) {
        // A null component is ignored, and the previous one stays attached.
        if (null == component) {
            return;
        }
        this.component = component;
        // Actions registered for an earlier component are cleared on every attach.
        actionRegistry.reset();
        View componentView = component.getView();
        if (componentView != null) {
            NodeLayoutParams params = new NodeLayoutParams(component.getCssRules());
            // The config URL string serves as a background colour, which Color.parseColor must
            // accept or it throws IllegalArgumentException; with an empty value the component view
            // takes the layout params itself.
            String url = config != null ? config.getUrl() : "";
            if (!TextUtils.isEmpty(url)) {
                FrameLayout wrapper = new FrameLayout(componentView.getContext());
                wrapper.setLayoutParams(params);
                wrapper.addView(componentView);
                final ViewGroup finalWrapper = wrapper;

                final View background = new View(componentView.getContext());
                background.setBackgroundColor(Color.parseColor(url));
                background.setTag(R.style.ys5, "gdtdmmt");
                // 添加背景
                wrapper.post(new Runnable() {
                    @Override
                    public void run() {
                        // The background is added first, so it is the bottom child and draws under the
                        // component view. The index check keeps it from being added twice.
                        if (background != null && finalWrapper != null) {
                            if (finalWrapper.indexOfChild(background) < 0) {// 背景尚未添加
                                background.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                finalWrapper.addView(background, 0);
                            }
                        }
                    }
                });
                // The wrapper replaces the component view as content, so the attach listener and
                // getRootView see the wrapper.
                componentView = wrapper;

            } else {
                componentView.setLayoutParams(params);

            }
            contentView = componentView;
            contentView.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    Player player = getConfig().getPlayer();
                    if (player != null) {
                        player.start();
                    }
                    Player controller = getConfig().getController();
                    if (controller != null) {
                        controller.start();
                    }
                    // Only the first attach sends the start action; detaching and attaching again
                    // resumes the paused actions instead.
                    if (isPendingStart(ComponentContainer.this)) {
                        setPendingStart(ComponentContainer.this, false);
                        dispatchAction(ActionNames.EMPTY_TEXT);
                    } else {
                        getActionRegistry().resume();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    Player player = getConfig().getPlayer();
                    if (player != null) {
                        player.stop();
                    }
                    Player controller = getConfig().getController();
                    if (controller != null) {
                        controller.stop();
                    }
                    getActionRegistry().pause();
                }
            });
        } else if (component instanceof ContainerLayout) {
            contentView = this;
        }
    }

    public void dispatchAction(String action) {
        performAction(action, null);
    }

    @Override
    public PlayerHost getConfig() {
        return config;
    }

    @Override
    public void dispatchEvent(String event, JSONObject data) {
        if (component != null) {
            component.dispatchEvent(event, data);
        }
    }

    @Override
    public View getRootView() {
        return contentView;
    }

    public void updateData(JSONObject data) {
        if (component != null) {
            component.updateFromJson(data);
        }
    }

    public void performAction(String actionName, ActionPayload data) {
        Action action = findAction(actionName);
        // Unknown action names are ignored.
        if (action == null) return;
        action.execute(data);
    }

    public ActionRegistry getActionRegistry() {
        return actionRegistry;
    }

    public Action findAction(String actionName) {
        return actionRegistry.find(actionName);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (component != null) {
            component.drawSelf(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the component is laid out here; the container positions no child views itself.
        if (component != null) {
            component.onLayout(changed, l, t, r, b);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When a component exists, its content size replaces the size that super measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (component != null) {
            component.measure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(component.getContentWidth(), component.getContentHeight());
        }
    }

    public void setEventListener(NodeActionListener listener) {
        if (component == null) return;
        // One ComponentListener is created and bound per container; later calls only swap its
        // delegate.
        if (componentListener == null) {
            componentListener = new ComponentListener(this);
            component.setBinder(componentListener);
        }
        componentListener.setDelegate(listener);
    }

    public String getEventName() {
        // Returns an empty string rather than null when no name has been set.
        return eventName == null ? "" : eventName;
    }

    public void setEventName(String name) {
        eventName = name;
    }

    /**
     * Static accessors used by the attach listener; setPendingStart returns the value it stored.
     */
    public static boolean setPendingStart(ComponentContainer componentContainer, boolean pendingStart) {
        componentContainer.pendingStart = pendingStart;
        return pendingStart;
    }

    public static ActionRegistry getActionRegistry(ComponentContainer componentContainer) {
        return componentContainer.actionRegistry;
    }

    public static PlayerHost getConfig(ComponentContainer componentContainer) {
        return componentContainer.config;
    }
    public static boolean isPendingStart(ComponentContainer componentContainer) {
        return componentContainer.pendingStart;
    }
    /**
     * Each step is skipped on empty input, whether a blank action name or a null or empty JSON
     * object.
     */
    public void applyState(ViewNode view, String actionName, JSONObject content, JSONObject extra) {
        if (!TextUtils.isEmpty(actionName)) {
            dispatchAction(actionName);
        }
        if (content != null && content.length() > 0) {
            updateData(content);
        }
        if (extra != null && extra.length() > 0) {
            view.updateFromJson(extra);
        }
    }
}
