package app.gesture;

import app.model.ExpressionNode;
import app.model.Value;

import ad.loader.AdConfig;
import app.image.LogUtil;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One configured action. status holds the elevation of the node it was matched against and is set
 * before the listener is consulted.
 */
public class ActionData {
    public final String category;
    public final boolean recurring;
    public final int actionType;
    public final String label;
    public final Map<String, ExpressionNode> extractors;
    public final JSONObject params;
    public final JSONObject extras;
    public final JSONObject sourceData;
    public final String eventType;
    public final String tag;
    public final String subtype;
    public boolean resolved = false;
    public int status = 0;

    public ActionData(int actionType, String label) {
        this.actionType = actionType;
        this.label = label;
        tag = null;
        params = new JSONObject();
        extractors = null;
        eventType = null;
        extras = null;
        sourceData = null;
        recurring = false;
        category = null;
        subtype = null;
    }

    /**
     * An action of a template node ("21"): its type and label, the action name and the data it
     * applies when accepted, and its gesture settings (the constant keys of "25") with the
     * expressions that fill them from data.
     */
    public ActionData(AdConfig config) {
        this.actionType = config.adType;
        this.label = config.appId;
        this.category = config.targetUrl;
        this.eventType = config.adSource;
        this.extras = config.metaData;
        this.sourceData = config.extras;
        this.recurring = config.clickable;
        this.tag = config.token;
        this.subtype = config.sign;
        this.extractors = config.params;
        JSONObject settings = new JSONObject();
        if (!TextUtils.isEmpty(config.pkgName)) {
            try {
                settings = new JSONObject(config.pkgName);
            } catch (JSONException e) {
                LogUtil.logException(e.getMessage(), e);
            }
        }
        this.params = settings;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * putOpt skips a null key or value. A JSON error is logged, not thrown.
     */
    public void putParam(String key, Object value) {
        try {
            params.putOpt(key, value);
        } catch (JSONException e) {
            LogUtil.logException(e.getMessage(), e);
        }
    }

    /**
     * Entries are converted with toValue() until one pass has run over non-empty data, and after
     * that they are cast to Value directly. Null results are skipped, so earlier params stay in
     * place.
     */
    public void extractFrom(JSONObject sourceData) {
        if (sourceData == null || extractors == null) {
            return;
        }

        if (sourceData.length() > 0 && extractors.size() > 0) {
            for (Map.Entry<String, ExpressionNode> entry : extractors.entrySet()) {
                Value expr = resolved ? (Value) entry.getValue() : entry.getValue().toValue();

                Object value = expr.getObject(sourceData);
                if (value == null) {
                    continue;
                }

                putParam(entry.getKey(), value);
            }
            resolved = true;
        }
    }
}
