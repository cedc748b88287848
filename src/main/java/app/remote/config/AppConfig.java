/*
 * Parses a remote configuration JSON object into public fields: two integers, two optional range
 * blocks, an optional list of slice settings, and a list of named entries indexed by key. Each
 * JSON key is produced at runtime by StringDecryptor or StringDecoderB from a byte array and an
 * int. Absent keys fall back to the optInt and optString defaults rather than failing. An
 * exception during parsing is printed and leaves the fields filled so far. The class also declares
 * five native methods, whose bodies live in native code.
 */
package app.remote.config;

import app.device.NativeLogger;

import android.support.util.INkIH9jk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 远程配置（由 JSON 解析）
 */
public class AppConfig {

    // 注册本类的 native 方法
    static {
        // Runs once, when the class is first initialised, so it comes before any call to the
        // native methods below.
        INkIH9jk.classesInit0(281);
    }

    //region 构造函数

    public AppConfig(JSONObject json) {

        // A null object is logged and the constructor returns early. versionCode and priority stay
        // 0, and every reference field except className, including entries and entriesByName,
        // stays null.
        if (json == null) {
            // className is already set here, because field initialisers run before the constructor
            // body even though its declaration comes later in the source.
            NativeLogger.log(className, StringDecoderB.decryptString(new byte[]{

            }, 117));
            return;
        }

        try {
            // optInt yields 0 when the key is absent or its value cannot be read as a number.
            versionCode = json.optInt(StringDecoderB.decryptString(new byte[]{32, 72, 39, 80, 15, 98, 3, 123}, 83));

            priority = json.optInt(StringDecryptor.decryptString(new byte[]{

            }, 181));

            // primaryRange stays null when its object is missing, and unlike secondaryRange below,
            // nothing is logged.
            if (json.optJSONObject(StringDecoderB.decryptString(new byte[]{

            }, 69)) != null) {
                primaryRange = new RangeConfig(json.optJSONObject(StringDecoderB.decryptString(new byte[]{

                }, 52)));
            }
            // A missing secondary range is logged, and the field stays null.
            if (json.optJSONObject(StringDecoderB.decryptString(new byte[]{

            }, 43)) != null) {
                secondaryRange = new RangeConfig(json.optJSONObject(StringDecryptor.decryptString(new byte[]{

                }, 129)));
            } else {
                NativeLogger.log(className, StringDecoderB.decryptString(new byte[]{

                }, 199));
            }

            // sliceGroup is built only when the array exists; otherwise it stays null, so readers
            // must check it.
            if (json.optJSONArray(StringDecryptor.decryptString(new byte[]{

            }, 54)) != null) {
                sliceGroup = new SliceGroup(json.optJSONArray(StringDecryptor.decryptString(new byte[]{

                }, 142)));
            }

            JSONArray entryArray = json.optJSONArray(StringDecryptor.decryptString(new byte[]{

            }, 255));
            // Both collections are created whenever parsing reaches this point, so a missing or
            // empty array leaves them empty rather than null.
            entries = new ArrayList<NamedEntry>();
            entriesByName = new HashMap<String, NamedEntry>();

            if (entryArray != null && entryArray.length() > 0) {
                for (int i = 0; i < entryArray.length(); i++) {
                    // getJSONObject throws if an element is not an object, and the catch below
                    // then ends parsing with the entries read so far kept.
                    JSONObject obj = entryArray.getJSONObject(i);
                    NamedEntry entry = new NamedEntry(obj);
                    // On a duplicate key the map keeps the later entry while the list keeps both.
                    // For keys a, b, a the list holds three entries and the map two.
                    entriesByName.put(NamedEntry.getKey(entry), entry);
                    entries.add(entry);
                }
            }

        } catch (Exception e) {
            // Errors are only printed, so the constructor never throws and a partly parsed config
            // is possible.
            e.printStackTrace();
        }
    }

    //endregion

    //region 字段

    public String className = AppConfig.class.getSimpleName();

    //endregion

    //region native 方法

    public native int O0O0ooOO();

    public native int OO0oO();

    public native SliceGroup o0O0();

    public native RangeConfig oOOoo();

    public native RangeConfig ooOOo();

    //endregion

    //region 字段

    public int versionCode;
    public int priority;
    public RangeConfig primaryRange;
    public RangeConfig secondaryRange;
    public SliceGroup sliceGroup;
    public List<NamedEntry> entries;
    public HashMap<String, NamedEntry> entriesByName;

    //endregion

    //region 内部类

    public static class NamedEntry {

        public String key;
        public int typeId;
        public int sizeKb;
        public int ratio;
        public int limit;

        /**
         * typeId and limit default to -1 when their keys are absent, so -1 can mean missing.
         * sizeKb and ratio default to 0, and key gets the optString default.
         */
        public NamedEntry(JSONObject json) {
            key = json.optString(StringDecryptor.decryptString(new byte[]{

            }, 159));
            typeId = json.optInt(StringDecoderB.decryptString(new byte[]{

            }, 90), -1);
            sizeKb = json.optInt(StringDecoderB.decryptString(new byte[]{

            }, 146));
            ratio = json.optInt(StringDecryptor.decryptString(new byte[]{

            }, 192));
            limit = json.optInt(StringDecoderB.decryptString(new byte[]{

            }, 115), -1);
        }

        /**
         * Static accessor whose result is the map key when entries are indexed.
         */
        public static String getKey(NamedEntry e) {
            return e.key;
        }
    }

    /**
     * An inner class rather than a static one, so it can only be created through an AppConfig
     * instance, as the constructor does.
     */
    public class SliceGroup {

        public List<SliceConfig> slices = new ArrayList<SliceConfig>();
        public HashMap<String, SliceConfig> slicesByName = new HashMap<String, SliceConfig>();

        /**
         * Works like the entry loop: an element that is not an object ends the loop with earlier
         * slices kept, and a repeated name leaves the last slice in slicesByName.
         */
        public SliceGroup(JSONArray json) {
            try {
                for (int i = 0; i < json.length(); i++) {
                    JSONObject obj = json.getJSONObject(i);
                    SliceConfig slice = new SliceConfig(obj);
                    slices.add(slice);
                    slicesByName.put(slice.name, slice);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class RangeConfig {

        public int min;
        public int max;
        public int step;
        public int start;
        public int end;
        public int weight;

        /**
         * Each of the six values defaults to 0 when its key is absent.
         */
        public RangeConfig(JSONObject json) {
            min = json.optInt(StringDecryptor.decryptString(new byte[]{

            }, 247));
            max = json.optInt(StringDecryptor.decryptString(new byte[]{

            }, 39));
            step = json.optInt(StringDecryptor.decryptString(new byte[]{

            }, 238));
            start = json.optInt(StringDecryptor.decryptString(new byte[]{

            }, 223));
            end = json.optInt(StringDecoderB.decryptString(new byte[]{

            }, 131));
            weight = json.optInt(StringDecryptor.decryptString(new byte[]{

            }, 199));
        }
    }

    public class SliceConfig {

        public String name;
        public int width;
        public int height;
        public int depth;
        public int offset;
        public int count;
        public int maxCount;
        public int minCount;
        public int interval;

        /**
         * Only interval defaults to -1; name gets the optString default and the other ints default
         * to 0.
         */
        public SliceConfig(JSONObject json) {
            name = json.optString(StringDecoderB.decryptString(new byte[]{

            }, 25));
            width = json.optInt(StringDecoderB.decryptString(new byte[]{

            }, 59));
            height = json.optInt(StringDecryptor.decryptString(new byte[]{

            }, 63));
            depth = json.optInt(StringDecoderB.decryptString(new byte[]{

            }, 198));
            offset = json.optInt(StringDecryptor.decryptString(new byte[]{

            }, 120));
            count = json.optInt(StringDecoderB.decryptString(new byte[]{

            }, 80));
            maxCount = json.optInt(StringDecoderB.decryptString(new byte[]{

            }, 101));
            minCount = json.optInt(StringDecryptor.decryptString(new byte[]{

            }, 131));
            interval = json.optInt(StringDecryptor.decryptString(new byte[]{

            }, 236), -1);
        }
    }

    //endregion
}
