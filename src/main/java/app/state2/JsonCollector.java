package app.state2;

import ad.loader.AdItem;
import app.model.ExpressionNode;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * One state transition of a node, from the template's "61" list: the action to run (tag), the
 * data for the container (header) and the node's own data (extras). Its expressions are
 * evaluated against each new data object into extras.
 */
public class JsonCollector {

    public final int type;
    public final String tag;
    public final JSONObject header;
    public final JSONObject extras;
    public final Map<String, ExpressionNode> params;

    public JsonCollector(AdItem item) {
        this.type = item.adType;
        this.tag = item.pkgName;
        this.header = item.extras;
        this.extras = item.metaData != null ? item.metaData : new JSONObject();
        this.params = item.params;
    }

    /** Evaluates the expressions against the data; null results keep the earlier values. */
    public void collect(JSONObject data) {
        if (params == null || data == null) {
            return;
        }
        for (Map.Entry<String, ExpressionNode> entry : params.entrySet()) {
            Object value = entry.getValue().getObject(data);
            if (value != null) {
                try {
                    extras.put(entry.getKey(), value);
                } catch (JSONException ignored) {
                }
            }
        }
    }
}
