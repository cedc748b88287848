/*
 * Builds a JSON crash report that pairs a Throwable's stack text with device and app
 * identification. The single instance comes from a nested holder class and keeps the option object
 * it read when built. reportToJson fills a ReportInfo with fixed labels, OS release, model, app
 * and position ids and three ids from DeviceIdManager2, then wraps that record and an encoded copy
 * of it in an outer JSONObject.
 */
package com.vivo.mobilead.antifraud.report;

import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager2;
import com.vivo.mobilead.antifraud.deviceid.ReportInfo;
import com.vivo.mobilead.antifraud.util.FileHashUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import org.json.JSONObject;

public final class CrashReporter {
    /**
     * Read once in the constructor, so a later reassignment of VivoAntiFraud.option is not seen
     * here; null leaves appId and posId unset.
     */
    private VivoAntiFraud.VivoOption vivoOption;

    /**
     * INSTANCE is created when this holder class is initialized, which the JVM does once, on the
     * first getInstance call.
     */
    public static final class SingletonHolder {
        private static final CrashReporter INSTANCE = new CrashReporter();

        private SingletonHolder() {
        }

        public static CrashReporter getInstance() {
            return INSTANCE;
        }
    }

    private CrashReporter() {
        this.vivoOption = VivoAntiFraud.option;
    }

    public static CrashReporter getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 组装基础报告信息
     *
     * @return ReportInfo
     */
    private ReportInfo buildBaseReport() {
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setSystem(StringDecoderB.decryptString(new byte[]{}, 204));
        reportInfo.setVersion(StringDecoderB.decryptString(new byte[]{}, 81));
        reportInfo.setType(StringDecryptor.decryptString(new byte[]{}, 178));
        reportInfo.setOsVersion(Build.VERSION.RELEASE);
        reportInfo.setModel(Build.MODEL);
        // Without an option the report simply omits appId and posId instead of failing.
        if (vivoOption != null) {
            reportInfo.setAppId(vivoOption.getAppId());
            reportInfo.setPosId(vivoOption.getPosId());
        }
        reportInfo.setPrimaryId(DeviceIdManager2.getInstance().getPrimaryId());
        reportInfo.setFileId(DeviceIdManager2.getInstance().getFileId());
        reportInfo.setAnyId(DeviceIdManager2.getInstance().getAnyId());
        return reportInfo;
    }

    /**
     * 将异常堆栈转换为字符串
     *
     * @param throwable 异常
     * @return 堆栈字符串
     */
    private static String stackTraceToString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            Throwable t = throwable;
            // Prints the throwable and then each cause in turn into the same writer until getCause
            // returns null.
            while (true) {
                t.printStackTrace(printWriter);
                t = t.getCause();
                if (t == null) {
                    break;
                }
            }
            printWriter.close();
            String stackTrace = stringWriter.toString();
            // Caps the text at 4096 characters, so a 5000-character trace keeps only its first
            // 4096.
            if (stackTrace.length() > 4096) stackTrace = stackTrace.substring(0, 4096);
            return stackTrace;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 将异常信息转换为 JSON 字符串
     *
     * @param throwable 异常
     * @return JSON 字符串
     */
    public final String reportToJson(Throwable throwable) {
        try {
            ReportInfo reportInfo = new ReportInfo();
            reportInfo.setSystem(StringDecryptor.decryptString(new byte[]{}, 54));
            reportInfo.setVersion(StringDecryptor.decryptString(new byte[]{}, 0));
            reportInfo.setType(StringDecryptor.decryptString(new byte[]{}, 132));
            reportInfo.setOsVersion(Build.VERSION.RELEASE);
            reportInfo.setModel(Build.MODEL);
            if (vivoOption != null) {
                reportInfo.setAppId(vivoOption.getAppId());
                reportInfo.setPosId(vivoOption.getPosId());
            }
            reportInfo.setPrimaryId(DeviceIdManager2.getInstance().getPrimaryId());
            reportInfo.setFileId(DeviceIdManager2.getInstance().getFileId());
            reportInfo.setAnyId(DeviceIdManager2.getInstance().getAnyId());
            reportInfo.setStackTrace(stackTraceToString(throwable));

            // 组装最外层
            String reportSerial = FileHashUtil.encode(FileHashUtil.serialize(reportInfo).toString().getBytes());
            JSONObject reportObj = new JSONObject();
            reportObj.put(StringDecryptor.decryptString(new byte[]{}, 242), reportInfo.toJsonObject());
            reportObj.put(StringDecryptor.decryptString(new byte[]{}, 29), StringDecryptor.decryptString(new byte[]{}, 81));
            // The position id key appears only when an option was available.
            if (vivoOption != null)
                reportObj.put(StringDecryptor.decryptString(new byte[]{}, 231), vivoOption.getPosId());
            reportObj.put(StringDecryptor.decryptString(new byte[]{}, 47), 1);
            reportObj.put(StringDecryptor.decryptString(new byte[]{}, 102), reportSerial);
            reportObj.put(StringDecoderB.decryptString(new byte[]{}, 13), "");
            reportObj.put(StringDecryptor.decryptString(new byte[]{}, 109), "");
            return reportObj.toString();
        } catch (Throwable e) {
            // Any Throwable, including a JSONException from put, comes back as its toString text
            // instead of JSON, so callers get a string either way and cannot tell failure by type.
            return e.toString();
        }
    }

}
