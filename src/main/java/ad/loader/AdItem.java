/*
 * An immutable ad item whose fields are copied once from an AdItemBuilder at construction. The
 * params map is normalised, while the map and the JSON objects are shared by reference with the
 * builder.
 */
package ad.loader;

import app.model.ExpressionNode;

import java.util.Map;

import org.json.JSONObject;

public class AdItem {

    public final String appId;
    public final String title;
    public final Map<String, ExpressionNode> params;

    public final String pkgName;
    public final int adType;
    public final JSONObject metaData;
    public final JSONObject extras;


    public AdItem(AdItemBuilder builder) {
        adType = builder.adType;
        title = builder.title;
        appId = builder.appId;
        // A null or empty params map is stored as null; a non-empty map is kept as the builder's
        // own instance.
        this.params = (builder.params == null || builder.params.size() <= 0) ? null : builder.params;
        pkgName = builder.pkgName;
        extras = builder.extras;
        metaData = builder.metaData;
    }

    public static class AdItemBuilder {

        public String appId;
        public String title;
        public Map<String, ExpressionNode> params;

        public String pkgName;
        public int adType;
        public JSONObject metaData;
        public JSONObject extras;

        /**
         * title is null and appId is empty; pkgName, params, metaData and extras default to null
         * and adType to 0.
         */
        public AdItemBuilder() {
            title = null;
            appId = "";
        }

        public AdItem build() {
            return new AdItem(this);
        }
    }
}
