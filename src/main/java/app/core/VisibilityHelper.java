package app.core;

import app.model.Value;

import org.json.JSONObject;

/**
 * Shows a node only while its condition (template key "9") holds for the data. A node without a
 * condition is always rendered.
 */
public class VisibilityHelper {

    public final ViewNode node;
    public final Value condition;
    public boolean rendered;

    public VisibilityHelper(ViewNode node, Value condition) {
        this.node = node;
        this.condition = condition;
        this.rendered = condition == null || holds(condition.getObject());
    }

    public boolean canRender() {
        return rendered;
    }

    /**
     * Evaluates the condition against new data. When it fails the node is hidden and the data is
     * consumed (true); otherwise the node is shown again and the data is left to the node.
     */
    public boolean applyVisibility(JSONObject data) {
        if (condition == null) {
            return false;
        }
        rendered = holds(condition.getObject(data));
        node.setVisibility(rendered ? 0 : 2);
        return !rendered;
    }

    private static boolean holds(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        return value != null && !value.toString().isEmpty() && !"false".equals(value.toString())
                && !"0".equals(value.toString());
    }
}
