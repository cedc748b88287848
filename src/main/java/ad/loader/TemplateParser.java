/*
 * Turns a JSON template string into a tree of Template objects. parseTemplate checks the raw text,
 * then parseTemplateNode recurses through child arrays. It first takes reserved keys off each
 * object with remove, so the remaining keys can be sorted into children, animations, tracks,
 * sequences, events and attributes. Script text from every node is appended in visit order to one
 * shared StringBuilder, which becomes the root's script. errorCode is the only state and is
 * overwritten at every node, so after a successful root it reads 107 even if some children failed.
 */
package ad.loader;

import app.image.JsonUtils;
import app.image.LogUtil;
import app.model.ExpressionNode;
import app.model.ObjectValue;
import app.model.Value;
import app.model.ValueParser;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateParser {
    // 100..106 tell why the last parse failed, 107 means success
    public int errorCode;

    public TemplateParser() {
    }

    /**
     * Null input and strings under nine characters return null without touching errorCode, so the
     * value from an earlier parse remains.
     */
    public Template parseTemplate(String templateStr) {
        if (templateStr != null) {
            if (templateStr.length() < 9) {
                return null;
            } else {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(templateStr);
                } catch (JSONException e) {
                    this.errorCode = 100;
                    LogUtil.logException("parse template error", e);
                    return null;
                }
                // Set before the empty check, so 101 stays only when the object has no keys; nodes
                // parsed afterwards overwrite it.
                this.errorCode = 101;
                if (jsonObject.length() == 0) {
                    return null;
                } else {
                    // One builder serves the whole tree, so scripts of all nodes are concatenated
                    // parent first, then children in array order.
                    StringBuilder builder = new StringBuilder();
                    Template templateNode = this.parseTemplateNode(jsonObject, 0, builder);
                    if (templateNode != null) {
                        // Only the root receives the script; child templates keep null, and the
                        // root gets an empty string when no node had script.
                        templateNode.script = builder.toString();
                    }

                    return templateNode;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Mutates the given object by removing the reserved keys. It returns null with codes 102 to
     * 106 when a check fails, and otherwise sets 107 and returns the built node.
     */
    public final Template parseTemplateNode(JSONObject jsonObject, int level, StringBuilder scriptBuilder) {
        // A missing key gives 102 and an empty name gives 103; any non-string value is turned into
        // its string form.
        Object name = jsonObject.remove("1");
        String templateName = name != null ? name.toString() : null;
        if (TextUtils.isEmpty(templateName)) {
            this.errorCode = name == null ? 102 : 103;
            return null;
        } else {
            Object asVersion = jsonObject.remove("38");
            // If present, key "38" must be a number whose int value is 2; a non-number is rejected
            // too.
            if (asVersion != null && (!(asVersion instanceof Number) || ((Number)asVersion).intValue() != 2)) {
                this.errorCode = 104;
                return null;
            } else {
                Object minVersion = jsonObject.remove("43");
                // If present, key "43" must be a number whose int value is at most 16.
                if (minVersion != null && (!(minVersion instanceof Number) || ((Number)minVersion).intValue() > 16)) {
                    this.errorCode = 105;
                    return null;
                } else {
                    Object target = jsonObject.remove("44");
                    // If present, key "44" must be a number whose int value is at least 16.
                    if (target != null && (!(target instanceof Number) || ((Number)target).intValue() < 16)) {
                        this.errorCode = 106;
                        return null;
                    } else {
                        Template.TemplateBuilder builder = new Template.TemplateBuilder();
                        builder.name = templateName;
                        // A semicolon is added when missing so consecutive scripts stay separate:
                        // "a=1" then "b=2" becomes "a=1;b=2;".
                        Object scriptObj = jsonObject.remove("javaScript");
                        if (scriptObj instanceof String) {
                            String script = (String) scriptObj;
                            scriptBuilder.append(script);
                            if (!script.endsWith(";")) {
                                scriptBuilder.append(";");
                            }
                        }

                        builder.level = level;
                        // Depth stays 0 unless key "68" holds a number.
                        Object propertyDepth = jsonObject.remove("68");
                        if (propertyDepth instanceof Number) {
                            builder.depth = ((Number)propertyDepth).intValue();
                        }

                        // The reserved keys were removed above, before this iterator was taken, so
                        // the loop sees only the remaining keys.
                        Iterator<String> jsonIterator = jsonObject.keys();
                        while (jsonIterator.hasNext()) {
                            String key = jsonIterator.next();
                            if (TextUtils.isEmpty(key)) {
                                continue;
                            }
                            Object value = jsonObject.opt(key);
                            if (value == null) {
                                continue;
                            }
                            JSONArray array;
                            int i;
                            int length;
                            switch (key) {
                                // Skipped on purpose so it neither becomes an attribute nor an
                                // event.
                                case "debugInfo":
                                    break;
                                case "2":
                                    array = (JSONArray)value;
                                    length = array.length();
                                    if (length > 0) {
                                        Template[] templates = new Template[length];
                                        // Children get this node's depth when it is non-zero,
                                        // otherwise the parent's level: depth 0 with level 3 gives
                                        // 3, and depth 5 gives 5.
                                        int index = firstNonZero(builder.depth, level);
                                        int count = 0;
                                        for (i = 0; i < length; ++i) {
                                            Template item = this.parseTemplateNode(array.optJSONObject(i), index, scriptBuilder);
                                            // A child that fails to parse is dropped and does not
                                            // fail the parent; its errorCode is later overwritten
                                            // by this node's 107.
                                            if (item != null) {
                                                templates[count] = item;
                                                ++count;
                                            }
                                        }
                                        // When some children failed, the array is trimmed to the
                                        // parsed ones: 4 entries with 3 parsed copies 3.
                                        if (count == length) {
                                            builder.children = templates;
                                        } else {
                                            Template[] children = new Template[count];
                                            System.arraycopy(templates, 0, children, 0, count);
                                            builder.children = children;
                                        }
                                    }
                                    break;
                                case "21":
                                    array = (JSONArray)value;
                                    length = array.length();
                                    if (length > 0) {
                                        AdConfig[] animations = new AdConfig[length];
                                        i = 0;
                                        // Unlike children, animation entries are kept one for one,
                                        // with no filtering.
                                        for (;i < length; ++i) animations[i] = this.parseAnimation(array.optJSONObject(i));
                                        builder.animations = animations;
                                    }
                                    break;
                                case "27":
                                    array = (JSONArray)value;
                                    length = array.length();
                                    if (length > 0) {
                                        Element[] tracks = new Element[length];
                                        i = 0;
                                        for (;i < length; ++i) tracks[i] = this.parseElement(array.optJSONObject(i));
                                        builder.tracks = tracks;
                                    }
                                    break;
                                case "61":
                                    array = (JSONArray)value;
                                    length = array.length();
                                    if (length > 0) {
                                        AdItem[] sequences = new AdItem[length];
                                        i = 0;
                                        for (;i < length; ++i) sequences[i] = this.parseTransition(array.optJSONObject(i));
                                        builder.sequences = sequences;
                                    }
                                    break;
                                default:
                                    // Any other key becomes an event when it parses to an
                                    // ExpressionNode, or an attribute when it parses to an
                                    // ObjectValue; other Value kinds are dropped.
                                    Value parsed = ValueParser.fromObject(value);
                                    if (parsed instanceof ExpressionNode) {
                                        builder.events.put(key, (ExpressionNode)parsed);
                                    } else if (parsed instanceof ObjectValue) {
                                        builder.attributes.put(key, (ObjectValue)parsed);
                                    }
                                    break;
                            }
                        }

                        // Marks success, replacing any code left by a failed child.
                        this.errorCode = 107;
                        return builder.build();
                    }
                }
            }
        }
    }

    /**
     * Returns x unless it is zero: (5, 3) gives 5 and (0, 3) gives 3.
     */
    public final int firstNonZero(int x, int y) {
        return x != 0 ? x : y;
    }

    /**
     * Consumes source. Known keys are removed into named builder fields, then each remaining key
     * that converts to an ExpressionNode moves into params. Whatever is still left is serialized
     * as JSON into pkgName.
     */
    public final void fillAnimation(JSONObject source, AdConfig.AdConfigBuilder builder) {
        if (!JsonUtils.isEmpty(source)) {
            Object adSource = source.remove("sag");
            if (adSource instanceof String) {
                builder.adSource = (String)adSource;
            }

            Object metaData = source.remove("brd");
            if (metaData instanceof JSONObject) {
                builder.metaData = (JSONObject)metaData;
            }

            Object extras = source.remove("bsd");
            if (extras instanceof JSONObject) {
                builder.extras = (JSONObject)extras;
            }

            Object clickable = source.remove("nl");
            // Only an Integer value counts: 1 gives true, other integers false, and other types
            // leave the builder default.
            if (clickable instanceof Integer) {
                builder.clickable = (Integer)clickable == 1;
            }

            Object token = source.remove("saf");
            if (token instanceof String) {
                builder.token = (String)token;
            }

            Object sign = source.remove("bpd");
            if (sign instanceof String) {
                builder.sign = (String)sign;
            }

            // params is created only when keys remain after the named removals, so it stays unset
            // otherwise.
            if (!JsonUtils.isEmpty(source)) {
                builder.params = new HashMap();
                Iterator iterator = source.keys();
                while(true) {
                    while(iterator.hasNext()) {
                        String key = (String)iterator.next();
                        if (!TextUtils.isEmpty(key)) {
                            Object value = source.opt(key);
                            ExpressionNode node = ValueParser.toExpressionNode(value);
                            if (node != null) {
                                builder.params.put(key, node);
                                // Removing through the iterator deletes the key from source, so
                                // only keys that did not convert remain for the leftover step.
                                iterator.remove();
                            }
                        }
                    }

                    // The leftover keys that did not convert are kept as their JSON text rather
                    // than dropped.
                    if (source.length() > 0) {
                        builder.pkgName = source.toString();
                    }
                    // The outer loop runs once; this break ends it after the leftover step.
                    break;
                }
            }
        }

    }

    /**
     * Reads keys "22" to "25" and ignores others. The nested object under "25" goes to
     * fillAnimation, which mutates it.
     */
    public final AdConfig parseAnimation(JSONObject jsonObject) {
        AdConfig.AdConfigBuilder configBuilder = new AdConfig.AdConfigBuilder();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            switch (key) {
                case "22":
                    configBuilder.adType = jsonObject.optInt(key);
                    break;
                case "23":
                    configBuilder.appId = jsonObject.optString(key);
                    break;
                case "24":
                    configBuilder.targetUrl = jsonObject.optString(key);
                    break;
                case "25":
                    this.fillAnimation(jsonObject.optJSONObject(key), configBuilder);
                    break;
                default:
                    break;
            }
        }
        return configBuilder.build();
    }

    /**
     * Maps numeric keys onto builder fields; absent keys keep the builder defaults, which are 0,
     * null, and 1 for enabled.
     */
    public final Element parseElement(JSONObject jsonObject) {
        Element.ElementBuilder elementBuilder = new Element.ElementBuilder();
        Iterator<String> jsonIterator = jsonObject.keys();
        while (jsonIterator.hasNext()) {
            String key = jsonIterator.next();
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            switch (key) {
                case "28":
                    elementBuilder.text = jsonObject.optString(key, Element.EMPTY_TEXT);
                    break;
                case "29":
                    elementBuilder.index = jsonObject.optInt(key);
                    break;
                case "30":
                    elementBuilder.keyframes = jsonObject.optJSONArray(key);
                    break;
                case "31":
                    elementBuilder.left = jsonObject.optInt(key);
                    break;
                case "32":
                    elementBuilder.top = jsonObject.optInt(key);
                    break;
                case "33":
                    elementBuilder.repeat = jsonObject.optInt(key);
                    break;
                case "34":
                    // optInt with default 1 keeps the element enabled when the value is absent or
                    // not numeric.
                    elementBuilder.enabled = jsonObject.optInt(key, 1);
                    break;
                case "35":
                    elementBuilder.delay = jsonObject.optInt(key);
                    break;
                case "36":
                    elementBuilder.frames = jsonObject.optJSONArray(key);
                    break;
                case "39":
                    elementBuilder.count = jsonObject.optInt(key);
                    break;
                default:
                    break;
            }
        }
        return elementBuilder.build();
    }

    /**
     * Reads keys "62" to "64"; the nested object under "64" goes to fillTransition, which mutates
     * it.
     */
    public final AdItem parseTransition(JSONObject jsonObject) {
        AdItem.AdItemBuilder adBuilder = new AdItem.AdItemBuilder();
        Iterator<String> jsonIterator = jsonObject.keys();
        while (jsonIterator.hasNext()) {
            String key = jsonIterator.next();
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            switch (key) {
                case "62":
                    adBuilder.adType = jsonObject.optInt(key);
                    break;
                case "63":
                    adBuilder.appId = jsonObject.optString(key);
                    break;
                case "64":
                    this.fillTransition(jsonObject.optJSONObject(key), adBuilder);
                    break;
                default:
                    break;
            }
        }
        return adBuilder.build();
    }

    /**
     * Works like fillAnimation but with fewer named keys. Here "brd" fills extras and "bsd" fills
     * metaData, the reverse of fillAnimation, and the leftover JSON lands in title.
     */
    public final void fillTransition(JSONObject source, AdItem.AdItemBuilder builder) {
        if (!JsonUtils.isEmpty(source)) {
            Object pkgName = source.remove("sag");
            if (pkgName instanceof String) {
                builder.pkgName = (String)pkgName;
            }

            Object extras = source.remove("brd");
            if (extras instanceof JSONObject) {
                builder.extras = (JSONObject)extras;
            }

            Object metaData = source.remove("bsd");
            if (metaData instanceof JSONObject) {
                builder.metaData = (JSONObject)metaData;
            }

            if (!JsonUtils.isEmpty(source)) {
                builder.params = new HashMap();
                Iterator iterator = source.keys();
                while(true) {
                    while(iterator.hasNext()) {
                        String key = (String)iterator.next();
                        if (!TextUtils.isEmpty(key)) {
                            Object value = source.opt(key);
                            ExpressionNode node = ValueParser.toExpressionNode(value);
                            if (node != null) {
                                builder.params.put(key, node);
                                iterator.remove();
                            }
                        }
                    }

                    if (source.length() > 0) {
                        // The leftover keys are kept as JSON text in title, just as fillAnimation
                        // does with pkgName.
                        builder.title = source.toString();
                    }
                    break;
                }
            }
        }
    }
}
