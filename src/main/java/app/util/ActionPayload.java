package app.util;

import org.json.JSONObject;

/**
 * The data an action runs with.
 */
public class ActionPayload {

    public final JSONObject data;

    public ActionPayload(JSONObject data) {
        this.data = data;
    }
}
