/*
 * Joins a sequence of parsed parts, literal constants and expressions, into one string in three
 * ways: by strings, by objects, or against a single JSON object. In each way, a null or empty list
 * gives null. An expression part that yields null makes the whole result null. Constant parts are
 * always appended.
 */
package app.model;

import java.util.List;

import org.json.JSONObject;

public class TemplateList extends ExpressionNode {

    public List<Value> items;

    public TemplateList(List<Value> items) {
        super("");
        this.items = items;
    }

    @Override
    public Value toValue() {
        return this;
    }

    @Override
    public String getString(JSONObject... jsonObjects) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Value item : items) {
            // Items that are neither constants nor expressions are skipped.
            if (item instanceof ObjectValue) {
                sb.append(item.getString(jsonObjects));
            } else if (item instanceof ExpressionNode) {
                String str = item.getString(jsonObjects);
                if (str == null) {
                    return null;
                }
                sb.append(str);
            }
        }
        return sb.toString();
    }

    @Override
    public Object getObject(JSONObject... jsonObjects) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Value item : items) {
            // An expression part is appended only when its object is non-null; otherwise the whole
            // result is null. A constant is appended even when its object is null, as the text
            // null.
            if (item instanceof ObjectValue || item instanceof ExpressionNode && item.getObject(jsonObjects) != null) {
                sb.append(item.getObject(jsonObjects));
                continue;
            }
            if (item instanceof ExpressionNode) {
                return null;
            }
        }
        return sb.toString();
    }

    @Override
    public Object resolveObject(JSONObject json) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Value item : items) {
            if (item instanceof ObjectValue) {
                // Constants are read through getString with the single JSON object, and
                // expressions through resolveObject.
                sb.append(item.getString(json));
            } else if (item instanceof ExpressionNode) {
                Object obj = ((ExpressionNode) item).resolveObject(json);
                if (obj == null) {
                    return null;
                }
                sb.append(obj);
            }
        }
        return sb.toString();
    }

}
