package app.callback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One callback object of each class per ad (trace id), made on first request with the class's
 * no-argument constructor and handed to every later caller.
 */
public final class CallbackCenter {
    private static final Map<String, Object> objects = new ConcurrentHashMap<>();

    private CallbackCenter() {
    }

    public static <T> T getOrCreate(String traceId, Class<T> type) {
        String key = traceId + "/" + type.getName();
        Object object = objects.get(key);
        if (object == null) {
            try {
                objects.putIfAbsent(key, type.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + type.getName(), e);
            }
            object = objects.get(key);
        }
        return type.cast(object);
    }
}
