package com.vivo.mobilead.utils;

import java.lang.reflect.Method;

/**
 * Reflection helpers for calling into classes that are known only by name (the ad plugin's, or the
 * SDK's bundled ones). Each call throws what reflection throws; callers log and go on.
 */
public class ReflectUtils {

    /** A new instance of the named class through its no-argument constructor. */
    public static Object newInstance(String className) throws Exception {
        return Class.forName(className).getConstructor().newInstance();
    }

    /** A new instance of {@code clazz} through the constructor taking {@code types}. */
    public static Object newInstance(Class<?> clazz, Class<?>[] types, Object[] args) throws Exception {
        return clazz.getConstructor(types).newInstance(args);
    }

    /** Calls the public method {@code name(types)} on {@code target} and gives its result. */
    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) throws Exception {
        Method method = target.getClass().getMethod(name, types);
        return method.invoke(target, args);
    }

    /** Calls the public static method {@code name(types)} of {@code clazz} and gives its result. */
    public static Object invokeStaticMethod(Class<?> clazz, String name, Class<?>[] types, Object[] args) throws Exception {
        return clazz.getMethod(name, types).invoke(null, args);
    }
}
