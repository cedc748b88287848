package com.vivo.mobilead.antifraud.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Reflection for the collectors that read system classes which the SDK can't link against. */
public class ReflectUtils2 {

    /** Calls the object's no-argument method by name (declared or inherited, any access). */
    public static Object invoke(Object target, String methodName) throws Exception {
        return invoke(target, methodName, new Class[0], new Object[0]);
    }

    /** Calls the object's method by name and parameter types. */
    public static Object invoke(Object target, String methodName, Class<?>[] types, Object[] args) throws Exception {
        Method method = findMethod(target.getClass(), methodName, types);
        return method.invoke(target, args);
    }

    /** Calls the named class's static method. */
    public static Object invoke(String className, String methodName, Class<?>[] types, Object[] args) throws Exception {
        Method method = findMethod(Class.forName(className), methodName, types);
        return method.invoke(null, args);
    }

    /** Same as {@link #invoke(Object, String, Class[], Object[])}. */
    public static Object invokeMethod(Object target, String methodName, Class<?>[] types, Object[] args) throws Exception {
        return invoke(target, methodName, types, args);
    }

    /** Calls the object's no-argument method by name. */
    public static Object invokeMethod(Object target, String methodName) throws Exception {
        return invoke(target, methodName);
    }

    /** The value of the object's field by name (declared or inherited, any access). */
    public static Object getField(Object target, String fieldName) throws Exception {
        Field field = findField(target.getClass(), fieldName);
        return field.get(target);
    }

    /** The value of the named class's static field. */
    public static Object getFieldValue(String className, String fieldName) throws Exception {
        Field field = findField(Class.forName(className), fieldName);
        return field.get(null);
    }

    /** The public fields of the named class. */
    public static Field[] getFields(String className) throws ClassNotFoundException {
        return Class.forName(className).getFields();
    }

    private static Method findMethod(Class<?> cls, String name, Class<?>[] types) throws NoSuchMethodException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, types);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
            }
        }
        return cls.getMethod(name, types);
    }

    private static Field findField(Class<?> cls, String name) throws NoSuchFieldException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
