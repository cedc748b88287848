/*
 * An immutable ad configuration, copied field by field from a mutable AdConfigBuilder, usually
 * through build(). Changing the builder afterwards does not affect values already copied. The
 * params map and the JSON objects are shared by reference, not copied, so changes made to those
 * objects are still visible.
 */
package ad.loader;

import app.model.ExpressionNode;

import java.util.Map;

import org.json.JSONObject;

public class AdConfig {
    public final String appId;
    public final String targetUrl;
    public final String pkgName;
    public final Map<String, ExpressionNode> params;
    public final int adType;
    public final String adSource;
    public final JSONObject metaData;
    public final JSONObject extras;
    public final boolean clickable;
    public final String token;
    public final String sign;

    public AdConfig(AdConfigBuilder builder) {
        adType = builder.adType;
        appId = builder.appId;
        targetUrl = builder.targetUrl;
        pkgName = builder.pkgName;
        // A null or empty map becomes null, so readers need only a null check. For example, an
        // empty HashMap with size 0 gives params == null, while a map with one entry is kept as
        // that same instance.
        this.params = (builder.params == null || builder.params.size() <= 0) ? null : builder.params;
        adSource = builder.adSource;
        metaData = builder.metaData;
        extras = builder.extras;
        clickable = builder.clickable;
        token = builder.token;
        sign = builder.sign;
    }

    public static class AdConfigBuilder {

        public String appId;
        public String targetUrl;
        public String pkgName;
        public Map<String, ExpressionNode> params;
        public int adType;
        public String adSource;
        public JSONObject metaData;
        public JSONObject extras;
        public boolean clickable;

        public String token;
        public String sign;

        /**
         * Only these three strings are preset to empty. adSource, token, sign, params, metaData
         * and extras stay null, adType stays 0 and clickable stays false unless they are set.
         */
        public AdConfigBuilder() {
            appId = "";
            targetUrl = "";
            pkgName = "";
        }

        public AdConfig build() {
            return new AdConfig(this);
        }

    }
}
