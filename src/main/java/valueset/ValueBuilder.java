package valueset;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Collects values by integer ID and builds an immutable ValueSet from them. Not thread-safe; each
 * builder is filled by one caller.
 */
public class ValueBuilder {
    /** A bridge that runs nothing and answers every call with null. */
    public static final Bridge EMPTY_BRIDGE = new Bridge() {
        @Override
        public <T> T call(int id, ValueSet args, Class<T> type) {
            return null;
        }
    };

    /** A set without values. */
    public static final ValueSet EMPTY_VALUES = new MapValueSet(new HashMap<Integer, Object>());

    private final Map<Integer, Object> values;

    private ValueBuilder(Map<Integer, Object> values) {
        this.values = values;
    }

    public static ValueBuilder create() {
        return new ValueBuilder(new HashMap<Integer, Object>());
    }

    /** A builder sized for {@code size} values. */
    public static ValueBuilder create(int size) {
        return new ValueBuilder(new HashMap<Integer, Object>(Math.max(size, 1)));
    }

    /** A builder that starts with every value of {@code source}. */
    public static ValueBuilder copyOf(ValueSet source) {
        ValueBuilder builder = create();
        for (Integer id : source.keys()) {
            builder.values.put(id, source.objectValue(id, Object.class));
        }
        return builder;
    }

    public ValueBuilder putInt(int id, int value) {
        values.put(id, value);
        return this;
    }

    public ValueBuilder putLong(int id, long value) {
        values.put(id, value);
        return this;
    }

    public ValueBuilder putFloat(int id, float value) {
        values.put(id, value);
        return this;
    }

    public ValueBuilder putDouble(int id, double value) {
        values.put(id, value);
        return this;
    }

    public ValueBuilder putBoolean(int id, boolean value) {
        values.put(id, value);
        return this;
    }

    public ValueBuilder putString(int id, String value) {
        values.put(id, value);
        return this;
    }

    public ValueBuilder putObject(int id, Object value) {
        values.put(id, value);
        return this;
    }

    /** A set holding a copy of the values put so far. */
    public ValueSet build() {
        return new MapValueSet(new HashMap<Integer, Object>(values));
    }

    /** A ValueSet over a map that nobody changes any more. */
    private static final class MapValueSet implements ValueSet {
        private final Map<Integer, Object> values;

        MapValueSet(Map<Integer, Object> values) {
            this.values = values;
        }

        @Override
        public int intValue(int id) {
            Object value = values.get(id);
            return value instanceof Number ? ((Number) value).intValue() : 0;
        }

        @Override
        public boolean booleanValue(int id) {
            Object value = values.get(id);
            return value instanceof Boolean && (Boolean) value;
        }

        @Override
        public float floatValue(int id) {
            Object value = values.get(id);
            return value instanceof Number ? ((Number) value).floatValue() : 0F;
        }

        @Override
        public double doubleValue(int id) {
            Object value = values.get(id);
            return value instanceof Number ? ((Number) value).doubleValue() : 0D;
        }

        @Override
        public <T> T objectValue(int id, Class<T> type) {
            Object value = values.get(id);
            return type.isInstance(value) ? type.cast(value) : null;
        }

        @Override
        public Set<Integer> keys() {
            return values.keySet();
        }
    }
}
