/*
 * Reads the current app's installed APK file with a parser object that is created and driven
 * entirely through reflection. It then copies the parsed package's two activity lists, its service
 * list, a list of name strings and the metadata bundle into a ManifestInfo. parseApk is the only
 * entry point. The private helpers look up a class, method or field by name, open its access, and
 * leave casting to the caller. A missing application record and any failure during parsing both
 * give a null result, and the failure is logged.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class ApkManifestReader {
    // Parses the app's own APK through a reflectively created parser and collects its declared components.
    public static com.vivo.unionsdk.ManifestInfo parseApk(Context context) {
        // This stays null when the package lookup throws, and the next check turns that into a
        // null result.
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException unused) {
        }
        if (applicationInfo == null) {
            return null;
        }
        try {
            com.vivo.unionsdk.ManifestInfo manifestInfo = new com.vivo.unionsdk.ManifestInfo();
            // instantiate gets null for both the types and the arguments, so the parser class is
            // built through its no-argument constructor.
            Object parser = instantiate(StringDecryptor.decode(new byte[]{}, 163), null, null);
            // getDeclaredMethod only searches the parser's own class, so the method taking a File
            // and an int must be declared there and not inherited.
            Method parseMethod = findDeclaredMethod(parser, StringDecryptor.decode(new byte[]{}, 234), File.class, Integer.TYPE);
            new DisplayMetrics().setToDefaults();
            // The file at sourceDir is parsed with flags 0. The returned object's fields are then
            // read below by name.
            Object parsedPackage = parseMethod.invoke(parser, new File(applicationInfo.sourceDir), Integer.valueOf(0));
            // This call passes false and the next passes true, so the first list goes to
            // addActivity and the second to addSecondaryActivity.
            addActivities(manifestInfo, findDeclaredField(parsedPackage, StringDecoderB.decode(new byte[]{}, 15)).get(parsedPackage), Boolean.valueOf(false));
            addActivities(manifestInfo, findDeclaredField(parsedPackage, StringDecoderB.decode(new byte[]{}, 57)).get(parsedPackage), Boolean.valueOf(true));
            addServices(manifestInfo, findDeclaredField(parsedPackage, StringDecryptor.decode(new byte[]{}, 183)).get(parsedPackage));
            // The field value is cast to a list of strings. A value of another type throws
            // ClassCastException, which the catch below turns into null.
            addNames(manifestInfo, (ArrayList) findDeclaredField(parsedPackage, StringDecryptor.decode(new byte[]{}, 49)).get(parsedPackage));
            setMetaData(manifestInfo, (Bundle) findDeclaredField(parsedPackage, StringDecryptor.decode(new byte[]{}, 152)).get(parsedPackage));
            return manifestInfo;
        } catch (Exception e) {
            LOG.e(StringDecoderB.decode(new byte[]{}, 158), StringDecryptor.decode(new byte[]{}, 145), e);
            return null;
        }
    }

    /**
     * getField only finds public fields, inherited ones included, unlike the declared-field lookup
     * used elsewhere.
     */
    private static Field findField(Object target, String name) throws NoSuchFieldException {
        Field field = target.getClass().getField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Each list element is a parsed component. Its ActivityInfo field supplies the name and theme,
     * and its filter list is copied one filter at a time. A null list adds nothing.
     */
    private static void addActivities(com.vivo.unionsdk.ManifestInfo unionInfo, Object obj, Boolean isSecondary) throws IllegalAccessException, NoSuchFieldException {
        ArrayList arrayList = (ArrayList) obj;
        if (arrayList == null) {
            return;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            ActivityInfo activityInfo = (ActivityInfo) findDeclaredField(next, StringDecryptor.decode(new byte[]{}, 254)).get(next);
            ActivityEntry activityEntry = new ActivityEntry(activityInfo.name);
            activityEntry.setTheme(activityInfo.theme);
            // The filter list is read with findField, so that field must be public, though it may
            // come from a superclass.
            ArrayList intentFilters = (ArrayList) findField(next, StringDecryptor.decode(new byte[]{}, 19)).get(next);
            if (intentFilters != null) {
                Iterator filterIt = intentFilters.iterator();
                while (filterIt.hasNext()) {
                    IntentFilter intentFilter = (IntentFilter) filterIt.next();
                    activityEntry.addIntentFilter(intentFilter);
                }
            }
            if (isSecondary.booleanValue()) {
                unionInfo.addSecondaryActivity(activityEntry);
            } else {
                unionInfo.addActivity(activityEntry);
            }
        }
    }

    /**
     * Only each service's name is kept. Themes and filters are not copied for services.
     */
    private static void addServices(com.vivo.unionsdk.ManifestInfo unionInfo, Object obj) throws IllegalAccessException, NoSuchFieldException {
        ArrayList arrayList = (ArrayList) obj;
        if (arrayList == null) {
            return;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            ServiceInfo serviceInfo = (ServiceInfo) findDeclaredField(next, StringDecoderB.decode(new byte[]{}, 98)).get(next);
            unionInfo.addService(new ComponentInfo(serviceInfo.name));
        }
    }

    /**
     * Each string becomes its own ComponentInfo, added in list order. A null list adds nothing.
     */
    private static void addNames(com.vivo.unionsdk.ManifestInfo unionInfo, ArrayList<String> arrayList) {
        if (arrayList == null) {
            return;
        }
        Iterator<String> it = arrayList.iterator();
        while (it.hasNext()) {
            unionInfo.addName(new ComponentInfo(it.next()));
        }
    }

    /**
     * A null bundle leaves the ManifestInfo's metadata untouched.
     */
    private static void setMetaData(com.vivo.unionsdk.ManifestInfo unionInfo, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        unionInfo.setMetaData(bundle);
    }

    /**
     * A null parameterTypes selects the no-argument constructor, and a null args calls it with no
     * arguments. A types array without matching arguments makes newInstance throw.
     */
    private static Object instantiate(String className, Class<?>[] parameterTypes, Object[] args) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> cls = Class.forName(className);
        Constructor<?> declaredConstructor = parameterTypes == null ? cls.getDeclaredConstructor(new Class[0]) : cls.getDeclaredConstructor(parameterTypes);
        return args == null ? declaredConstructor.newInstance(new Object[0]) : declaredConstructor.newInstance(args);
    }

    /**
     * Because accessibility is turned on, private methods of the target's own class can be
     * invoked.
     */
    private static Method findDeclaredMethod(Object target, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        Method declaredMethod = target.getClass().getDeclaredMethod(name, parameterTypes);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }

    /**
     * The field is looked up on the object's runtime class itself and made accessible, so private
     * fields can be read.
     */
    private static Field findDeclaredField(Object target, String name) throws NoSuchFieldException {
        Field declaredField = target.getClass().getDeclaredField(name);
        if (declaredField == null) {
            declaredField = target.getClass().getField(name);
        }
        declaredField.setAccessible(true);
        return declaredField;
    }
}
