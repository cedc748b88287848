/*
 * Represents one parsed template node: its children, tracks, sequences, animations, static
 * properties and events, gathered by TemplateBuilder. The constructor scans PRIMARY_KEYS and
 * LIST_KEYS to decide whether the node is animated, and moves dynamic list-key entries out of
 * properties into attributes. It then checks whether any direct child is animated. The parser
 * builds children before their parent, so each child's animated flag is already final when the
 * parent reads it. Only script and extraInfo stay mutable, and the parser sets script on the root
 * after the whole tree is parsed.
 */
package ad.loader;

import app.model.ExpressionNode;
import app.model.ObjectValue;
import app.model.ValueParser;
import app.params.ParamKeys;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class Template {
    public final boolean animated;
    public final int level;
    public final String name;
    public final Map<String, ObjectValue> attributes;
    public final Element[] tracks;
    public final AdItem[] sequences;
    public final Template[] children;
    public final AdConfig[] animations;
    public final boolean hasChildAnimation;
    public final Map<String, ObjectValue> properties;
    public final Map<String, ExpressionNode> events;
    public final int depth;
    public String script;
    public String extraInfo;

    private Template(TemplateBuilder builder) {
        this.name = builder.name;
        this.children = builder.children;
        // Keeps the builder's own map, not a copy, or null when it is empty, so later putAttribute
        // removals also change the builder's map.
        this.properties = builder.attributes.size() > 0 ? builder.attributes : null;
        this.events = builder.events.size() > 0 ? builder.events : null;
        this.animations = builder.animations;
        this.sequences = builder.sequences;
        this.tracks = builder.tracks;
        // parseAttributes reads properties and hasEvents reads events, so both must be assigned
        // before this call.
        Pair<Boolean,Map<String,ObjectValue>> pair = this.parseAttributes();
        // The node is animated when a dynamic attribute was found or an event sits under one of
        // the key lists.
        this.animated = pair.first || this.hasEvents();
        this.attributes = pair.second;
        this.hasChildAnimation = this.checkChildAnimation();
        this.depth = builder.depth;
        this.level = builder.level;
        this.extraInfo = builder.extra;
    }

    /**
     * Creates the result map lazily on first use. It moves the entry, adding it to result and
     * removing it from properties, so a key ends up in only one of the two maps. It is only called
     * after properties has been checked for null.
     */
    public final Map<String, ObjectValue> putAttribute(Map<String, ObjectValue> result, String key, ObjectValue value) {
        if (result == null) {
            result = new HashMap<String,ObjectValue>();
        }

        result.put(key, value);
        this.properties.remove(key);
        return result;
    }

    /**
     * Events under keys outside PRIMARY_KEYS and LIST_KEYS do not count, even when events is
     * non-empty.
     */
    public final boolean hasEvents() {
        if (this.events == null) {
            return false;
        }

        int i = 0;
        for (;i < ParamKeys.PRIMARY_KEYS.length; ++i) {
            String v = ParamKeys.PRIMARY_KEYS[i];
            ExpressionNode item = this.events.get(v);
            if (item != null) {
                return true;
            }
        }

        int j = 0;
        for (;j < ParamKeys.LIST_KEYS.length; ++j) {
            String v = ParamKeys.LIST_KEYS[j];
            ExpressionNode item = this.events.get(v);
            if (item != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks one level down only: a child's animated flag does not include its own children, so an
     * animated grandchild alone does not set this.
     */
    public final boolean checkChildAnimation() {
        if (this.children == null) {
            return false;
        }

        int length = this.children.length;
        int position = 0;
        for (;position < length; ++position) {
            Template item = this.children[position];
            if (item != null && item.animated) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the animated flag together with the moved attributes. A dynamic primary key only
     * sets the flag and stays in properties. For a list key whose value is a JSONArray, each entry
     * is parsed as a constant, and the first dynamic entry makes the whole item move. For example
     * ["a", dyn] stops the counter at 1, which is below the length of 2, so the item moves. A list
     * key with a non-array value moves only if its own type is dynamic.
     */
    public final Pair<Boolean, Map<String, ObjectValue>> parseAttributes() {
        if (this.properties == null) {
            return new Pair<Boolean,Map<String,ObjectValue>>(false, null);
        }

        int length = ParamKeys.PRIMARY_KEYS.length;
        int i = 0;
        boolean result = false;
        Map<String, ObjectValue> adElement = null;
        for (;i < length; ++i) {
            String key = ParamKeys.PRIMARY_KEYS[i];
            ObjectValue item = this.properties.get(key);
            // Stops at the first dynamic primary key, since one is enough to set the flag.
            if (item != null && item.getType().isDynamic()) {
                result = true;
                break;
            }
        }

        int j = 0;
        for (; j < ParamKeys.LIST_KEYS.length; ++j) {
            String key = ParamKeys.LIST_KEYS[j];
            ObjectValue item = this.properties.get(key);
            if (item != null) {
                Object value = item.getValue();
                if (value instanceof JSONArray) {
                    JSONArray array = (JSONArray)value;
                    int counter = 0;
                    while (counter < array.length()) {
                        String string = array.optString(counter);
                        if (string != null) {
                            ObjectValue holder = ValueParser.toConstantValue(string);
                            if (holder.getType().isDynamic()) {
                                break;
                            }
                        }
                        ++counter;
                    }
                    // no dynamic entry in the list
                    if (counter >= array.length()) {
                        continue;
                    }
                }else if (!item.getType().isDynamic()) {
                    // A non-array value that is not dynamic stays in properties.
                    continue;
                }
                // Reached only when something dynamic was found, so the flag and the move always
                // happen together.
                adElement = this.putAttribute(adElement, key, item);
                result = true;
            }
        }
        return new Pair<Boolean,Map<String,ObjectValue>>(result, adElement);
    }


    public static class TemplateBuilder {
        public int depth = 0;
        public int level;
        public String name;
        public String extra;
        public Element[] tracks;
        public AdItem[] sequences;
        /**
         * Starts empty, and Template turns an empty map into a null properties field.
         */
        public Map<String, ObjectValue> attributes = new HashMap(10);
        public Map<String, ExpressionNode> events = new HashMap();
        public Template[] children;
        public AdConfig[] animations;

        public TemplateBuilder() {
        }

        public Template build() {
            return new Template(this);
        }
    }
}
