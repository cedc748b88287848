/*
 * Builds a map of report parameters and posts it through DataLoader. reportEvent is the entry
 * point: fillParams adds device, time, version, error and plugin fields, then fillDeviceIds adds
 * identifier fields depending on marker values in the map, the API level and a stored preference.
 * A lazily created singleton holds the application context, a background handler and the cached
 * UUID that every report carries.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.core.PluginDetail;
import com.vivo.sdkplugin.core.PluginManager;
import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.account.CookieSyncScheduler;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientRegistry;
import com.vivo.unionsdk.ids.ExtendedIdInfo;
import com.vivo.unionsdk.ids.IdPreferences;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class ReportHelper {
    private Context appContext;
    private Handler handler;
    /**
     * Null until getUuid first runs; after that it holds the value shared by all reports from this
     * process.
     */
    private String cachedUuid;
    private static ReportHelper instance;
    /**
     * fillDeviceIds returns early without adding any identifiers when the map's marker entry
     * equals one of these values.
     */
    private static final List<String> ignoredValues = new ArrayList<String>() {{
        add(StringDecryptor.decryptString(new byte[]{}, 175));
        add(StringDecoderB.decryptString(new byte[]{}, 2));
        add(StringDecryptor.decryptString(new byte[]{}, 208));
        add(StringDecryptor.decryptString(new byte[]{}, 57));
        add(StringDecoderB.decryptString(new byte[]{}, 244));
        add(StringDecoderB.decryptString(new byte[]{}, 191));
        add(StringDecoderB.decryptString(new byte[]{}, 66));
        add(StringDecryptor.decryptString(new byte[]{}, 165));
        add(StringDecoderB.decryptString(new byte[]{}, 210));
        add(StringDecryptor.decryptString(new byte[]{}, 2));
        add(StringDecoderB.decryptString(new byte[]{}, 167));
        add(StringDecryptor.decryptString(new byte[]{}, 142));
    }};

    /**
     * Starts a dedicated HandlerThread so work posted to getHandler runs off the caller's thread;
     * nothing in this class stops that thread.
     */
    private ReportHelper(Context context) {
        this.appContext = context;
        HandlerThread handlerThread = new HandlerThread(StringDecryptor.decryptString(new byte[]{}, 156));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Synchronized so concurrent first calls still create one instance. Only the application
     * context is kept, and the argument is ignored once the instance exists; a null context on the
     * first call throws from getApplicationContext.
     */
    synchronized public static ReportHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ReportHelper(context.getApplicationContext());
        }
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Parameters are filled before posting, so the map passed in is modified in place. An
     * errorCode of exactly 0 selects the first target string; any other value, such as -1 or 500,
     * selects the second.
     */
    public static void reportEvent(HashMap<String, String> params, Context context, int errorCode, String pluginName, String pluginDisplayName, String shareId, boolean needChannelInfo) {
        fillParams(params, context, errorCode, pluginName, pluginDisplayName, shareId, needChannelInfo);
        DataLoader.post(errorCode == 0 ? StringDecryptor.decryptString(new byte[]{}, 139) : StringDecoderB.decryptString(new byte[]{}, 47), params, null, null);
    }

    /**
     * Looks in memory first, then in ChannelPrefs, and only generates a random UUID when both are
     * empty. The new value is saved at once, so later processes reuse it instead of generating
     * another.
     */
    public String getUuid() {
        if (TextUtils.isEmpty(cachedUuid)) {
            cachedUuid = ChannelPrefs.getInstance(appContext).getCachedUuid();
            if (TextUtils.isEmpty(cachedUuid)) {
                cachedUuid = UUID.randomUUID().toString();
                ChannelPrefs.getInstance(appContext).saveUuid(cachedUuid);
            }
        }
        return cachedUuid;
    }

    private static void fillParams(HashMap<String, String> params, Context context, int errorCode, String pluginName, String pluginDisplayName, String shareId, boolean needChannelInfo) {
        // 添加安全校验。
        if (params == null) {
            params = new HashMap<>();
        }
        // 默认展示执行主插件信息。
        if (TextUtils.isEmpty(pluginDisplayName)) {
            PluginDetail pluginDetail = PluginManager.getInstance().findPluginByPackage(pluginName);
            if (pluginDetail != null) {
                pluginDisplayName = pluginDetail.getDisplayName();
                shareId = pluginDetail.getPackageName();
            } else {
                pluginDisplayName = PluginManager.getInstance().getProcessName();
            }
        }

        String deviceModel = Device.getProductName();
        params.put(StringDecryptor.decryptString(new byte[]{}, 238), deviceModel);

        // Goes through the singleton, so a report also creates the instance and its handler thread
        // if none exists yet.
        String uuid = ReportHelper.getInstance(context).getUuid();
        params.put(StringDecryptor.decryptString(new byte[]{}, 128), uuid);

        String reportTime = String.valueOf(System.currentTimeMillis());
        params.put(StringDecryptor.decryptString(new byte[]{}, 132), reportTime);

        // The date entry is guarded separately: if it throws, the failure is logged, the key is
        // left out, and the remaining fields are still added.
        String dateKey = StringDecryptor.decryptString(new byte[]{}, 226);
        try {
            params.put(dateKey, String.valueOf(new Date(System.currentTimeMillis())));
        } catch (Throwable e) {
            String throwableString = e.toString();
            LOG.i(StringDecoderB.decryptString(new byte[]{}, 36), throwableString);
        }

        String appVer = Helpers.formatPackageVersion(context);
        params.put(StringDecoderB.decryptString(new byte[]{}, 45), appVer);

        // Stored as a decimal string, so errorCode -1 becomes "-1".
        String serverCode = String.valueOf(errorCode);
        params.put(StringDecryptor.decryptString(new byte[]{}, 218), serverCode);

        params.put(StringDecryptor.decryptString(new byte[]{}, 117), pluginName);
        String constantKey = StringDecryptor.decryptString(new byte[]{}, 116);
        params.put(constantKey, StringDecryptor.decryptString(new byte[]{}, 20));
        params.put(StringDecryptor.decryptString(new byte[]{}, 22), pluginDisplayName);
        params.put(StringDecryptor.decryptString(new byte[]{}, 88), shareId);

        // The module version entry is present only while CookieSyncScheduler reports enabled;
        // otherwise the key is absent rather than empty.
        if (CookieSyncScheduler.getInstance().isEnabled()) {
            String moduleVersionCode = "" + Helpers.getAppVersionCode(context, StringDecoderB.decryptString(new byte[]{}, 145));
            params.put(StringDecryptor.decryptString(new byte[]{}, 255), moduleVersionCode);
        }

        String sdkLevel = String.valueOf(Build.VERSION.SDK_INT);
        params.put(StringDecoderB.decryptString(new byte[]{}, 245), sdkLevel);

        // The client info always starts with a fixed prefix before the registry's value.
        String clientInfo = StringDecoderB.decryptString(new byte[]{}, 35) + DynamicClientRegistry.getInstance().getClientInfo();
        params.put(StringDecryptor.decryptString(new byte[]{}, 162), clientInfo);

        if (needChannelInfo) {
            String informationChannel = ChannelInfoManager.getInstance().getChannelInfo();
            params.put(StringDecoderB.decryptString(new byte[]{}, 150), informationChannel);
        }

        // Runs last so that the identifier step sees every entry already in the map, including
        // ones put there by the caller.
        fillDeviceIds(params, context);
    }

    /**
     * 填充设备ID统计信息
     */
    public static void fillDeviceIds(HashMap<String, String> params, Context context) {
        // The map must be non-null here. An empty or missing marker never matches the ignore list,
        // so this early return needs a non-empty listed value.
        String markerValue = params.get(StringDecryptor.decryptString(new byte[]{}, 11));
        if (!TextUtils.isEmpty(markerValue) && ignoredValues.contains(markerValue)) {
            LOG.i(StringDecryptor.decryptString(new byte[]{}, 248), StringDecoderB.decryptString(new byte[]{}, 255));
            return;
        }

        String secondaryValue = params.get(StringDecryptor.decryptString(new byte[]{}, 28));

        // 特定取值且缺少对应参数时，跳过获取ids。
        if ((TextUtils.equals(markerValue, StringDecoderB.decryptString(new byte[]{}, 157)) || TextUtils.equals(markerValue, StringDecoderB.decryptString(new byte[]{}, 34)))
                && TextUtils.isEmpty(secondaryValue)) {
            LOG.i(StringDecoderB.decryptString(new byte[]{}, 106), StringDecryptor.decryptString(new byte[]{}, 63));
            return;
        }

        // Identifier keys are added only on API 28 and above; on older levels neither key is put
        // at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            IdInfo idInfo = Device.getDeviceAvalidIds(context);
            if (null != idInfo) {
                String vaid = idInfo.getVaid();
                String vaidKey = StringDecryptor.decryptString(new byte[]{}, 46);
                params.put(vaidKey, vaid);
                String extraId = "";
                // The extra identifier is read only from the ExtendedIdInfo subtype; a plain
                // IdInfo leaves it empty and falls through to the stored value.
                if (idInfo instanceof ExtendedIdInfo) {
                    extraId = ((ExtendedIdInfo) idInfo).getExtraId();
                }
                if (TextUtils.isEmpty(extraId)) {
                    IdPreferences idPreferences = new IdPreferences(context);
                    // Falls back to the value kept in IdPreferences, defaulting to an empty string
                    // when nothing is stored.
                    extraId = idPreferences.getString(StringDecryptor.decryptString(new byte[]{}, 55), "");
                }
                String extraIdKey = StringDecryptor.decryptString(new byte[]{}, 248);
                params.put(extraIdKey, extraId);
            } else {
                // When no IdInfo is available, both entries are still written with empty values
                // instead of being left out.
                String vaidKey = StringDecryptor.decryptString(new byte[]{}, 181);
                params.put(vaidKey, "");
                String extraIdKey = StringDecoderB.decryptString(new byte[]{}, 207);
                params.put(extraIdKey, "");
            }
        }
        if (null != context) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // The IMEI entry is added only when the default shared preferences flag is true and
            // the API level is below 29; in every other case the key is absent.
            if (sp.getBoolean(StringDecoderB.decryptString(new byte[]{}, 66), false) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)) {
                String imeiValue = Device.getImei(context);
                String imeiKey = StringDecryptor.decryptString(new byte[]{}, 30);
                params.put(imeiKey, imeiValue);
            }
        }
    }

}
