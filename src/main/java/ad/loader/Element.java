/*
 * Holds one parsed track entry of a template. It has position and count values, text and two JSON
 * arrays, and is built through ElementBuilder, which TemplateParser.parseElement fills from
 * numeric JSON keys. The constructor works out the end offset and end coordinates once, so every
 * field is fixed after build.
 */
package ad.loader;

import org.json.JSONArray;

public class Element {
    public final int top;
    public final int left;
    public final int count;
    public final String text;
    public final JSONArray frames;
    public final int repeat;
    /**
     * Null, so parseElement leaves text null when key "28" is absent.
     */
    public static final String EMPTY_TEXT = null;
    public final JSONArray keyframes;
    public final String keyframesJson;
    public final int index;
    public final int endOffset;
    public final int enabled;
    public final int endX;
    public final int endY;
    public final int delay;

    private Element(ElementBuilder builder) {
        this.index = builder.index;
        this.text = builder.text;
        this.keyframes = builder.keyframes;
        // Keyframes are serialized once here; without keyframes the JSON string is null too.
        this.keyframesJson = this.keyframes != null ? this.keyframes.toString() : null;
        this.left = builder.left;
        this.top = builder.top;
        this.count = builder.count;
        this.repeat = builder.repeat;
        this.enabled = builder.enabled;
        this.delay = builder.delay;
        this.frames = builder.frames;
        // A negative repeat gives -1. Otherwise the result is left+top plus repeat times
        // (count+top): left 10, top 2, repeat 3, count 5 gives 12 + 3*7 = 33.
        this.endOffset = this.repeat < 0 ? -1 : (this.left + this.top) + this.repeat * (this.count + this.top);
        this.endX = (this.left + this.top);
        this.endY = (this.top + this.count);
    }

    public final boolean isEnabled() {
        return this.enabled == 1;
    }

    public static class ElementBuilder {
        public int index;
        public String text;
        public int left;
        public int top;
        public int count;
        public int delay;
        public JSONArray frames;
        public int repeat;
        /**
         * Starts at 1 so an element is enabled unless the JSON sets another value; isEnabled is
         * true only for exactly 1.
         */
        public int enabled = 1;
        public JSONArray keyframes;

        public ElementBuilder() {
        }

        public Element build() {
            return new Element(this);
        }
    }
}
