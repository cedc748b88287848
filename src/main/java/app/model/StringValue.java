package app.model;

import org.json.JSONObject;

/**
 * "${name}": the value of a key in the data. A dotted name ("a.b") walks nested objects. The
 * first object that holds the name wins; none gives null.
 */
public class StringValue extends ExpressionNode {

    public final String[] path;

    public StringValue(String name) {
        super(name);
        this.path = name.split("\\.");
    }

    @Override
    public Object getObject(JSONObject... jsonObjects) {
        if (jsonObjects == null) {
            return null;
        }
        for (JSONObject json : jsonObjects) {
            Object found = lookUp(json);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Object lookUp(JSONObject json) {
        Object current = json;
        for (String key : path) {
            if (!(current instanceof JSONObject)) {
                return null;
            }
            current = ((JSONObject) current).opt(key);
        }
        return JSONObject.NULL.equals(current) ? null : current;
    }
}
