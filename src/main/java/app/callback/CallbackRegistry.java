package app.callback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of one object's callbacks, by {@link TypedKey}; {@link #dispatch} hands a value
 * to each listener of its key. Thread-safe.
 */
public class CallbackRegistry {
    /** Hears one callback's values. */
    public interface Listener<T> {
        void onCallback(T value);
    }

    private final Map<String, List<Listener<?>>> listeners = new ConcurrentHashMap<>();

    public <T> void register(TypedKey<T> key, Listener<T> listener) {
        List<Listener<?>> list = listeners.get(key.name);
        if (list == null) {
            listeners.putIfAbsent(key.name, new CopyOnWriteArrayList<>());
            list = listeners.get(key.name);
        }
        list.add(listener);
    }

    @SuppressWarnings("unchecked")
    public <T> void dispatch(TypedKey<T> key, T value) {
        List<Listener<?>> list = listeners.get(key.name);
        if (list != null) {
            for (Listener<?> listener : list) {
                ((Listener<T>) listener).onCallback(value);
            }
        }
    }
}
