package com.vivo.mobilead.antifraud;

import android.content.Context;

import com.vivo.mobilead.antifraud.device.AppSignatureUtil;
import com.vivo.mobilead.antifraud.device.CellInfoCollector;
import com.vivo.mobilead.antifraud.device.SensorInfoCollector;
import com.vivo.mobilead.antifraud.device.StaticFieldCollector;
import com.vivo.mobilead.antifraud.device.StickyBroadcastReader;
import com.vivo.mobilead.antifraud.device.SystemPropertyReader;
import com.vivo.mobilead.antifraud.device.UidInfoCollector;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager2;
import com.vivo.mobilead.antifraud.deviceid.DeviceInfo;
import com.vivo.mobilead.antifraud.deviceinfo.DeviceIdentifier;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * The anti-fraud fingerprint's entry: {@link #init} hands the collectors the application and the
 * media's option, {@link #collect()} runs them and gathers what each finds into one JSON object.
 * A collector that fails leaves its error under its key instead. {@code collect} may block on the
 * vendor id services, so call it off the main thread.
 */
public class VivoAntiFraud {

    /** The media's option, read by the id sources and the crash reporter. */
    public static volatile VivoOption option = new VivoOption(null, null, null);

    /** The media's app id and position id, and the items that it doesn't want collected. */
    public static class VivoOption {
        private final String appId;
        private final String posId;
        private final Set<String> disabledItems;

        public VivoOption(String appId, String posId, Set<String> disabledItems) {
            this.appId = appId;
            this.posId = posId;
            this.disabledItems = disabledItems == null ? Collections.<String>emptySet() : disabledItems;
        }

        public String getAppId() {
            return appId;
        }

        public String getPosId() {
            return posId;
        }

        public Set<String> getDisabledItems() {
            return disabledItems;
        }
    }

    /** Sets up the collectors and the device-id stores for the application. */
    public static synchronized void init(Context context, VivoOption vivoOption) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AppContextHolder.context = app;
        AppContextHolder.appContext = app;
        ContextHolder.context = app;
        if (vivoOption != null) {
            option = vivoOption;
        }
        DeviceIdManager2.getInstance().init(app.getFilesDir().getAbsolutePath(), option.getAppId());
    }

    /** Runs every collector and returns the fingerprint; {@link #init} must have run. */
    public static JSONObject collect() {
        final Context context = AppContextHolder.context;
        JSONObject fingerprint = new JSONObject();
        put(fingerprint, "signature", () -> new JSONObject(AppSignatureUtil.getSignatureInfo()));
        put(fingerprint, "debuggable", AppSignatureUtil::isDebuggable);
        put(fingerprint, "targetSdk", AppSignatureUtil::getTargetSdkVersion);
        put(fingerprint, "cell", () -> toJson(new CellInfoCollector().collectCellInfo()));
        put(fingerprint, "sensors", () -> new JSONArray(SensorInfoCollector.listSensors()));
        put(fingerprint, "properties", () -> toJson(SystemPropertyReader.readSystemProperties()));
        put(fingerprint, "build", () -> toJson(StaticFieldCollector.collectStaticFields(true)));
        put(fingerprint, "battery", () -> toJson(StickyBroadcastReader.readIntExtras()));
        put(fingerprint, "vendorId", () -> new DeviceIdentifier(context).getId());
        put(fingerprint, "ids", () -> {
            DeviceInfo deviceInfo = new DeviceInfo();
            DeviceIdManager2.getInstance().fillDeviceInfo(deviceInfo);
            UidInfoCollector.reportUid(deviceInfo);
            return deviceInfo.toJsonObject();
        });
        return fingerprint;
    }

    private static JSONObject toJson(Map<String, ?> map) {
        return map == null ? new JSONObject() : new JSONObject(map);
    }

    private static void put(JSONObject fingerprint, String key, Callable<Object> collector) {
        try {
            fingerprint.put(key, collector.call());
        } catch (Throwable t) {
            try {
                fingerprint.put(key + "Error", String.valueOf(t));
            } catch (Exception ignored) {
            }
        }
    }
}
