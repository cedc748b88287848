package com.vivo.unionsdk.cmd;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A command between the game and the service app: a numeric key and string parameters, sent as JSON.
 */
public abstract class BaseCommand {
    private final int commandKey;
    protected final HashMap<String, String> params = new HashMap<>();

    protected BaseCommand(int commandKey) {
        this.commandKey = commandKey;
    }

    public int getCommandKey() {
        return commandKey;
    }

    /** The parameters as a JSON object. */
    public String getJsonArg() {
        return new JSONObject(params).toString();
    }

    protected void putParam(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    protected void putParams(Map<String, String> values) {
        if (values != null) {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                putParam(entry.getKey(), entry.getValue());
            }
        }
    }

    /** Replaces the parameters with those of a JSON object; malformed JSON leaves none. */
    public void parse(String json) {
        params.clear();
        if (json == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, object.optString(key));
            }
        } catch (JSONException ignored) {
        }
    }

    public String getParam(String key) {
        return params.get(key);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + commandKey + ", " + params + "}";
    }
}
