package app.model;

import org.json.JSONObject;

/**
 * A value computed from the JSON objects it is evaluated against; every conversion goes through
 * {@link #getObject}. The expression text is kept as written.
 */
public abstract class ExpressionNode extends BaseValue {

    public final String expression;

    public ExpressionNode(String expression) {
        this.expression = expression;
    }

    @Override
    public Value toValue() {
        return this;
    }

    /**
     * Evaluates against one object.
     */
    public Object resolveObject(JSONObject json) {
        return getObject(json);
    }

    @Override
    public String getString(JSONObject... jsonObjects) {
        return asString(getObject(jsonObjects));
    }

    @Override
    public float getFloat(JSONObject... jsonObjects) {
        Float f = asFloat(getObject(jsonObjects));
        return f == null ? 0 : f;
    }

    @Override
    public int getInt(JSONObject... jsonObjects) {
        Integer i = asInteger(getObject(jsonObjects));
        return i == null ? 0 : i;
    }

    @Override
    public IntValue getIntValue(JSONObject... jsonObjects) {
        return asIntValue(getObject(jsonObjects));
    }

    @Override
    public int getLegacyInt(JSONObject... jsonObjects) {
        IntValue intValue = getIntValue(jsonObjects);
        return intValue != null ? intValue.getValue() : 0;
    }

    @Override
    public String toString() {
        return expression;
    }
}
