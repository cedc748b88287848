package com.zk.adengine.lk_command;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdContext;
import com.zk.adengine.lk_view.ViewElement;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A button: a touch area ({@code x y w h}, relative to its group) that runs its
 * {@code <Trigger action="down|up|click">} children. A click (press and release inside) is also
 * reported to the scene's host as {@code {"name", "type": "click"}}. A hidden group's button takes
 * no touches. Main thread only.
 */
public class Command implements AdContext.Touchable {
    private final AdContext scene;
    private ViewElement group;
    private String name;
    private Expression x;
    private Expression y;
    private Expression width;
    private Expression height;
    private final RectF bounds = new RectF();
    private final ArrayList<TriggerCommand> triggers = new ArrayList<>();
    private boolean pressed;

    public Command(AdContext scene) {
        this.scene = scene;
    }

    /** The group whose position and visibility the button follows. */
    public void setGroup(ViewElement group) {
        this.group = group;
        group.addCommand(this);
    }

    public String getName() {
        return name;
    }

    /** Reads the button up to the closing {@code tag}; false when the XML ends first. */
    public boolean parseButtonXml(XmlPullParser parser, String tag) {
        try {
            name = parser.getAttributeValue(null, "name");
            x = new Expression(scene, "x", parser.getAttributeValue(null, "x"), 0, null, true);
            y = new Expression(scene, "y", parser.getAttributeValue(null, "y"), 0, null, true);
            String w = parser.getAttributeValue(null, "w");
            width = new Expression(scene, "width", w != null ? w : parser.getAttributeValue(null, "width"), 0, null, true);
            String h = parser.getAttributeValue(null, "h");
            height = new Expression(scene, "height", h != null ? h : parser.getAttributeValue(null, "height"), 0, null, true);
            while (true) {
                int type = parser.next();
                if (type == XmlPullParser.END_DOCUMENT) {
                    return false;
                }
                if (type == XmlPullParser.START_TAG && parser.getName().equals("Trigger")) {
                    TriggerCommand trigger = new TriggerCommand(scene);
                    if (trigger.parseContent(parser, "Trigger")) {
                        triggers.add(trigger);
                    }
                } else if (type == XmlPullParser.END_TAG && parser.getName().equals(tag)) {
                    updateBounds();
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
    }

    /** Works out the touch area again from the group's absolute position. */
    public void updateBounds() {
        float left = (group != null ? group.getAbsoluteX() : 0) + x.getValue();
        float top = (group != null ? group.getAbsoluteY() : 0) + y.getValue();
        bounds.set(left, top, left + width.getValue(), top + height.getValue());
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        if (group != null && group.getAbsoluteVisibility() == 0) {
            pressed = false;
            return false;
        }
        boolean inside = bounds.contains(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = inside;
                if (inside) {
                    run("down");
                }
                return inside;
            case MotionEvent.ACTION_UP:
                boolean click = pressed && inside;
                if (pressed) {
                    run("up");
                }
                pressed = false;
                if (click) {
                    run("click");
                    HashMap<String, String> report = new HashMap<>();
                    if (name != null) {
                        report.put("name", name);
                    }
                    report.put("type", "click");
                    scene.dispatchEvent(null, report);
                }
                return click;
            case MotionEvent.ACTION_CANCEL:
                if (pressed) {
                    run("up");
                }
                pressed = false;
                return false;
            default:
                return pressed;
        }
    }

    private void run(String action) {
        for (TriggerCommand trigger : triggers) {
            if (action.equals(trigger.getAction())) {
                trigger.execute();
            }
        }
    }
}
