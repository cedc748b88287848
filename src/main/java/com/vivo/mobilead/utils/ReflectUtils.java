package com.vivo.mobilead.utils;

import java.lang.reflect.Method;

/** Reflection for the plugin host, which reaches the SDK's classes by name. */
public class ReflectUtils {

    /** A new instance of the named class through its no-argument constructor. */
    public static Object newInstance(String className) throws Exception {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    /** A new instance of {@code cls} through its public constructor taking {@code types}. */
    public static Object newInstance(Class<?> cls, Class<?>[] types, Object[] args) throws Exception {
        return cls.getConstructor(types).newInstance(args);
    }

    /** Calls the class's static method; null types mean no parameters. */
    public static Object invokeStaticMethod(Class<?> cls, String methodName, Class<?>[] types, Object[] args)
            throws Exception {
        Method method = cls.getMethod(methodName, types == null ? new Class[0] : types);
        return method.invoke(null, args == null ? new Object[0] : args);
    }

    /** Calls the object's public method. */
    public static Object invokeMethod(Object target, String methodName, Class<?>[] types, Object[] args)
            throws Exception {
        Method method = target.getClass().getMethod(methodName, types == null ? new Class[0] : types);
        return method.invoke(target, args == null ? new Object[0] : args);
    }
}
