/*
 * Builds flat string maps that describe an ad package and an outcome. Each map goes to the shared
 * reporter from LightApp.getInstance().getReport() under an event name that differs per method.
 * Map keys and event names come from StringDecoderB.decode and StringDecryptor.decryptString calls
 * with fixed indices. Each method that takes an AdInfo returns early when it is null, while
 * reportFromBundle takes its identifiers from a Bundle. getStackTraceString turns exceptions into
 * text before they are added to a map.
 */
package com.vivo.adloadsdk.datareporter;

import android.os.Bundle;

import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.manager.entity.AdInfo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class ReportHelper {
    /**
     * Returns the stack trace of the exception as text, or an empty string for null.
     */
    public static String getStackTraceString(Exception exception)
    {
        if (exception == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        try
        {
            // printStackTrace writes the full trace, causes included, through the PrintWriter into
            // the StringWriter.
            exception.printStackTrace(new PrintWriter(writer));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return writer.toString();
    }

    public static void reportResult(AdInfo adInfo, boolean success, int errorCode) {
        if (adInfo == null) {
            return;
        }
        HashMap<String, String> map = new HashMap();
        // String.valueOf turns a null field into the text "null". Source, extra and md5 below are
        // put as they are, so they may be null values in the map.
        String str = String.valueOf(adInfo.packageName);
        map.put(StringDecoderB.decode(new byte[]{}, 217), str);
        str = String.valueOf(adInfo.versionCode);
        map.put(StringDecoderB.decode(new byte[]{}, 94), str);
        str = String.valueOf(adInfo.versionName);
        map.put(StringDecoderB.decode(new byte[]{}, 23), str);
        String str2 = StringDecoderB.decode(new byte[]{}, 30);
        // The same key gets one of two values depending on success.
        if (success) {
            str = StringDecoderB.decode(new byte[]{}, 241);
        } else {
            str = StringDecoderB.decode(new byte[]{}, 191);
        }
        map.put(str2, str);
        // An errorCode of 0 leaves the error entry out of the map.
        if (errorCode != 0)
        {
            str = String.valueOf(errorCode);
            map.put(StringDecoderB.decode(new byte[]{}, 245), str);
        }
        str = adInfo.source;
        map.put(StringDecryptor.decryptString(new byte[]{}, 134), str);
        str = adInfo.extra;
        map.put(StringDecoderB.decode(new byte[]{}, 61), str);
        str = adInfo.md5;
        map.put(StringDecoderB.decode(new byte[]{}, 28), str);
        LightApp.getInstance().getReport().reportEvent(StringDecoderB.decode(new byte[]{}, 252), map);
    }


    public static void reportWithCode(AdInfo adInfo, int resultCode, Exception exception) {
        if (adInfo == null) {
            return;
        }
        HashMap<String, String> map = new HashMap();
        String str = String.valueOf(adInfo.packageName);
        map.put(StringDecryptor.decryptString(new byte[]{}, 2), str);
        // The stack trace entry is added only when there is an exception, while the result code is
        // always present.
        if (exception != null)
        {
            str = getStackTraceString(exception);
            map.put(StringDecoderB.decode(new byte[]{}, 58), str);
        }
        str = String.valueOf(resultCode);
        map.put(StringDecryptor.decryptString(new byte[]{}, 208), str);
        LightApp.getInstance().getReport().reportEvent(StringDecoderB.decode(new byte[]{}, 204), map);
    }

    public static void reportWithDuration(AdInfo adInfo, int resultCode, long elapsedTime, Exception exception) {
        if (adInfo == null) {
            return;
        }
        HashMap<String, String> map = new HashMap();
        String str = String.valueOf(adInfo.packageName);
        map.put(StringDecryptor.decryptString(new byte[]{}, 13), str);
        str = String.valueOf(adInfo.versionCode);
        map.put(StringDecryptor.decryptString(new byte[]{}, 175), str);
        str = String.valueOf(adInfo.versionName);
        map.put(StringDecryptor.decryptString(new byte[]{}, 23), str);
        if (exception != null)
        {
            str = getStackTraceString(exception);
            map.put(StringDecryptor.decryptString(new byte[]{}, 146), str);
        }
        // Elapsed time is sent as a decimal string, in whatever unit the caller passed.
        str = String.valueOf(elapsedTime);
        map.put(StringDecryptor.decryptString(new byte[]{}, 163), str);
        str = String.valueOf(resultCode);
        map.put(StringDecoderB.decode(new byte[]{}, 117), str);
        str = String.valueOf(adInfo.md5);
        map.put(StringDecoderB.decode(new byte[]{}, 148), str);
        LightApp.getInstance().getReport().reportEvent(StringDecoderB.decode(new byte[]{}, 5), map);
    }

    public static void reportException(AdInfo adInfo, Exception exception)
    {
        if (adInfo == null) {
            return;
        }
        HashMap<String, String> map = new HashMap();
        String str = String.valueOf(adInfo.packageName);
        map.put(StringDecryptor.decryptString(new byte[]{}, 67), str);
        // A null exception gives an empty string, so this entry is always present.
        str = getStackTraceString(exception);
        map.put(StringDecryptor.decryptString(new byte[]{}, 6), str);
        LightApp.getInstance().getReport().reportEvent(StringDecryptor.decryptString(new byte[]{}, 101), map);
    }

    /**
     * Fills a map with the details; no event is sent from here.
     */
    public static void buildDetails(AdInfo adInfo, String paramString1, int paramInt, long paramLong, String paramString2, Exception exception)
    {
        if (adInfo == null) {
            return;
        }
        HashMap<String, String> map = new HashMap();
        String str = String.valueOf(adInfo.packageName);
        map.put(StringDecryptor.decryptString(new byte[]{}, 31), str);
        str = String.valueOf(adInfo.versionCode);
        map.put(StringDecryptor.decryptString(new byte[]{}, 18), str);
        str = String.valueOf(adInfo.versionName);
        map.put(StringDecoderB.decode(new byte[]{}, 11), str);
        // paramString1 is stored without conversion, so a null stays a null value.
        map.put(StringDecryptor.decryptString(new byte[]{}, 82), paramString1);
        if (exception != null)
        {
            str = getStackTraceString(exception);
            map.put(StringDecoderB.decode(new byte[]{}, 35), str);
        }
        str = String.valueOf(paramLong);
        map.put(StringDecryptor.decryptString(new byte[]{}, 127), str);
        str = String.valueOf(paramInt);
        map.put(StringDecoderB.decode(new byte[]{}, 100), str);

        str = String.valueOf(adInfo.md5);
        map.put(StringDecoderB.decode(new byte[]{}, 230), str);
    }

    public static void reportWithMessage(AdInfo adInfo, String message, Exception exception)
    {
        if (adInfo == null) {
            return;
        }
        HashMap<String, String> map = new HashMap();
        String str = String.valueOf(adInfo.packageName);
        map.put(StringDecoderB.decode(new byte[]{}, 228), str);
        // message is stored as given. A null exception yields an empty trace entry, so both keys
        // are always present.
        map.put(StringDecoderB.decode(new byte[]{}, 63), message);
        str = getStackTraceString(exception);
        map.put(StringDecryptor.decryptString(new byte[]{}, 231), str);
        LightApp.getInstance().getReport().reportEvent(StringDecryptor.decryptString(new byte[]{}, 135), map);
    }

    public static void reportFromBundle(Bundle bundle, Exception exception, int packageId)
    {
        // bundle must not be null because it is not checked. getInt returns 0 when the key is
        // missing, and getString returns null.
        int pluginCode = bundle.getInt(StringDecoderB.decode(new byte[]{}, 216));
        String str1 = bundle.getString(StringDecryptor.decryptString(new byte[]{}, 42));
        // The numeric plugin code is looked up to find a matching AdInfo, and the package name
        // entry is left out when none is found.
        AdInfo pkg = LightApp.getInstance().findPluginById(pluginCode);
        HashMap<String, String> map = new HashMap();
        String str2 = String.valueOf(pluginCode);
        map.put(StringDecryptor.decryptString(new byte[]{}, 235), str2);
        map.put(StringDecryptor.decryptString(new byte[]{}, 145), str1);
        if (pkg != null)
        {
            str2 = String.valueOf(pkg.packageName);
            map.put(StringDecoderB.decode(new byte[]{}, 209), str2);
        }
        if (exception != null)
        {
            str2 = getStackTraceString(exception);
            map.put(StringDecryptor.decryptString(new byte[]{}, 169), str2);
        }
        // packageId is reported as text next to the values taken from the bundle.
        str2 = String.valueOf(packageId);
        map.put(StringDecoderB.decode(new byte[]{}, 98), str2);
        LightApp.getInstance().getReport().reportEvent(StringDecryptor.decryptString(new byte[]{}, 99), map);
    }
}
