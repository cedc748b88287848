/*
 * Builds configuration from a JSON object: four top-level integers, two optional range blocks, an
 * optional list of named items and a flat list of items indexed by title. Every value is read with
 * optInt or optString under keys produced by the two string decoders, so a missing or non-numeric
 * value falls back to 0, -1 or an empty string instead of failing. The nested inner classes are
 * each built from one JSON node inside the constructor. A null input only logs a message, and an
 * exception stops parsing but keeps the fields already set.
 */
package app.model4;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;
import app.device.NativeLogger;

import android.support.util.INkIH9jk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppConfig {

    /**
     * Five fields fall back to -1 when their key is absent or not numeric, while base, count and
     * limit fall back to 0.
     */
    public class RangeConfig {
        public int base;
        public int lower;
        public int upper;
        public int step;
        public int offset;
        public int count;
        public int limit;

        public RangeConfig(JSONObject node) {
            base = node.optInt(StringDecryptor.decryptString(new byte[] {}, 146));
            lower = node.optInt(StringDecoderB.decode(new byte[] {}, 32), -1);
            upper = node.optInt(StringDecoderB.decode(new byte[] {}, 204), -1);
            step = node.optInt(StringDecoderB.decode(new byte[] {}, 107), -1);
            offset = node.optInt(StringDecoderB.decode(new byte[] {}, 35), -1);
            count = node.optInt(StringDecryptor.decryptString(new byte[] {}, 43));
            limit = node.optInt(StringDecoderB.decode(new byte[] {}, 126));
        }
    }

    /**
     * Title falls back to an empty string, and kind, value and flags to 0; every other numeric
     * field falls back to -1.
     */
    public class ItemConfig {

        public int kind;
        public String title;
        public int width;
        public int height;
        public int depth;
        public int minLevel;
        public int maxLevel;
        public int score;
        public int cost;
        public int rank;
        public int speed;
        public int flags;
        public int value;

        public ItemConfig(JSONObject node) {
            title = node.optString(StringDecryptor.decryptString(new byte[] {}, 140));
            kind = node.optInt(StringDecoderB.decode(new byte[] {}, 228));
            width = node.optInt(StringDecryptor.decryptString(new byte[] {}, 174), -1);
            height = node.optInt(StringDecryptor.decryptString(new byte[] {}, 27), -1);
            depth = node.optInt(StringDecoderB.decode(new byte[] {}, 125), -1);
            minLevel = node.optInt(StringDecoderB.decode(new byte[] {}, 96), -1);
            maxLevel = node.optInt(StringDecryptor.decryptString(new byte[] {}, 202), -1);
            cost = node.optInt(StringDecryptor.decryptString(new byte[] {}, 48), -1);
            score = node.optInt(StringDecryptor.decryptString(new byte[] {}, 19), -1);
            rank = node.optInt(StringDecoderB.decode(new byte[] {}, 169), -1);
            speed = node.optInt(StringDecoderB.decode(new byte[] {}, 214), -1);
            value = node.optInt(StringDecryptor.decryptString(new byte[] {}, 234));
            flags = node.optInt(StringDecoderB.decode(new byte[] {}, 19));
        }

        /**
         * Gives the key under which AppConfig indexes items, so items with the same title, or with
         * no title, collide in that map.
         */
        public static String getName(ItemConfig item) { return item.title; }
    }

    public class NamedItem {

        public String name;
        public ItemConfig item;

        /**
         * The name and the item fields are read from the same flat JSON node, not from a nested
         * object.
         */
        public NamedItem(JSONObject node) {
            name = node.optString(StringDecryptor.decryptString(new byte[] {}, 78));
            item = new ItemConfig(node);
        }
    }

    /**
     * Keeps every entry in source order in the list, while the map holds only the last entry for
     * each repeated name.
     */
    public class ItemList {

        public List<NamedItem> entries;
        // entries keyed by their name
        public HashMap<String, NamedItem> entriesByKey;

        public ItemList(JSONArray array) {
            entries = new ArrayList<NamedItem>();
            entriesByKey = new HashMap<String, NamedItem>();

            try {
                for(int i = 0; i < array.length(); ++i) {
                    JSONObject node = array.getJSONObject(i);
                    NamedItem ni = new NamedItem(node);

                    entries.add(ni);
                    entriesByKey.put(ni.name, ni);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public native int O0O0ooOO();

    public native RangeConfig OO0oO();

    public native int o0O0();

    public native ItemList oOOoo();

    public native RangeConfig ooOOo();


    public int versionCode;
    public String tag;

    public int pageSize;
    public int timeout;
    public int retryCount;

    public RangeConfig primaryRange;
    public RangeConfig secondaryRange;
    public ItemList itemLists;

    public List<ItemConfig> items;
    public HashMap<String, ItemConfig> itemsByName;

    static {
        INkIH9jk.classesInit0(62);
    }

    public AppConfig(JSONObject data) {
        // Set before the null check so that the log call below has a tag.
        tag = AppConfig.class.getSimpleName();

        if (data == null) {
            NativeLogger.log(tag, StringDecoderB.decode(new byte[] {}, 245));
            return;
        }

        try {
            versionCode = data.optInt(StringDecoderB.decode(new byte[]{107, 7, 110, 13, 102, 57, 84, 53, 77}, 8));
            pageSize = data.optInt(StringDecoderB.decode(new byte[] {}, 137));
            this.timeout = data.optInt(StringDecoderB.decode(new byte[] {}, 203));
            retryCount = data.optInt(StringDecryptor.decryptString(new byte[] {}, 68));

            // Each optional block is built only when it is present; otherwise its field stays
            // null.
            if (data.optJSONObject(StringDecoderB.decode(new byte[] {}, 157)) != null) {
                primaryRange = new RangeConfig(data.optJSONObject(StringDecryptor.decryptString(new byte[] {}, 136)));
            }
            if (data.optJSONObject(StringDecoderB.decode(new byte[] {}, 53)) != null) {
                secondaryRange = new RangeConfig(data.optJSONObject(StringDecryptor.decryptString(new byte[] {}, 103)));
            }
            if (data.optJSONArray(StringDecoderB.decode(new byte[] {}, 12)) != null) {
                itemLists = new ItemList(data.optJSONArray(StringDecoderB.decode(new byte[] {}, 57)));
            }

            JSONArray array = data.optJSONArray(StringDecoderB.decode(new byte[] {}, 38));
            // Both collections exist once parsing reaches this point, even when the array is
            // absent or empty, but they stay null for null input or after an earlier exception.
            items = new ArrayList<ItemConfig>();
            itemsByName = new HashMap<String, ItemConfig>();

            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject node = array.getJSONObject(i);
                    ItemConfig item = new ItemConfig(node);

                    // A repeated title replaces the earlier map entry, while the list keeps both
                    // items.
                    itemsByName.put(ItemConfig.getName(item), item);
                    items.add(item);
                }
            }
        } catch (Exception e) {
            // Failures are only printed; the object keeps whatever fields were assigned before the
            // throw.
            e.printStackTrace();
        }
    }
}
