package app.model;

import org.json.JSONObject;

/**
 * ";{cond?then:else}": the then value when the condition holds, else the other. A condition
 * holds when it is true, a non-zero number, or text other than "", "0" and "false".
 */
public class ConditionalValue extends ExpressionNode {

    public final Value condition;
    public final Value whenTrue;
    public final Value whenFalse;

    public ConditionalValue(Value condition, Value whenTrue, Value whenFalse, String expression) {
        super(expression);
        this.condition = condition;
        this.whenTrue = whenTrue;
        this.whenFalse = whenFalse;
    }

    @Override
    public Object getObject(JSONObject... jsonObjects) {
        Value chosen = holds(condition.getObject(jsonObjects)) ? whenTrue : whenFalse;
        return chosen == null ? null : chosen.getObject(jsonObjects);
    }

    private static boolean holds(Object c) {
        if (c instanceof Boolean) {
            return (Boolean) c;
        }
        if (c instanceof Number) {
            return ((Number) c).doubleValue() != 0;
        }
        if (c == null) {
            return false;
        }
        String s = c.toString();
        return !s.isEmpty() && !"0".equals(s) && !"false".equalsIgnoreCase(s);
    }
}
