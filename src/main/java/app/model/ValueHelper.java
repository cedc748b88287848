/*
 * Static helpers that turn parsed Values into plain inputs for Android drawing code: color ints, a
 * color array with extra numeric arguments, float pairs, four-slot int arrays and a bit mask.
 * Color strings are parsed with Color.parseColor and kept in the shared colorCache, which
 * parseColor and resolveColor both fill. Resolution is callback-based because names without '#'
 * are looked up through ColorResources.
 */
package app.model;

import playback.ResourceLoader;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseIntArray;

import java.util.HashMap;
import java.util.Map;

import app.color.ColorResources;
import app.image.LogUtil;

import org.json.JSONArray;

public class ValueHelper {

    public static final String logTag = "n";

    /**
     * Parses synchronously by the value's string form, cached per string. An empty string gives 0.
     * A string that Color.parseColor rejects throws and is not cached.
     */
    public static int parseColor(Value valueColor) {
        String colorStr = valueColor.toString();
        Integer color = null;
        if(!TextUtils.isEmpty(colorStr)) {
            // cache read
            if (colorCache.size() > 0) {
                color = colorCache.get(colorStr);
                if (color == null) {
                    color = Color.parseColor(colorStr);
                    colorCache.put(colorStr, color);
                }
            } else { // first read ever
                color = Color.parseColor(colorStr);
                colorCache.put(colorStr, color);
            }
        }
        return color == null ? 0 : color;
    }

    public static void resolveColor(Value cValue, ResourceLoader loader, final IntCallback callback) {
        // Reports the color through the callback. An empty string gives 0, a cached string gives
        // its int at once, and a '#' string is parsed and cached. Anything else is treated as a
        // color resource name.
        String color = cValue.toString();
        if (TextUtils.isEmpty(color)) {
            callback.onInt(0);
            return;
        }
        Integer cachedColor = colorCache.get(color);
        if (cachedColor != null) {
            callback.onInt(cachedColor);
            return;
        }
        if ('#' == color.charAt(0)) {
            Integer parsedColor = null;
            try {
                parsedColor = Color.parseColor(color);
            } catch (Exception ex) {
                // A parse failure is logged, and the finally block reports it as 0 exactly once,
                // leaving the cache unchanged.
                LogUtil.logWarn(logTag, ex.getMessage());
            } finally {
                // a color that could not be parsed resolves to 0
                if (parsedColor == null) {
                    callback.onInt(0);
                }
            }
            if (parsedColor != null) {
                colorCache.put(color, parsedColor);
                callback.onInt(parsedColor);
            }
        } else { // resource
            // Resource names need a loader; without one the color is 0. Resource results are not
            // added to colorCache here.
            if (loader == null) {
                callback.onInt(0);
                return;
            }
            ColorResources.resolve(loader, color, new ColorResources.ColorCallback() {
                @Override
                public void onColor(int color) {
                    callback.onInt(color);
                }
            });
        }

    }

    /**
     * Expects a JSON array, or a string holding one, shaped as [colors, offset, positions,
     * floats], where colors has at least two entries. Any other shape reports null. The callback
     * fires only after every color index has reported.
     */
    public static void resolveIntArray(Value value, ResourceLoader loader, final ArrayCallback callback) {
        Object obj = value.getObject();
        if (obj instanceof String) {
            try {
                obj = new JSONArray(obj.toString());
            } catch (Throwable t) {
                LogUtil.logError(logTag, "not a JSONArray");
            }
        }
        if (!(obj instanceof JSONArray)) {
            callback.onArgs(null);
            return;
        }
        final JSONArray root = (JSONArray) obj;
        if (root.length() < 2) {
            callback.onArgs(null);
            return;
        }
        JSONArray sub = root.optJSONArray(0);
        if (sub == null || sub.length() < 2) {
            callback.onArgs(null);
            return;
        }
        final int paintsCount = sub.length();
        // Keyed by position so that results can arrive in any order. SparseIntArray keeps its keys
        // sorted, so once keys 0 to paintsCount-1 are all present, valueAt(i) is the color for
        // index i.
        final SparseIntArray colorsByIndex = new SparseIntArray(paintsCount);
        for (int i = 0; i < paintsCount; i++) {
            Object opt = sub.opt(i);
            if (opt == null) {
                callback.onArgs(null);
                return;
            } else {
                final int index = i; // scope capture
                resolveColor(ValueParser.toConstantValue(opt), loader, new IntCallback() {
                    @Override
                    public void onInt(int value) {
                        colorsByIndex.put(index, value);
                        // all colors resolved: build the array and deliver the arguments
                        if (colorsByIndex.size() == paintsCount) {
                            //Array creation
                            int[] colorsArray = new int[paintsCount];
                            for (int i = 0; i < paintsCount; i++) {
                                colorsArray[i] = colorsByIndex.valueAt(i);
                            }
                            parseArgs(root, colorsArray, paintsCount, callback);
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds {colorsArray, offX, interpolatedXs, floatsArray} from the root array: offX is element
     * 1 as an int (0 if missing), positions come from element 2 and floats from element 3.
     * Example: [[c1, c2], 4, [0, 1], [2.5]] gives offX 4, positions {0.0, 1.0} and floats {2.5}.
     */
    public static void parseArgs(JSONArray array, int[] colorsArray, int paintsCount, final ArrayCallback callback) {

        int dim;
        int offX = array.optInt(1);
        JSONArray sub = array.optJSONArray(2);
        int xsLength = sub == null ? 0 : sub.length();
        // Positions are kept only when there is exactly one per color; otherwise this slot is
        // null.
        float[] interpolatedXs = xsLength == 0 || xsLength != paintsCount ? null : new float[xsLength];
        if (interpolatedXs != null) {
            for (int i = 0; i < xsLength; i++) {
                interpolatedXs[i] = (float) sub.optDouble(i);
            }
        }

        float[] floatsArray = null;
        sub = array.optJSONArray(3);
        // A missing element 3 leaves floatsArray null; non-numeric entries read as NaN through
        // optDouble.
        if (sub != null) {
            dim = sub.length();
            if (dim >= 0) {
                floatsArray = new float[dim];
                for (int i = 0; i < dim; i++) {
                    floatsArray[i] = (float) sub.optDouble(i);
                }
            }
        }
        callback.onArgs(new Object[]{colorsArray, offX, interpolatedXs, floatsArray});
    }


    public static void parseDrawArgs(JSONArray array, int[] colorsArray, int paintsCount, final ArrayCallback callback) {
        parseArgs(array, colorsArray, paintsCount, callback);
    }

    public static interface IntCallback {

        void onInt(int value);
    }

    public static interface ArrayCallback {

        void onArgs(Object[] args);
    }

    /**
     * Keyed by the exact color string, so "#FF0000" and "#ff0000" are separate entries.
     */
    public static final Map<String, Integer> colorCache = new HashMap<>();

    /**
     * A JSON array gives its first two elements as sizes via IntValue, and an empty array gives
     * null. Any other value is a single size used for both halves.
     */
    public static Pair<Float, Float> parseFloatPair(Value value) {
        Object object = value.getObject();
        if (object instanceof JSONArray) {
            JSONArray array = (JSONArray) object;
            if (array.length() == 0)
                return null;
            return new Pair<Float, Float>(
                    (float) ValueParser.toConstantValue(array.opt(0)).getIntValue().getValue(),
                    (float) ValueParser.toConstantValue(array.opt(1)).getIntValue().getValue()
            );
        } else {
            Float size = (float) value.getIntValue().getValue();
            return new Pair<>(size, size);
        }
    }

    /**
     * Reads floats directly, using 1.0 for missing or non-numeric elements. For example, [2] gives
     * (2.0, 1.0), and a plain 0.5 gives (0.5, 0.5).
     */
    public static Pair<Float, Float> parseScalePair(Value value) {
        Object object = value.getObject();
        if (object instanceof JSONArray) {
            JSONArray array = (JSONArray) object;
            if (array.length() == 0)
                return null;
            return new Pair<>(
                    (float) array.optDouble(0, 1.0d),
                    (float) array.optDouble(1, 1.0d)
            );
        } else {
            float scale = value.getFloat();
            return new Pair<>(scale, scale);
        }
    }

    /**
     * Needs a JSON array of exactly four elements, otherwise null. The first three are sizes
     * resolved against zeroDegree and oneDegree; the fourth goes through parseColor.
     */
    public static int[] parseFixedQuad(Value value, int zeroDegree, int oneDegree) {
        int[] quadArray = new int[4];
        Object object = value.getObject();
        if (!(object instanceof JSONArray))
            return null;
        JSONArray array = (JSONArray) object;

        if (array.length() != 4) {
            return null;
        }
        for (int i = 0; i < 3; i++) {
            quadArray[i] = ValueParser.toConstantValue(array.opt(i)).getIntValue().resolve(zeroDegree, oneDegree);
        }
        quadArray[3] = parseColor(ValueParser.toConstantValue(array.opt(3)));

        return quadArray;
    }

    /**
     * Fills up to four slots from an array, or all four from one scalar. Slots whose resolved size
     * is zero or negative stay 0, and if no slot is positive the result is null. Example: a scalar
     * resolving to 3 gives {3, 3, 3, 3}.
     */
    public static int[] parseQuadOrUniform(Value value, int zeroDegree, int oneDegree) {
        int[] quadArray = new int[4];
        boolean hasArgs = false;
        Object object = value.getObject();
        if (object instanceof JSONArray) {
            JSONArray array = (JSONArray) value.getObject();
            int length = Math.min(4, array.length());
            Value itemValue;
            for (int i = 0; i < length; i++) {
                itemValue = ValueParser.toConstantValue(array.opt(i));
                int arg = itemValue.getIntValue().resolve(zeroDegree, oneDegree);
                if (arg > 0) {
                    quadArray[i] = arg;
                    hasArgs = true;
                }
            }
        } else {
            int arg = value.getIntValue().resolve(zeroDegree, oneDegree);
            if (arg > 0) {
                hasArgs = true;
                quadArray[0] = arg;
                quadArray[1] = arg;
                quadArray[2] = arg;
                quadArray[3] = arg;
            }
        }
        return hasArgs ? quadArray : null;
    }

    // mask for each input bit, lowest bit first
    public static final int[] bitMasks = new int[]{48, 80, 3, 5, 16, 1};
    public static final int bitCount = bitMasks.length;

    // Bitwise conversion
    public static int getBitMask(Value value) {
        // Each set input bit, lowest first, selects the mask at the same index in bitMasks, and
        // the selected masks are ORed together. Only the first bitCount bits count, and zero or
        // negative input gives 0. Example: 5 sets bits 0 and 2, giving 48 | 3 = 51.
        int maskInput = value.getInt();
        int mask = 0;
        for (int i = 0; maskInput > 0 && i < bitCount; i++) {
            if ((maskInput & 1) > 0) {
                mask = mask | bitMasks[i];
            }
            maskInput >>= 1;
        }
        return mask;
    }

}
