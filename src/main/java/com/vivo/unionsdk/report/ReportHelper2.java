/*
 * Sends usage and payment events to a reporting backend. reportEvent turns an event code and
 * positional values into a map with numbered keys, and report adds plugin details for the calling
 * package before handing everything to ReportHelper.reportEvent. submitPayOrder posts device, app
 * and order fields through DataLoader and parses the JSON reply into a LoadResult. It then reports
 * the outcome through reportPayStatus, which adds the app version and network type and feeds back
 * into reportEvent. sendPayStatus swallows exceptions, so a failed status report never reaches the
 * payment caller.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.core.PluginDetail;
import com.vivo.sdkplugin.core.PluginManager;
import com.vivo.unionsdk.StringResolver;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.network.DataLoadCallback;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.ErrorResult;
import com.vivo.unionsdk.network.LoadResult;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportHelper2 {

    /**
     * Public entry for payment outcomes; the callbacks in submitPayOrder use it for both success
     * and failure.
     */
    public static void reportPayStatus(Context context, boolean success, String message) {
        sendPayStatus(context, success, message);
    }

    private static void sendPayStatus(Context context, boolean success, String message) {
        // The event code is fixed for every pay-status report; only the result and message vary.
        String code = StringDecryptor.decryptString(new byte[]{}, 127);
        String versionName;
        try {
            // If the version lookup throws, the whole report is dropped rather than sent with a
            // missing field.
            versionName = Helpers.getAppVersionName(context, context.getPackageName());
        } catch (Exception e) {
            return;
        }
        // One of two fixed result strings is chosen by the success flag.
        String result = success ? StringDecoderB.decodeString(new byte[]{}, 119)
                : StringDecryptor.decryptString(new byte[]{}, 146);
        try {
            // The argument order fixes the numbered keys in reportEvent: version becomes 1, result
            // 2, message 3 and connection type 4.
            reportEvent(context, code, versionName, result, message, NetworkUnit.getConnectionType(
                    context));
        } catch (Exception e) {
            // 上报失败时忽略
        }
    }

    /**
     * 空实现。
     */
    public static void reportNothing(Context context, String message) {
    }

    /**
     * Only makes sure the ReportHelper instance exists, exactly as init does.
     */
    public static void clearCookies(Context context) {
        com.vivo.unionsdk.report.ReportHelper.getInstance(context);
    }

    /**
     * Readies the reporting thread.
     */
    public static void init(Context context) {
        com.vivo.unionsdk.report.ReportHelper.getInstance(context);
    }

    public static void reportEvent(Context context, String eventHashCode,
            String... paramValue) {
        // A null context or an empty event code drops the event silently.
        if (TextUtils.isEmpty(eventHashCode) || context == null) {
            return;
        }
        HashMap<String, String> qparams = new HashMap<String, String>();
        qparams.put(StringDecryptor.decryptString(new byte[]{}, 6),
                eventHashCode);
        // Numbering is 1-based, so with three values the keys are prefix1, prefix2 and prefix3;
        // with no values the map holds only the event code.
        for (int i = 1; i <= paramValue.length; i++) {
            qparams.put(
                    StringDecryptor.decryptString(new byte[]{}, 160) + i,
                    paramValue[i - 1]);
        }

        report(qparams, context);
    }

    /**
     * 根据当前包名查找插件信息并上报。
     */
    public static void report(HashMap<String, String> params, Context context) {
        String pkgName = context.getPackageName();
        // When no plugin matches the package, both plugin fields stay null and are passed on as
        // null.
        PluginDetail pd = PluginManager.getInstance().findPluginByPackage(pkgName);
        String pluginVersionName = null;
        String pluginPkgName = null;
        if (pd != null) {
            pluginVersionName = pd.getDisplayName();
            pluginPkgName = pd.getPackageName();
        }

        int appType = UnionSdkManager.getAppTypeOf(context, pkgName);
        // This path always asks for the unique id to be added.
        report(params, context, appType, pkgName, pluginVersionName, pluginPkgName, true);
    }

    public static void report(HashMap<String, String> params, Context context, int appType,
            String pkgName, String pluginVersionName) {
        // Routes through the boolean overload, which passes a null plugin package name.
        report(params, context, appType, pkgName, pluginVersionName, true);
    }


    public static void report(HashMap<String, String> params, Context context, int appType,
            String pkgName, String pluginVersionName, String pluginPkgName) {
        report(params, context, appType, pkgName, pluginVersionName, pluginPkgName, true);
    }

    public static void report(HashMap<String, String> params, Context context, int appType,
            String pkgName, String pluginVersionName, boolean addUniqueId) {
        // The plugin package name is always null on this path.
        ReportHelper.reportEvent(params, context, appType, pkgName, pluginVersionName, null,
                addUniqueId);
    }

    public static void report(HashMap<String, String> params, Context context, int appType,
            String pkgName, String pluginVersionName, String pluginPkgName,
            boolean addUniqueId) {
        // Every report overload ends here.
        ReportHelper.reportEvent(params, context, appType, pkgName, pluginVersionName, pluginPkgName,
                addUniqueId);
    }

    /**
     * 支付下单接口
     */
    public static void submitPayOrder(final Context context,
            final com.vivo.unionsdk.open.VivoPayInfo pay) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Device identifiers are filled by ReportHelper before the model and the order fields are
        // added.
        ReportHelper.fillDeviceIds(map, context);
        String model = Device.getProductName();
        map.put(StringDecryptor.decryptString(new byte[]{}, 135),
                model);

        // A fixed key and value pair that does not depend on the payment.
        map.put(StringDecoderB.decodeString(new byte[]{}, 228),
                StringDecoderB.decodeString(new byte[]{}, 82));

        String appId = pay.getAppId();
        map.put(StringDecoderB.decodeString(new byte[]{}, 142), appId);
        // The transaction and CP order numbers are optional: empty ones are left out of the map
        // rather than sent as empty strings.
        if (!TextUtils.isEmpty(pay.getTransNo())) {
            String transNo = pay.getTransNo();
            map.put(StringDecryptor.decryptString(new byte[]{}, 150), transNo);
        }

        if (!TextUtils.isEmpty(pay.getCpOrderNo())) {
            String cpOrderNumber = pay.getCpOrderNo();
            map.put(StringDecryptor.decryptString(new byte[]{}, 220), cpOrderNumber);
        }

        String channel = ChannelInfoManager.getInstance().getChannelInfo();
        map.put(StringDecryptor.decryptString(new byte[]{},
                137), channel);
        map.put(StringDecoderB.decodeString(new byte[]{}, 248),
                StringDecoderB.decodeString(new byte[]{}, 207));

        // The success message sent on completion is the channel info, not the server data.
        DataLoader.load(StringResolver.reportUrl, map, new DataLoadCallback() {
            @Override
            public void onDataLoadSucceeded(LoadResult result) {
                // A null result or any code other than 200 counts as failure, and the server data
                // string becomes the failure message.
                if (result == null || result.getCode() != 200) {
                    String data = "";
                    if (result != null) {
                        // The data is cast to String, which assumes parseData stored a string.
                        data = (String) result.getData();
                    }

                    ReportHelper2.reportPayStatus(context, false, data);
                } else {
                    ReportHelper2.reportPayStatus(context, true, ChannelInfoManager.getInstance().getChannelInfo());
                }
            }

            @Override
            public void onDataLoadFailed(ErrorResult result) {
                // Transport-level failures report the error message from the ErrorResult.
                ReportHelper2.reportPayStatus(context, false, result.getMessage());
            }
        }, new DataParser() {// 解析结果
            @Override
            public LoadResult parseData(JSONObject obj) throws JSONException {
                // Data and code are each set only when present in the reply; getInt can throw
                // JSONException, which the throws clause passes to DataLoader.
                if (obj != null) {
                    LoadResult result = new LoadResult();
                    if (obj.has(StringDecryptor.decryptString(new byte[]{},
                            69))) {
                        result.setData(obj.getString(StringDecryptor.decryptString(new byte[]{}, 200)));
                    }

                    if (obj.has(StringDecryptor.decryptString(new byte[]{},
                            230))) {
                        result.setCode(
                                obj.getInt(StringDecoderB.decodeString(new byte[]{}, 57)));
                    }

                    return result;
                }

                // A null JSON object gives a null result, which the success callback already
                // treats as failure.
                return null;
            }
        });
    }
}
