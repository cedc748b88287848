/*
 * Constant that holds no value: it passes null to ObjectValue and answers every accessor with an
 * empty string, zero or null, so JSON null reads as defaults instead of going through the
 * conversion helpers.
 */
package app.model;

import org.json.JSONObject;

public class NullValue extends ObjectValue {


    public NullValue() {
        super(null);
    }

    @Override
    public String getString(JSONObject... jsonObjects) {
        return "";
    }

    @Override
    public float getFloat(JSONObject... jsonObjects) {
        return 0;
    }

    @Override
    public int getInt(JSONObject... jsonObjects) {
        return 0;
    }

    @Override
    public IntValue getIntValue(JSONObject... jsonObjects) {
        // A new IntValue of 0 is made on each call; nothing is cached.
        return new IntValue(0);
    }

    @Override
    public int getLegacyInt(JSONObject... jsonObjects) {
        return 0;
    }

    @Override
    public Object getObject(JSONObject... jsonObjects) {
        return null;
    }

    @Override
    public String toString() {
        return "";
    }
}
