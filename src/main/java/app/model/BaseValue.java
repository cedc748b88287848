package app.model;

import org.json.JSONArray;

/**
 * Base of every template value: the conversions that constants and evaluated expressions share.
 * A conversion that cannot be made gives null.
 */
public abstract class BaseValue implements Value {

    public String asString(Object value) {
        return value == null ? null : value.toString();
    }

    public Float asFloat(Object value) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1f : 0f;
        }
        if (value instanceof String) {
            try {
                return Float.parseFloat(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public Integer asInteger(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        Float f = asFloat(value);
        return f == null ? null : f.intValue();
    }

    public IntValue asIntValue(Object value) {
        if (value instanceof Number) {
            return new IntValue(((Number) value).floatValue(), IntValue.Type.ABSOLUTE);
        }
        if (value instanceof String || value instanceof JSONArray) {
            return IntValue.parse(value.toString());
        }
        return null;
    }
}
