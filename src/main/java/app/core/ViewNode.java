/*
 * Wraps an Android View as a node of a data-driven view tree and pushes attribute values onto it.
 * Attributes arrive by string code through applyAttribute, which tries this node's own
 * dispatchAction first, then the size rules and then the style provider. Visual values are routed
 * through the event filter, which decides whether the view must be redrawn. updateFromJson is the
 * main data path: it feeds the JSON to visibility, triggers, transitions and bindings, then
 * re-evaluates named expressions and reapplies only changed attributes before restyling the
 * renderer once. Actions and transitions start lazily, at most once each, when their binder or
 * listener is set and the node is renderable.
 */
package app.core;

import ad.loader.Element;

import playback.PlayerHost;
import playback.ViewListener;
import app.gesture.ActionData;
import app.gesture.TouchHandler;
import app.layout.ContainerLayout;
import app.layout.LayoutBase;
import app.model.ExpressionNode;
import app.model.ObjectValue;
import app.model.Value;
import app.model.ValueBinding;
import app.model.ValueHelper;
import app.model.ValueParser;
import app.render.EventFilter;
import app.render.GestureCallback;

import app.state2.JsonCollector;
import app.state2.StateTracker;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.qq.e.dl.l.view.EventCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base class for a node of the dynamic view tree.
 * <p>
 * Holds the bound view and applies attribute values, data bindings,
 * transitions and actions to it.
 */
public abstract class ViewNode implements EventCallback {

  /**
   * Attribute codes matched by dispatchAction; incoming names are compared as exact strings, and a
   * name not listed here falls through to the size rules and style provider.
   */
  private static final String visibilityPropertyCode = "15";
  private static final String overScrollPropertyCode = "16";
  private static final String opacityPropertyCode = "17";
  private static final String propertyChangeCode = "18";
  private static final String scrollActionPropertyCode = "19";
  private static final String widthPropertyCode = "20";
  private static final String viewEventPropertyCode = "26";
  private static final String eventPropertyCode = "37";
  private static final String pivotXPropertyCode = "40";
  private static final String pivotYPropertyCode = "41";
  private static final String rotatePropertyCode = "42";
  private static final String elevationPropertyCode = "45";
  private static final String imageSrcPropertyCode = "47";
  private static final String translatePropertyCode = "48";
  private static final String scalePropertyCode = "49";
  private static final String rotatePropertyCodeX = "65";
  private static final String rotatePropertyCodeY = "66";
  private static final String marginPropertyCode = "67";
  private static final String tagCode = "viewTag";

  /**
   * Set the first time a rotation about X or Y widens the camera distance, so the widening happens
   * at most once per node.
   */
  public boolean cameraDistanceApplied;

  public VisibilityHelper visibilityHelper;
  public PlayerHost environment;
  public List<ActionData> triggers;

  public int elevation = 0;
  /**
   * Own visibility state: 0 visible, 1 invisible, 2 gone; resolveState treats a larger number as
   * more hidden.
   */
  public int visibility;
  /**
   * State last reported to change listeners; it starts at 0, so the first report happens only when
   * the resolved state differs from 0.
   */
  public int lastState = 0;
  public List<JsonCollector> transitions;
  public OnTransitionListener transitionListener;
  public Map<Element, ValueBinding> valueBindings;
  public StateTracker transitionHelper;

  public SizeSpec cssRules;
  public ContainerLayout layoutListener;

  /**
   * Attributes applied in bulk by applyPendingAttributes.
   */
  public Map<String, ObjectValue> pendingAttributes;
  /**
   * Last value applied per attribute name by updateFromJson, used to skip unchanged values; it
   * must be non-null whenever namedNodes is non-empty.
   */
  public Map<String, ObjectValue> currentAttributes;

  /**
   * Expressions evaluated against incoming JSON, keyed by the attribute code their result is
   * applied to.
   */
  public Map<String, ExpressionNode> namedNodes;

  public com.qq.e.dl.l.view.ComponentHost templateContext;
  public LayoutBase<?> renderer;
  public PaddingInfo styleProvider;
  public EventFilter eventFilter;

  public List<OnStateChangeListener> changeListeners;

  public ViewNodeHost binder;
  public View targetView;
  public TouchHandler actionRunner;

  public interface ViewNodeHost extends NodeActionListener {
  }

  @Override
  public void dispatchEvent(String eventName, JSONObject data) {
  }

  /**
   * Passes the integer to the host's view listener; nothing happens when either the view or the
   * listener is missing.
   */
  private final void applyElevation(int value) {
    View view = this.getView();
    if (view == null) {
      return;
    }
    ViewListener listener = environment.getListener();
    if (listener == null) {
      return;
    }

    listener.onViewEvent(view, value);
  }

  public boolean isRenderable() {
    return visibilityHelper.canRender();
  }

  public void setVisibility(int visibility) {
    this.visibility = visibility;
    View view = getView();
    if (view != null) {
      // internal state 1 is invisible, 2 is gone, anything else is visible
      view.setVisibility(
          this.visibility == 2 ? View.GONE :
              this.visibility == 1 ? View.INVISIBLE : View.VISIBLE
      );
    }
  }

  public int getElevation() {
    return elevation;
  }

  /**
   * Hands the value to the event filter and invalidates only when the filter reports a change.
   */
  public void onPropertyChanged(int prop) {
    if (eventFilter.updateVisibilityFlag(prop)) {
      invalidateView();
    }
  }

  public PaddingInfo getStyleProvider() {
    return styleProvider;
  }

  /**
   * Creates the touch handler at most once; it needs a renderable node, a binder and at least one
   * trigger, and triggers must be non-null. setBinder calls this, so binding a host later still
   * starts the actions.
   */
  public void startActions() {
    if (isRenderable() && this.binder != null && this.actionRunner == null && triggers.size() > 0) {
      this.actionRunner = new TouchHandler(this, this.binder);
      this.actionRunner.initActions(triggers);
    }
  }

  /**
   * Setting the listener is what starts transitions, through applyTransitions.
   */
  public void setTransitionListener(OnTransitionListener transitionListener) {
    this.transitionListener = transitionListener;
    this.applyTransitions();
  }

  private final void applyPivotX(int pivotX) {
    View view = getView();
    if (view == null) {
      return;
    }
    view.setPivotX(pivotX);
  }

  private final void applyPivotY(int pivotY) {
    View view = getView();
    if (view == null) {
      return;
    }
    view.setPivotY(pivotY);
  }

  public View getView() {
    return this.targetView;
  }

  public void onDraw(Canvas canvas) {
  }

  /**
   * Redraws only when the filter reports the array as changed.
   */
  public void onSizeChanged(int[] scale) {
    if (eventFilter.updateSizeArray(scale)) {
      this.invalidateView();
    }
  }

  /**
   * The text is resolved as a constant value through the environment cache; the resulting int goes
   * to the filter's rotation flag, and a change forces a redraw through refreshView.
   */
  public void loadImage(String download) {
    if (TextUtils.isEmpty(download)) {
      return;
    }

    Value value = ValueParser.toConstantValue(download);
    ValueHelper.resolveColor(value, environment.getCache(), new ValueHelper.IntCallback() {
      @Override
      public void onInt(int code) {
        if (eventFilter.updateRotationFlag(code)) {
          refreshView();
        }
      }
    });

  }

  /**
   * Builds the state tracker only once, and only when the node is renderable, has a listener and
   * has at least one transition. The transitions are dispatched right away only if the renderer
   * has layout enabled; otherwise the tracker exists without dispatching.
   */
  public final void applyTransitions() {
    if (isRenderable() && transitionListener != null && transitionHelper == null) {
      if (transitions != null && transitions.size() > 0) {
        transitionHelper = new StateTracker(this, transitionListener);
        if (renderer.isLayoutEnabled()) {
          transitionHelper.dispatch(transitions);
        }
      }
    }
  }

  public final void setAlpha(float alpha) {
    View view = this.getView();
    if (view == null) {
      return;
    }

    view.setAlpha(alpha);

  }

  public void measureContent(int maxWidth, int maxHeight) {
    renderer.measure(maxWidth, maxHeight);
  }

  /**
   * Listeners see the old and new states before lastState moves on; a resolved state equal to
   * lastState sends nothing, so repeated calls with the same visibility are silent.
   */
  public final void notifyStateChanged(View view, int childVisibility) {
    if (changeListeners == null || changeListeners.size() <= 0) {
      return;
    }

    int newState = resolveState(childVisibility);
    if (newState == lastState) {
      return;
    }

    for (OnStateChangeListener listener : changeListeners) {
      listener.onStateChanged(this, lastState, newState);
    }

    lastState = newState;
  }

  /**
   * Combines the given view visibility with this node's and its ancestors' states;
   * the highest state wins, 2 meaning gone.
   */
  public final int resolveState(int newState) {
    // Gone on either the view or this node ends the search at once.
    if (newState == View.GONE || visibility == 2) {
      return 2;
    }

    int finalState = visibility;

    // View INVISIBLE raises the state to 1; it never lowers a state already held.
    if (newState == View.INVISIBLE) {
      finalState = 1;
    }

    ViewNode current = this;

    // Walks the layout parents, keeping the largest state. Example: own 0, view INVISIBLE gives 1,
    // a parent at 2 lifts it to 2 and the walk stops early, since nothing is higher.
    while (true) {
      current = current.getLayoutListener();
      if (current == null) {
        break;
      }

      int parentState = current.getVisibility();
      if (parentState > finalState) {
        finalState = parentState;
      }

      if (finalState == 2) {
        break;
      }
    }

    return finalState;
  }

  public final PlayerHost getEnvironment() {
    return environment;
  }

  /**
   * Null listeners are ignored; the list is created on the first add and duplicates are kept, so a
   * listener added twice is notified twice.
   */
  public void addStateListener(OnStateChangeListener listener) {
    if (listener == null) {
      return;
    }

    if (changeListeners == null) {
      this.changeListeners = new ArrayList<>();
    }

    changeListeners.add(listener);

  }

  public int getContentWidth() {
    return renderer.getMeasuredWidth();
  }

  public int getContentHeight() {
    return renderer.getMeasuredHeight();
  }

  /**
   * A null component leaves that axis unchanged, so a pair can set one axis only.
   */
  public final void applyScale(Float sx, Float sy) {
    View view = getView();
    if (view == null) {
      return;
    }

    if (sx != null) {
      view.setScaleX(sx);
    }

    if (sy != null) {
      view.setScaleY(sy);
    }

  }

  /**
   * Same per-axis rule as applyScale.
   */
  public final void applyTranslation(Float tx, Float ty) {
    View view = getView();
    if (view == null) {
      return;
    }

    if (tx != null) {
      view.setTranslationX(tx);
    }

    if (ty != null) {
      view.setTranslationY(ty);
    }

  }

  /**
   * Widens the camera distance once, before the first X or Y rotation, and only once a view
   * exists. A reported distance of zero or less is replaced by 1920 before scaling; for example
   * 1920 becomes 1920 × 2.56576 ≈ 4926.26.
   */
  private void applyCameraDistance() {
    if (this.cameraDistanceApplied) {
      return;
    }

    View view = this.targetView;
    if (view == null) {
      return;
    }

    this.cameraDistanceApplied = true;

    float distance = view.getCameraDistance();
    if (distance <= 0.0f) {
      distance = 1920.0f;
    }

    float camera = distance * 2.56576f;

    this.targetView.setCameraDistance(camera);
  }

  /**
   * Offers the attribute to three handlers in turn and stops at the first that accepts it; it
   * returns false only when none of them recognizes the name.
   */
  public final boolean applyAttribute(String name, Value value) {
    return matchAttribute(name, value) || cssRules.matchesRule(name, value) || styleProvider.matchesStyle(name, value);
  }

  /**
   * Applies every pending attribute without recording it in currentAttributes, so later diffs in
   * updateFromJson do not see these values.
   */
  public void applyPendingAttributes() {
    if (pendingAttributes == null || pendingAttributes.size() <= 0) {
      return;
    }

    for (Map.Entry<String, ObjectValue> entry : pendingAttributes.entrySet()) {
      applyAttribute(entry.getKey(), entry.getValue());
    }
  }

  public SizeSpec getCssRules() {
    return cssRules;
  }

  public com.qq.e.dl.l.view.ComponentHost getTemplateContext() {
    return templateContext;
  }

  /**
   * Resolves values with the two keys taken from the size rules.
   */
  public boolean matchAttribute(String attrName, Value attrValue) {
    return dispatchAction(attrName, attrValue, cssRules.getKeyX(), cssRules.getKeyY());
  }

  /**
   * Applies one attribute by its code; returns false for an unknown code.
   */
  public final boolean dispatchAction(String actionType, Value value, int keyX, int keyY) {
    // Returns true for every known code, even when there is no view to change, because the
    // appliers simply return on a missing view.
    switch (actionType) {
      case propertyChangeCode: {
        onPropertyChanged(value.getIntValue().resolve(keyX, keyY));
        break;
      }
      case scrollActionPropertyCode: {
        bindScrollAction(value);
        break;
      }
      case widthPropertyCode: {
        onSizeChanged(ValueHelper.parseQuadOrUniform(value, keyX, keyY));
        break;
      }
      case visibilityPropertyCode: {
        setVisibility(value.getInt());
        break;
      }
      case overScrollPropertyCode: {
        onOverScrolled(ValueHelper.parseColor(value));
        break;
      }
      case eventPropertyCode: {
        bindEventAction(value);
        break;
      }
      case opacityPropertyCode: {
        setAlpha(value.getFloat());
        break;
      }
      case pivotXPropertyCode: {
        applyPivotX(value.getIntValue().resolve(keyX, keyY));
        break;
      }
      case pivotYPropertyCode: {
        applyPivotY(value.getIntValue().resolve(keyX, keyY));
        break;
      }
      case viewEventPropertyCode: {
        applyElevation(value.getInt());
        break;
      }
      case rotatePropertyCode: {
        setRotation(value.getFloat());
        break;
      }
      case rotatePropertyCodeX: {
        setRotationX(value.getFloat());
        break;
      }
      case rotatePropertyCodeY: {
        setRotationY(value.getFloat());
        break;
      }
      // Only stored here; getElevation reads it back.
      case elevationPropertyCode: {
        this.elevation = value.getInt();
        break;
      }
      // The value's text is passed on unparsed; an empty text is dropped by loadImage.
      case imageSrcPropertyCode: {
        loadImage(value.toString());
        break;
      }
      // A null pair from the parser means nothing is applied, but the code still counts as
      // handled.
      case translatePropertyCode: {
        Pair<Float, Float> pair = ValueHelper.parseFloatPair(value);
        if (pair != null) {
          applyTranslation(pair.first, pair.second);
        }
        break;
      }
      case scalePropertyCode: {
        Pair<Float, Float> pair = ValueHelper.parseScalePair(value);
        if (pair != null) {
          applyScale(pair.first, pair.second);
        }
      }
      break;
      // The tag is stored as the value's text.
      case tagCode: {
        View view = getView();
        if (view != null) {
          view.setTag(value.toString());
        }
      }
      break;
      case marginPropertyCode: {
        onMarginChanged(ValueHelper.parseFixedQuad(value, keyX, keyY));
        break;
      }

      default:

        return false;

    }

    return true;
  }

  /**
   * Only state 0 counts; invisible and gone both return false, and the parents are not consulted
   * as they are in resolveState.
   */
  public final boolean isVisible() {
    return visibility == 0;
  }

  /**
   * Binding a host may start the actions if none are running yet.
   */
  public void setBinder(ViewNodeHost registry) {
    this.binder = registry;
    startActions();
  }

  public VisibilityHelper getVisibilityHelper() {
    return visibilityHelper;
  }

  public void setEventFilter(GestureCallback callback) {
    if (callback == null) {
      return;
    }
    this.eventFilter.addCallback(callback);
  }

  public final void measure(int maxWidth, int maxHeight) {
    measureContent(maxWidth, maxHeight);
  }

  public GestureCallback getEventFilter() {
    return eventFilter;
  }

  /**
   * Resolves the value through the environment cache and feeds the int to the pivot flag,
   * redrawing with refreshView when it changes, whereas onScrolled only invalidates.
   */
  public void bindScrollAction(Value value) {

    ValueHelper.resolveColor(value, getEnvironment().getCache(), new ValueHelper.IntCallback() {
      @Override
      public void onInt(int code) {
        if (eventFilter.updatePivotFlag(code)) {
          refreshView();
        }
      }
    });
  }

  public void onScrolled(int pivot) {
    if (this.eventFilter.updatePivotFlag(pivot)) {
      invalidateView();
    }
  }

  /**
   * Resolves the value into an argument array and redraws only when the filter reports that the
   * arguments changed.
   */
  private void bindEventAction(Value value) {

    ValueHelper.resolveIntArray(value, getEnvironment().getCache(), new ValueHelper.ArrayCallback() {
      @Override
      public void onArgs(Object[] args) {
        if (eventFilter.updateArgs(args)) {
          refreshView();
        }
      }
    });

  }

  private void invalidateView() {
    View view = getView();
    if (view == null) {
      return;
    }
    view.invalidate();
  }

  /**
   * A view flagged willNotDraw skips onDraw, so the flag is cleared before invalidating;
   * invalidateView alone leaves the flag as it is.
   */
  private void refreshView() {
    View view = this.getView();
    if (view != null && view.willNotDraw()) {
      view.setWillNotDraw(false);
    }

    this.invalidateView();
  }

  public LayoutBase<?> getRenderer() {
    return renderer;
  }


  public final void drawSelf(Canvas canvas) {

    this.onDraw(canvas);

  }

  public List<ActionData> getActions() {
    return triggers;
  }

  public final int getVisibility() {
    return visibility;
  }

  public final ContainerLayout getLayoutListener() {
    return layoutListener;
  }

  /**
   * The camera distance is widened before the first rotation about X or Y, and is then left
   * unchanged for later rotations.
   */
  public final void setRotationX(float rotation) {
    View view = this.getView();
    if (view == null) {
      return;
    }

    applyCameraDistance();
    view.setRotationX(rotation);

  }

  public final void setRotationY(float rotation) {
    View view = this.getView();
    if (view == null) {
      return;
    }

    applyCameraDistance();
    view.setRotationY(rotation);

  }

  /**
   * Shares the rotation flag with loadImage, so whichever runs last sets its value.
   */
  public void onOverScrolled(int offset) {

    if (eventFilter.updateRotationFlag(offset)) {
      invalidateView();
    }

  }

  public void resetRenderer() {
    renderer.applyStyle();
  }

  /**
   * Uses refreshView, so a view that skipped drawing starts drawing when this array changes.
   */
  public void onMarginChanged(int[] array) {
    if (this.eventFilter.updateMarginArray(array)) {
      refreshView();
    }
  }

  public final void setRotation(float rotation) {
    View view = this.getView();
    if (view == null) {
      return;
    }
    view.setRotation(rotation);
  }

  public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    this.layoutRenderer(changed, left, top, right, bottom);
  }

  /**
   * Only a changed layout is passed to the renderer; an unchanged pass does nothing.
   */
  public void layoutRenderer(boolean changed, int left, int top, int right, int bottom) {
    if (changed) {
      renderer.layout(left, top, right, bottom);
    }
  }

  /**
   * Returns null when the view is missing, not shown or not visible on screen. The visible rect is
   * shifted by the difference between the view's screen and window positions; for example, a
   * window placed 50 px down the screen moves top and bottom by 50.
   */
  public Rect getGlobalRect() {
    View view = getView();
    if (view == null || !view.isShown()) {
      return null;
    }
    Rect rect = new Rect();

    boolean visible = view.getGlobalVisibleRect(rect);
    if (!visible) {
      return null;
    }

    int[] locationOnScreen = new int[2];
    view.getLocationOnScreen(locationOnScreen);

    int[] locationInWindow = new int[2];
    view.getLocationInWindow(locationInWindow);

    int dx = locationOnScreen[0] - locationInWindow[0];
    if (dx != 0) {
      rect.right += dx;
      rect.left += dx;
    }


    int dy = locationOnScreen[1] - locationInWindow[1];
    if (dy != 0) {
      rect.bottom += dy;
      rect.top += dy;
    }


    return rect;
  }

  /**
   * For each non-null binding, evaluates its source against the JSON and passes the result's text
   * as a JSON array; a missing result is skipped, and text that does not parse as an array is
   * dropped by the catch.
   */
  private void applyDataBindings(JSONObject jsonObject) {
    if (this.valueBindings == null || this.valueBindings.size() <= 0) {
      return;
    }

    for (Map.Entry<Element, ValueBinding> entry : this.valueBindings.entrySet()) {
      ValueBinding binding = entry.getValue();
      if (binding == null) {
        continue;
      }

      Value value = binding.getSourceValue();
      Object combined = value.getObject(jsonObject);

      if (combined == null) {
        continue;
      }

      try {
        binding.applyArray(new JSONArray(combined.toString()));
      } catch (Throwable ignored) {
      }
    }

  }

  /**
   * A null or empty object does nothing, and a true result from the visibility helper stops all
   * further processing.
   */
  public void updateFromJson(JSONObject jsonObject) {
    if (jsonObject == null || jsonObject.length() <= 0) {
      return;
    }

    if (visibilityHelper.applyVisibility(jsonObject)) {
      return;
    }

    // triggers and transitions are iterated directly, so both lists must be non-null here.
    for (ActionData actionData : triggers) {
      actionData.extractFrom(jsonObject);
    }

    for (JsonCollector helper : transitions) {
      helper.collect(jsonObject);
    }

    applyDataBindings(jsonObject);

    if (this.namedNodes == null || this.namedNodes.size() == 0) {
      return;
    }

    // with no previous values every attribute is applied from its initial value
    boolean force = this.currentAttributes.size() == 0;
    boolean updated = false;

    // Each expression is evaluated and null results are skipped. Outside force mode an attribute
    // is reapplied only when its new constant differs from the stored one; a value that evaluates
    // the same as before is left alone.
    for (Map.Entry<String, ExpressionNode> entry : this.namedNodes.entrySet()) {
      ExpressionNode expressionNode = entry.getValue();
      Value value = force ? expressionNode.toValue() : expressionNode;
      Object result = value.getObject(jsonObject);
      if (result == null) {
        continue;
      }
      ObjectValue objectValue = ValueParser.toConstantValue(result);
      String name = entry.getKey();
      if (force || !objectValue.equals(currentAttributes.get(name))) {
        currentAttributes.put(name, objectValue);
        applyAttribute(name, objectValue);
        updated = true;
      }
    }

    // Restyles once after the loop rather than once per attribute.
    if (updated) {
      resetRenderer();
    }

  }

  /**
   * Passed to the StateTracker built in applyTransitions.
   */
  public interface OnTransitionListener {
    void onTransition(ViewNode node, JsonCollector collector);
  }

  /**
   * Called from notifyStateChanged with states 0, 1 or 2.
   */
  public interface OnStateChangeListener {
    void onStateChanged(ViewNode node, int oldState, int newState);
  }

  public interface ViewNodeMarker {
  }

}
