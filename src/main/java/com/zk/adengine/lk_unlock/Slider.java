package com.zk.adengine.lk_unlock;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdContext;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

/**
 * The unlock slider: a handle ({@code x y w h}) dragged towards an end point
 * ({@code endX endY}). Its children are three layers of elements: {@code <Normal>} shown at rest,
 * {@code <Pressed>} shown while dragging and moved with the finger, and {@code <Unlocked>} played
 * (with its Trigger) once the handle is let go within half a handle of the end. Unlocking also
 * sets the scene variable {@code <name>.unlocked} to 1 and reports
 * {@code {"name", "type": "unlock"}} to the host. Main thread only.
 */
public class Slider implements AdContext.Touchable {
    private final AdContext scene;
    private String name;
    private Expression x;
    private Expression y;
    private Expression width;
    private Expression height;
    private Expression endX;
    private Expression endY;
    private final UnlockLayer normal;
    private final UnlockLayer pressed;
    private final UnlockLayer unlocked;
    private boolean visible = true;
    private boolean dragging;
    private float downX;
    private float downY;
    private float dragX;
    private float dragY;

    public Slider(AdContext scene) {
        this.scene = scene;
        normal = new UnlockLayer(scene);
        pressed = new UnlockLayer(scene);
        unlocked = new UnlockLayer(scene);
    }

    public String getName() {
        return name;
    }

    /** Reads the slider and its layers up to the closing {@code tag}; false when the XML ends first. */
    public boolean parseSliderXml(XmlPullParser parser, String tag) {
        try {
            name = parser.getAttributeValue(null, "name");
            x = new Expression(scene, "x", parser.getAttributeValue(null, "x"), 0, null, true);
            y = new Expression(scene, "y", parser.getAttributeValue(null, "y"), 0, null, true);
            width = new Expression(scene, "width", parser.getAttributeValue(null, "w"), 0, null, true);
            height = new Expression(scene, "height", parser.getAttributeValue(null, "h"), 0, null, true);
            endX = new Expression(scene, "endX", parser.getAttributeValue(null, "endX"), x.getValue(), null, true);
            endY = new Expression(scene, "endY", parser.getAttributeValue(null, "endY"), y.getValue(), null, true);
            while (true) {
                int type = parser.next();
                if (type == XmlPullParser.END_DOCUMENT) {
                    return false;
                }
                if (type == XmlPullParser.START_TAG) {
                    String child = parser.getName();
                    UnlockLayer layer = child.equals("Normal") ? normal
                            : child.equals("Pressed") ? pressed : child.equals("Unlocked") ? unlocked : null;
                    if (layer != null && !layer.parseUntilTag(parser, child)) {
                        return false;
                    }
                } else if (type == XmlPullParser.END_TAG && parser.getName().equals(tag)) {
                    pressed.rewind(false);
                    unlocked.rewind(false);
                    normal.play();
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
    }

    /** "true" shows the slider at rest; "false" hides all its layers and drops a drag. */
    public void toggleVisibility(String visibility) {
        if (visibility.equals("true") && !visible) {
            visible = true;
            normal.play();
        } else if (visibility.equals("false") && visible) {
            visible = false;
            dragging = false;
            normal.rewind(true);
            pressed.rewind(true);
            unlocked.rewind(true);
        }
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        if (!visible || unlocked.isPlaying()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF handle = new RectF(x.getValue(), y.getValue(), x.getValue() + width.getValue(), y.getValue() + height.getValue());
                if (!handle.contains(event.getX(), event.getY())) {
                    return false;
                }
                dragging = true;
                downX = event.getX();
                downY = event.getY();
                dragX = 0;
                dragY = 0;
                normal.rewind(false);
                pressed.layoutChildren(0, 0);
                pressed.play();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    dragX = clamp(event.getX() - downX, endX.getValue() - x.getValue());
                    dragY = clamp(event.getY() - downY, endY.getValue() - y.getValue());
                    pressed.layoutChildren(dragX, dragY);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                pressed.layoutChildren(0, 0);
                pressed.rewind(false);
                boolean reached = event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(endX.getValue() - x.getValue() - dragX) <= width.getValue() / 2
                        && Math.abs(endY.getValue() - y.getValue() - dragY) <= height.getValue() / 2;
                if (reached) {
                    unlocked.play();
                    if (name != null) {
                        scene.setVariable(name + ".unlocked", "1");
                    }
                    HashMap<String, String> report = new HashMap<>();
                    if (name != null) {
                        report.put("name", name);
                    }
                    report.put("type", "unlock");
                    scene.dispatchEvent(null, report);
                } else {
                    normal.play();
                }
                return true;
            default:
                return dragging;
        }
    }

    /** {@code value} kept between 0 and {@code limit}, whichever sign the limit has. */
    private static float clamp(float value, float limit) {
        return limit >= 0 ? Math.max(0, Math.min(limit, value)) : Math.min(0, Math.max(limit, value));
    }
}
