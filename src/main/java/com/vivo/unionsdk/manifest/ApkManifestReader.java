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
            Object instantiate = instantiate(StringDecryptor.decode(new byte[]{}, 163), null, null);
            Method findDeclaredMethod = findDeclaredMethod(instantiate, StringDecryptor.decode(new byte[]{}, 234), File.class, Integer.TYPE);
            new DisplayMetrics().setToDefaults();
            Object invoke = findDeclaredMethod.invoke(instantiate, new File(applicationInfo.sourceDir), Integer.valueOf(0));
            addActivities(manifestInfo, findDeclaredField(invoke, StringDecoderB.decode(new byte[]{}, 15)).get(invoke), Boolean.valueOf(false));
            addActivities(manifestInfo, findDeclaredField(invoke, StringDecoderB.decode(new byte[]{}, 57)).get(invoke), Boolean.valueOf(true));
            addServices(manifestInfo, findDeclaredField(invoke, StringDecryptor.decode(new byte[]{}, 183)).get(invoke));
            addNames(manifestInfo, (ArrayList) findDeclaredField(invoke, StringDecryptor.decode(new byte[]{}, 49)).get(invoke));
            setMetaData(manifestInfo, (Bundle) findDeclaredField(invoke, StringDecryptor.decode(new byte[]{}, 152)).get(invoke));
            return manifestInfo;
        } catch (Exception e) {
            LOG.e(StringDecoderB.decode(new byte[]{}, 158), StringDecryptor.decode(new byte[]{}, 145), e);
            return null;
        }
    }

    private static Field findField(Object obj, String str) throws NoSuchFieldException {
        Field field = obj.getClass().getField(str);
        field.setAccessible(true);
        return field;
    }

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
            ArrayList arrayList2 = (ArrayList) findField(next, StringDecryptor.decode(new byte[]{}, 19)).get(next);
            if (arrayList2 != null) {
                Iterator it2 = arrayList2.iterator();
                while (it2.hasNext()) {
                    IntentFilter intentFilter = (IntentFilter) it2.next();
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

    private static void addNames(com.vivo.unionsdk.ManifestInfo unionInfo, ArrayList<String> arrayList) {
        if (arrayList == null) {
            return;
        }
        Iterator<String> it = arrayList.iterator();
        while (it.hasNext()) {
            unionInfo.addName(new ComponentInfo(it.next()));
        }
    }

    private static void setMetaData(com.vivo.unionsdk.ManifestInfo unionInfo, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        unionInfo.setMetaData(bundle);
    }

    private static Object instantiate(String str, Class<?>[] clsArr, Object[] objArr) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> cls = Class.forName(str);
        Constructor<?> declaredConstructor = clsArr == null ? cls.getDeclaredConstructor(new Class[0]) : cls.getDeclaredConstructor(clsArr);
        return objArr == null ? declaredConstructor.newInstance(new Object[0]) : declaredConstructor.newInstance(objArr);
    }

    private static Method findDeclaredMethod(Object target, String str, Class<?>... clsArr) throws NoSuchMethodException {
        Method declaredMethod = target.getClass().getDeclaredMethod(str, clsArr);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }

    private static Field findDeclaredField(Object obj, String str) throws NoSuchFieldException {
        Field declaredField = obj.getClass().getDeclaredField(str);
        if (declaredField == null) {
            declaredField = obj.getClass().getField(str);
        }
        declaredField.setAccessible(true);
        return declaredField;
    }
}
