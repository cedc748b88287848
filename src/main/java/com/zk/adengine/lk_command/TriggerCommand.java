package com.zk.adengine.lk_command;

import com.zk.adengine.lk_sdk.AdContext;
import com.zk.adengine.lk_sdk.interfaces.ActionListener;
import com.zk.adengine.lk_sdk.interfaces.Animatable2;
import com.zk.adengine.lk_view.BaseView;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * A list of commands run together: {@code <Trigger action="click">} holding
 * {@code <Command target="name" action="..." value="..."/>} tags. A command's action is
 * "visibility" (true, false, toggle), "animation" (play, stop), "toggle" (a frame's touch
 * handling: true, false, toggle), "command" (handed to the target's onCommand) or "variable"
 * (sets the scene variable named by target). The trigger's own action says when a button runs it
 * ("down", "up" or "click"). Main thread only.
 */
public class TriggerCommand {
    private final AdContext scene;
    private final ArrayList<String[]> commands = new ArrayList<>();
    private String action;

    public TriggerCommand(AdContext scene) {
        this.scene = scene;
    }

    public String getAction() {
        return action;
    }

    /** Reads the commands up to the closing {@code tag}; false when the XML ends first. */
    public boolean parseContent(XmlPullParser parser, String tag) {
        try {
            action = parser.getAttributeValue(null, "action");
            while (true) {
                int type = parser.next();
                if (type == XmlPullParser.END_DOCUMENT) {
                    return false;
                }
                if (type == XmlPullParser.START_TAG && parser.getName().equals("Command")) {
                    commands.add(new String[] {parser.getAttributeValue(null, "target"),
                            parser.getAttributeValue(null, "action"), parser.getAttributeValue(null, "value")});
                } else if (type == XmlPullParser.END_TAG && parser.getName().equals(tag)) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
    }

    /** Runs every command in order; one whose target is missing or of another kind is skipped. */
    public void execute() {
        for (String[] command : commands) {
            String action = command[1];
            String value = command[2] == null ? "" : command[2];
            if ("variable".equals(action)) {
                scene.setVariable(command[0], value);
                continue;
            }
            Object target = scene.namedElements.get(command[0]);
            if ("visibility".equals(action) && target instanceof Animatable2) {
                ((Animatable2) target).toggleVisibility(value);
            } else if ("animation".equals(action) && target instanceof Animatable2) {
                ((Animatable2) target).performAction(value);
            } else if ("toggle".equals(action) && target instanceof BaseView) {
                ((BaseView) target).setToggle(value);
            } else if ("command".equals(action) && target instanceof ActionListener) {
                ((ActionListener) target).onCommand(value);
            }
        }
    }
}
