package com.zk.adengine.lk_view;

import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.FrameLayout;

import com.zk.adengine.lk_animation.AlphaAnimation;
import com.zk.adengine.lk_animation.Animation;
import com.zk.adengine.lk_animation.PositionAnimation;
import com.zk.adengine.lk_animation.RotationAnimation;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdContext;
import com.zk.adengine.lk_sdk.interfaces.Animatable2;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * A leaf of a scene: a view in the scene's root view, placed by its attributes (x, y, w/width,
 * h/height, alpha, rotation/angle, pivotX, pivotY, visibility, name), by its group's absolute
 * values and by its animations. Whenever one of those changes, the view's translation, size,
 * rotation, alpha and visibility are set again. Main thread only.
 */
public class BaseView extends FrameLayout implements Animatable2, Expression.ExpressionListener {
    public AdContext context;
    public String viewName;
    public ViewElement parentGroup;
    public Expression x;
    public Expression y;
    public Expression width;
    public Expression height;
    public Expression alpha;
    public Expression rotation;
    public Expression pivotX;
    public Expression pivotY;
    public Expression visibility;
    /** The view's own area, (0, 0, width, height). */
    public RectF bounds = new RectF();
    public ArrayList<Animation> animations = new ArrayList<>();

    private float offsetX;
    private float offsetY;
    private float positionX;
    private float positionY;
    private float animatedRotation;
    private float animatedRotationX;
    private float animatedRotationY;
    private float animatedAlpha = 255;
    private float visible = 1;

    public BaseView(AdContext context) {
        super(context.context);
        this.context = context;
        setWillNotDraw(false);
    }

    /** Reads the attributes every scene view has. */
    public void parseBaseAttributes(XmlPullParser parser) {
        viewName = parser.getAttributeValue(null, "name");
        x = expression(parser, "x", "x", null, 0, true);
        y = expression(parser, "y", "y", null, 0, true);
        width = expression(parser, "width", "w", "width", 0, true);
        height = expression(parser, "height", "h", "height", 0, true);
        alpha = expression(parser, "alpha", "alpha", null, 255, false);
        rotation = expression(parser, "rotation", "rotation", "angle", 0, false);
        pivotX = expression(parser, "pivotX", "pivotX", null, 0, true);
        pivotY = expression(parser, "pivotY", "pivotY", null, 0, true);
        visibility = expression(parser, "visibility", "visibility", null, 1, false);
    }

    private Expression expression(XmlPullParser parser, String name, String attribute, String fallback, float value, boolean scaled) {
        String text = parser.getAttributeValue(null, attribute);
        if (text == null && fallback != null) {
            text = parser.getAttributeValue(null, fallback);
        }
        return new Expression(context, name, text, value, this, scaled);
    }

    /**
     * Reads the child tags up to the closing {@code tag}: animations, and what
     * {@link #parseChild} takes. Returns false when the XML ends first or is broken.
     */
    public boolean parseAttributes(XmlPullParser parser, String tag) {
        try {
            while (true) {
                int type = parser.next();
                if (type == XmlPullParser.END_DOCUMENT) {
                    return false;
                }
                if (type == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    Animation animation = null;
                    if (name.equals("PositionAnimation")) {
                        animation = new PositionAnimation(this);
                    } else if (name.equals("AlphaAnimation")) {
                        animation = new AlphaAnimation(this);
                    } else if (name.equals("RotationAnimation")) {
                        animation = new RotationAnimation(this);
                    } else {
                        parseChild(parser, name);
                    }
                    if (animation != null && animation.parseAnimation(parser)) {
                        animations.add(animation);
                        context.addAnimation(animation);
                    }
                } else if (type == XmlPullParser.END_TAG && parser.getName().equals(tag)) {
                    applyProperties();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** A child tag other than an animation; subclasses that hold children read them here. */
    protected void parseChild(XmlPullParser parser, String name) throws Exception {
    }

    /** Parses the element from its start tag to its closing {@code tag}. */
    public boolean parseXml(XmlPullParser parser, String tag) {
        try {
            parseBaseAttributes(parser);
        } catch (Exception e) {
            return false;
        }
        return parseAttributes(parser, tag);
    }

    /** Puts the view under {@code group} and shows it in the scene's root view. */
    public void setParent(ViewElement group) {
        parentGroup = group;
        group.addListener(this);
        context.rootContainer.addChild(this);
        applyProperties();
    }

    public void setSize(float width, float height) {
        this.width.setValue(width);
        this.height.setValue(height);
    }

    /** Where the view lies in the root view. */
    public Rect getRect() {
        int left = (int) getTranslationX();
        int top = (int) getTranslationY();
        return new Rect(left, top, left + (int) width.getValue(), top + (int) height.getValue());
    }

    /** Touch switching, which only frames have. */
    public void setToggle(String toggle) {
    }

    /** One of the view's attributes changed. */
    public void applyFloatAttribute(String attrName, float value) {
        applyProperties();
    }

    /** Sets the view's placement, size, rotation, alpha and visibility from all their sources. */
    public void applyProperties() {
        if (x == null) {
            return;
        }
        ViewElement group = parentGroup;
        setTranslationX((group != null ? group.getAbsoluteX() : 0) + x.getValue() + offsetX + positionX);
        setTranslationY((group != null ? group.getAbsoluteY() : 0) + y.getValue() + offsetY + positionY);
        int w = (int) width.getValue();
        int h = (int) height.getValue();
        bounds.set(0, 0, w, h);
        LayoutParams params = (LayoutParams) getLayoutParams();
        if (params == null || params.width != w || params.height != h) {
            setLayoutParams(new LayoutParams(w, h));
        }
        setPivotX(pivotX.getValue());
        setPivotY(pivotY.getValue());
        super.setRotation((group != null ? group.getAbsoluteRotation() : 0) + rotation.getValue() + animatedRotation);
        super.setRotationX((group != null ? group.getAbsoluteRotationX() : 0) + animatedRotationX);
        super.setRotationY((group != null ? group.getAbsoluteRotationY() : 0) + animatedRotationY);
        float groupAlpha = group != null ? group.getAbsoluteAlpha() / 255.0F : 1;
        super.setAlpha(Math.max(0, Math.min(1, groupAlpha * alpha.getValue() / 255.0F * animatedAlpha / 255.0F)));
        float shown = (group != null ? group.getAbsoluteVisibility() : 1) * visibility.getValue() * visible;
        setVisibility(shown != 0 ? VISIBLE : INVISIBLE);
        invalidate();
    }

    @Override
    public void onPropertyChanged(String property, float value) {
        applyFloatAttribute(property, value);
    }

    @Override
    public String getName() {
        return viewName;
    }

    @Override
    public AdContext getScene() {
        return context;
    }

    @Override
    public void onParentPropertyChanged(String property) {
        applyProperties();
    }

    @Override
    public void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
        applyProperties();
    }

    @Override
    public void setPosition(float x, float y) {
        positionX = x;
        positionY = y;
        applyProperties();
    }

    @Override
    public void setRotation(float rotation) {
        animatedRotation = rotation;
        applyProperties();
    }

    @Override
    public void setRotationX(float rotationX) {
        animatedRotationX = rotationX;
        applyProperties();
    }

    @Override
    public void setRotationY(float rotationY) {
        animatedRotationY = rotationY;
        applyProperties();
    }

    @Override
    public void setScale(float scaleX, float scaleY) {
        setScaleX(scaleX);
        setScaleY(scaleY);
    }

    /** Animated alpha, 0 to 255. */
    @Override
    public void setAlpha(float alpha) {
        animatedAlpha = alpha;
        applyProperties();
    }

    @Override
    public void setVisible(float visible) {
        this.visible = visible;
        applyProperties();
    }

    @Override
    public void onVisibilityChanged(float visibility) {
        this.visibility.setValue(visibility);
    }

    @Override
    public void toggleVisibility(String visibility) {
        if (visibility.equals("true")) {
            this.visibility.setValue(1);
        } else if (visibility.equals("false")) {
            this.visibility.setValue(0);
        } else if (visibility.equals("toggle")) {
            this.visibility.setValue(this.visibility.getValue() == 1 ? 0 : 1);
        }
    }

    @Override
    public void performAction(String action) {
        if (action.equals("play")) {
            playAnimations();
        } else if (action.equals("stop")) {
            stopAnimations();
        }
    }

    @Override
    public void playAnimations() {
        for (Animation animation : animations) {
            animation.start();
        }
    }

    @Override
    public void stopAnimations() {
        for (Animation animation : animations) {
            animation.stop();
        }
    }

    @Override
    public void resetAnimations() {
        for (Animation animation : animations) {
            animation.reset();
        }
    }
}
