/*
 * Reflection helpers that look up fields and methods by name and invoke methods, printing the
 * stack trace and returning null on the caught lookup and invocation exceptions instead of
 * throwing.
 */
package app.image;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Reflection {
    /**
     * When isPublicOnly is false the method is made accessible first; a null result can mean a
     * void method, a null return value, a null target or method, or a caught failure.
     */
    public static Object invokeMethod(Object target, Method method, boolean isPublicOnly, Object... args) {
        if (!(target == null || method == null)) {
            try {
                if (!isPublicOnly && !method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method.invoke(target, args);
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Field findField(Class<?> clazz, String name, boolean isPublicOnly) {
        if (clazz == null || TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            // isPublicOnly picks getField, which also finds inherited public fields, over
            // getDeclaredField, which sees any visibility but only this class.
            return isPublicOnly ? clazz.getField(name) : clazz.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Method findMethod(Class<?> clazz, String name, boolean isPublicOnly, Class... parameterTypes) {
        if (clazz == null || TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            return isPublicOnly ? clazz.getMethod(name, parameterTypes) : clazz.getDeclaredMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        }
    }

}
