package app.image;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object read from text; text that isn't an object gives an empty one.
 */
public class JsonParams {
    private final JSONObject json;

    private JsonParams(JSONObject json) {
        this.json = json;
    }

    public static JsonParams parse(String raw) {
        try {
            return new JsonParams(new JSONObject(raw));
        } catch (JSONException | NullPointerException e) {
            return new JsonParams(new JSONObject());
        }
    }

    public JSONObject getJson() {
        return json;
    }
}
