/*
 * Wraps one constant and converts it on demand through the BaseValue helpers. Each conversion is
 * stored in a public cache field the first time it is asked for. The JSON context arguments are
 * ignored, because the result never depends on them. equals compares two wrapped constants
 * numerically when both are numbers, and by their string forms otherwise.
 */
package app.model;

import org.json.JSONObject;

public class ObjectValue extends BaseValue {

    public final Object value;
    /**
     * Conversion caches stay null until first use; getString and toString share cachedString.
     */
    public String cachedString;
    public Float cachedFloat;
    public Integer cachedInt;
    public IntValue cachedIntValue;

    public ObjectValue(Object value) {
        this.value = value;
    }

    @Override
    public Value toValue() {
        return this;
    }

    @Override
    public String getString(JSONObject... jsonObjects) {
        if (cachedString == null) {
            cachedString = super.asString(value);
        }
        return cachedString;
    }

    @Override
    public float getFloat(JSONObject... jsonObjects) {
        if (cachedFloat == null) {
            Float f = super.asFloat(value);
            // A constant that does not convert to a float is cached as 0.0, so the conversion runs
            // at most once.
            cachedFloat = (f == null) ? 0.0f : f;
        }
        return cachedFloat;
    }

    @Override
    public int getInt(JSONObject... jsonObjects) {
        if (cachedInt == null) {
            Integer i = super.asInteger(value);
            // Same rule as getFloat: a failed conversion is stored as 0.
            cachedInt = (i == null) ? 0 : i;
        }
        return cachedInt;
    }

    @Override
    public IntValue getIntValue(JSONObject... jsonObjects) {
        if (cachedIntValue == null) {
            cachedIntValue = super.asIntValue(value);
        }
        return cachedIntValue;
    }

    @Override
    public int getLegacyInt(JSONObject... jsonObjects) {
        IntValue intValue = getIntValue();
        // Reads through the cached IntValue and falls back to 0 when the constant is not a size.
        return intValue != null ? intValue.getValue() : 0;
    }

    @Override
    public Object getObject(JSONObject... jsonObjects) {
        return value;
    }

    /**
     * The wrapped constant.
     */
    public Object getValue() {
        return value;
    }

    /**
     * How the constant measures as a size; anything that is not a size counts as absolute.
     */
    public IntValue.Type getType() {
        IntValue intValue = getIntValue();
        return intValue == null ? IntValue.Type.ABSOLUTE : intValue.getType();
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (value == null) {
            // A null constant equals only null or another ObjectValue whose object is null, such
            // as NullValue.
            return !(o != null && (!(o instanceof ObjectValue) || ((ObjectValue) o).getObject() != null));
        }

        if (o instanceof ObjectValue) {
            Object compObject = ((ObjectValue) o).getObject();
            if (compObject != null) {
                if (compObject == value) {
                    return true;
                }
                // Numbers
                if (value instanceof Number && compObject instanceof Number) {
                    // Integer and Long compare exactly as longs, so Integer 1 equals Long 1. Any
                    // other numeric pair compares as double, so Integer 1 equals Double 1.0.
                    if (((value instanceof Integer || value instanceof Long)
                            && (compObject instanceof Integer || compObject instanceof Long))) {
                        return ((Number) value).longValue() == ((Number) compObject).longValue();
                    }
                    return ((Number) value).doubleValue() == ((Number) compObject).doubleValue();
                }
                // Mixed or non-numeric pairs compare their string forms.
                return toString().equals(o.toString());
            }
        }

        return false;

    }

    @Override
    public String toString() {
        if (cachedString == null) {
            cachedString = super.asString(value);
        }
        return cachedString;
    }
}
