/*
 * Common read interface for parsed values: each accessor converts to one type, optionally against
 * JSON context objects.
 */
package app.model;

import org.json.JSONObject;

public interface Value {

    String getString(JSONObject... jsonObjects);

    @Deprecated
    int getLegacyInt(JSONObject... jsonObjects);

    Object getObject(JSONObject... jsonObjects);

    int getInt(JSONObject... jsonObjects);

    float getFloat(JSONObject... jsonObjects);

    IntValue getIntValue(JSONObject... jsonObjects);

    Value toValue();

}
