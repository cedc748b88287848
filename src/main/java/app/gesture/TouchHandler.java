package app.gesture;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

import app.image.LogUtil;

import app.layout.ContainerLayout;

import app.image.MainThread;

import playback.Player;

import app.core.NodeActionListener;
import app.core.ViewNode;

/**
 * Routes touch and click events on the root node's view to gesture handlers and keeps one state
 * per gesture: idle, aborting, hold or active. Once active, handlers get no more press, move,
 * release or min-duration calls until the gesture ends, but recurring handlers still get enter and
 * leave, and every handler is still reset.
 */
public class TouchHandler implements View.OnTouchListener, View.OnClickListener, NodeActionListener {
    private static final int STATE_IDLE = 0;
    private static final int STATE_ABORTING = 1;
    private static final int STATE_HOLD = 2;
    private static final int STATE_ACTIVE = 3;
    public final ViewNode.ViewNodeHost listener;
    public final ViewNode rootTarget;
    public List<GestureHandler> continuousActions;
    public List<GestureHandler> actions;
    public List<GestureHandler> delayedActions;
    public List<Runnable> pendingChecks;
    public int state = STATE_IDLE;
    public MotionEvent lastEvent;
    public View currentView;
    public PointF downPoint;
    public PointF currentPoint;
    public ViewNode cachedTarget;
    public ActionData clickAction;
    public boolean touchLocked;

    public TouchHandler(ViewNode targetNode, ViewNode.ViewNodeHost listener) {
        rootTarget = targetNode;
        this.listener = listener;
    }

    /**
     * Releases and resets every handler without changing state. Skipped while an up is being
     * dispatched, so a cancel arriving between dispatchUp and endGesture cannot release handlers a
     * second time.
     */
    public final void cancelTouch(View targetView, MotionEvent motionEvent) {
        if (touchLocked) {
            return;
        }
        currentPoint = getRawPoint(motionEvent);
        for (GestureHandler action : actions) {
            action.onRelease(targetView, motionEvent, downPoint, currentPoint);
            ActionData actionData = action.getActionData();
            if (actionData != null && actionData.recurring) {
                listener.onLeave(rootTarget, action.getActionData());
            }
            action.reset();
        }
    }

    @Override
    public void onEnter(ViewNode targetNode, ActionData actionData) {
        listener.onEnter(targetNode, actionData);
    }

    /**
     * Maps a handler result to a state. null aborts. Otherwise the listener is asked first: if it
     * accepts, true commits and false aborts; if it refuses, true aborts.
     */
    public final void updateState(Boolean result, GestureHandler action) {
        int newState;
        if (result != null) {
            boolean accepted = notifyClick(action.getActionData());
            if (accepted) {
                newState = result ? STATE_ACTIVE : STATE_ABORTING;
            } else if (!result) {
                // a rejected, negative result only takes effect while idle
                if (state != STATE_IDLE) {
                    return;
                }
                newState = STATE_HOLD;
            } else {
                newState = STATE_ABORTING;
            }
        } else {
            newState = STATE_ABORTING;
        }
        state = newState;
    }

    public final PointF getRawPoint(MotionEvent motionEvent) {
        return new PointF(motionEvent.getRawX(), motionEvent.getRawY());
    }

    /**
     * The point is truncated and Rect.contains includes left and top but excludes right and
     * bottom: for a rect 0 to 100 wide, x 99.7 hits as 99 but 100.2 misses as 100. The point is in
     * raw screen coordinates, so the rect must be in the same space.
     */
    public final boolean hitTest(ViewNode viewNode, PointF pointF) {
        if (viewNode == null) {
            return false;
        }
        Rect rawRect = viewNode.getGlobalRect();
        if (rawRect == null) {
            return false;
        }
        return rawRect.contains((int) pointF.x, (int) pointF.y);
    }

    /**
     * Posts one check per delayed handler, run after its minimum duration in milliseconds. Each
     * check acts only if the gesture has not committed by then.
     */
    public final void startMinDurationChecks() {
        if (delayedActions == null || delayedActions.isEmpty()) {
            return;
        }
        for (GestureHandler action : delayedActions) {
            if (pendingChecks == null) {
                pendingChecks = new ArrayList<>(delayedActions.size());
            }

            MinDurationCheck durationCheck = new MinDurationCheck(action);
            pendingChecks.add(durationCheck);
            LogUtil.logFormatted("postDelayed MinDurationCheck, getMinDuration = %d", action.getMinDuration());
            MainThread.getHandler().postDelayed(durationCheck, action.getMinDuration());
        }
    }

    /**
     * Presses stop once the gesture commits. Recurring handlers are still told the root was
     * entered, so the onLeave sent later by dispatchUp or cancelTouch always has a matching enter.
     */
    public final void dispatchDown(View view, MotionEvent event) {
        for (GestureHandler action : actions) {
            if (!isCommitted()) {
                Boolean result = action.onPress(view, event, downPoint);
                updateState(result, action);
            }
            ActionData actionData = action.getActionData();
            if (actionData != null && actionData.recurring) {
                listener.onEnter(rootTarget, actionData);
            }
        }
    }

    /**
     * Only continuous handlers see moves. currentPoint is updated first so a min-duration check
     * that fires later reads the latest position.
     */
    public final void dispatchMove(View view, MotionEvent event) {
        currentPoint = getRawPoint(event);
        for (GestureHandler action : continuousActions) {
            if (!isCommitted()) {
                Boolean result = action.onMove(view, event, downPoint, currentPoint);
                updateState(result, action);
            }
        }
    }

    /**
     * Removing a check that already ran has no effect.
     */
    public final void cancelMinDurationChecks() {
        if (pendingChecks == null || pendingChecks.isEmpty()) {
            return;
        }
        for (Runnable runnable : pendingChecks) {
            MainThread.getHandler().removeCallbacks(runnable);
        }
    }

    @Override
    public void onLeave(ViewNode targetNode, ActionData actionData) {
        listener.onLeave(targetNode, actionData);
    }

    /**
     * Resolves the hit target once per gesture, since the cache is cleared on down. Stamps its
     * elevation into the action, or 0 when nothing is found, and then returns the listener's
     * verdict.
     */
    public final boolean notifyClick(ActionData actionData) {
        if (cachedTarget == null) {
            cachedTarget = findTargetAt(rootTarget, downPoint);
        }
        actionData.setStatus(cachedTarget != null ? cachedTarget.getElevation() : 0);
        return listener.accepts(rootTarget, actionData);
    }

    /**
     * touchLocked stays set until endGesture clears it after this up, so cancelTouch is ignored in
     * between.
     */
    public final void dispatchUp(View view, MotionEvent event) {
        touchLocked = true;
        currentPoint = getRawPoint(event);
        for (GestureHandler action : actions) {
            if (!isCommitted()) {
                Boolean result = action.onRelease(view, event, downPoint, currentPoint);
                updateState(result, action);
            }
            ActionData actionData = action.getActionData();
            if (actionData != null && actionData.recurring) {
                listener.onLeave(rootTarget, actionData);
            }
            action.reset();
        }
    }

    @Override
    public boolean accepts(ViewNode viewNode, ActionData actionData) {
        return listener.accepts(viewNode, actionData);
    }

    @Override
    public void onClick(View view) {
        // The verdict is ignored. Status comes from the target cached at the last down.
        notifyClick(clickAction);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // A view scaled to zero on either axis has no visible area, so the down is declined
            // before any state is touched.
            if (view != null && (view.getScaleX() == 0.0f || view.getScaleY() == 0.0f)) {
                return false;
            }

            // This down bookkeeping runs even when there are no gesture handlers, so the click
            // path also gets a fresh downPoint and an empty target cache.
            currentPoint = downPoint = getRawPoint(motionEvent);
            cachedTarget = null;
            if (rootTarget.getEnvironment().shouldDisallowParentIntercept()) {
                setParentInterceptDisabled(view, true);
            }
        }

        // With only a click action, returning false leaves the event to the view's own click
        // handling.
        if (actions == null) {
            return false;
        }

        lastEvent = motionEvent;
        currentView = view;
        // getAction() is compared unmasked, so pointer-down, pointer-up and other actions reach
        // default and are declined without touching state.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                dispatchDown(view, motionEvent);
                startMinDurationChecks();
                break;
            case MotionEvent.ACTION_UP:
                cancelMinDurationChecks();
                dispatchUp(view, motionEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                if (continuousActions != null) {
                    dispatchMove(view, motionEvent);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelMinDurationChecks();
                cancelTouch(view, motionEvent);
                break;
            default:
                return false;
        }

        // Evaluated before endGesture, which resets the state to idle on up and cancel. An aborted
        // gesture counts as handled only on a view that is not clickable, so a clickable view
        // still gets its click.
        boolean handled = isCommitted() || (state == STATE_ABORTING && !view.isClickable());
        endGesture(action);
        return handled;
    }

    /**
     * Checks children from last to first and descends only into containers or elevated nodes that
     * contain the point. Returns the first elevated node found, otherwise rootNode. A
     * non-container root returns itself, and a null point returns null.
     */
    public final ViewNode findTargetAt(ViewNode rootNode, PointF point) {
        if (point == null) {
            return null;
        }
        if (!(rootNode instanceof ContainerLayout)) {
            return rootNode;
        }

        ContainerLayout containerLayout = (ContainerLayout) rootNode;
        for (int i = containerLayout.getChildCount() - 1; i >= 0; i--) {
            ViewNode viewNode = containerLayout.getChild(i);
            if ((viewNode instanceof ContainerLayout) || viewNode.getElevation() != 0) {
                if (hitTest(viewNode, point)) {
                    ViewNode target = findTargetAt(viewNode, point);
                    if (target.getElevation() != 0) {
                        return target;
                    }
                }
            }
        }
        return rootNode;
    }

    /**
     * Builds handlers in list order. Types without a case are ignored, and types 5 and 8 start a
     * player instead of adding a handler. If the root has no view, nothing is built and no
     * listener is set.
     */
    public void initActions(List<ActionData> actionDataList) {
        View view = rootTarget.getView();
        if (view == null) {
            return;
        }

        int size = actionDataList.size();
        actions = new ArrayList<>(size);
        continuousActions = new ArrayList<>(size);
        delayedActions = new ArrayList<>(size);
        for (ActionData actionData : actionDataList) {
            GestureHandler action = null;
            switch (actionData.actionType) {
                case 1:
                    // angle gesture if allowed, otherwise a plain click
                    if (AngleGestureHandler.isAllowed(actionData.params, rootTarget.getEnvironment().getAllowedGestures())) {
                        action = new AngleGestureHandler(actionData, false, rootTarget.getEnvironment().getGestureSettings());
                    } else {
                        clickAction = actionData;
                        view.setOnClickListener(this);
                        view.setFocusable(false);
                    }
                    break;
                case 3:
                    action = new MotionRecordAction(actionData);
                    break;
                case 4:
                    action = new AngleGestureHandler(actionData, isTwoFingerMode(), rootTarget.getEnvironment().getGestureSettings());
                    break;
                case 5:
                    Player leftPlayer = rootTarget.getEnvironment().getPlayer();
                    if (leftPlayer != null) {
                        actionData.setStatus(rootTarget.getElevation());
                        leftPlayer.attach(rootTarget, actionData, this);
                        leftPlayer.start();
                    }
                    break;
                case 6:
                    action = new PathGestureHandler(actionData);
                    break;
                case 7:
                    action = new ScrollAction(actionData);
                    break;
                case 8:
                    Player rightPlayer = rootTarget.getEnvironment().getController();
                    if (rightPlayer != null) {
                        actionData.setStatus(rootTarget.getElevation());
                        rightPlayer.attach(rootTarget, actionData, this);
                        rightPlayer.start();
                    }
                    break;
            }
            if (action != null) {
                actions.add(action);
                if (action.isContinuous()) {
                    continuousActions.add(action);
                }
                if (action.hasMinDuration()) {
                    delayedActions.add(action);
                }

                rootTarget.setEventFilter(action.getCallback());
            }
        }
        // Empty lists become null, so onTouch, the move branch and startMinDurationChecks skip
        // them with a null check.
        if (continuousActions.size() <= 0) {
            continuousActions = null;
        }
        if (delayedActions.size() <= 0) {
            delayedActions = null;
        }
        if (actions.size() <= 0) {
            actions = null;
        }
        // Click-only views also need the touch listener, so that downPoint is recorded for
        // notifyClick.
        if (actions != null || clickAction != null) {
            view.setOnTouchListener(this);
        }
    }

    public final boolean isTwoFingerMode() {
        return rootTarget.getEnvironment().getTouchMode() == 2;
    }

    /**
     * Only up and cancel end a gesture. The state and the lock survive down and move.
     */
    public final void endGesture(int action) {
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            state = STATE_IDLE;
            touchLocked = false;
        }
    }

    public final boolean isCommitted() {
        return state == STATE_ACTIVE;
    }

    /**
     * Runs after the delay, so it reads the last stored view, event and points instead of taking
     * its own.
     */
    public final class MinDurationCheck implements Runnable {
        public GestureHandler action;

        public MinDurationCheck(GestureHandler action) {
            this.action = action;
        }

        @Override
        public void run() {
            if (!isCommitted()) {
                Boolean result = action.onMinDurationReached(currentView, lastEvent, downPoint, currentPoint);
                updateState(result, action);
            }
        }
    }

    public static PointF getDownPoint(TouchHandler handler) {
        return handler.downPoint;
    }

    public static View getCurrentView(TouchHandler handler) {
        return handler.currentView;
    }

    public static PointF getCurrentPoint(TouchHandler handler) {
        return handler.currentPoint;
    }

    public static void setParentInterceptDisabled(View view, boolean disallow) {
        if (view == null) {
            return;
        }

        ViewParent parent = view.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }


    public static void applyState(TouchHandler handler, Boolean result, GestureHandler action) {
        handler.updateState(result, action);
    }

    public static boolean isCommittedState(TouchHandler handler) {
        return handler.isCommitted();
    }

    public static MotionEvent getLastEvent(TouchHandler handler) {
        return handler.lastEvent;
    }
}
