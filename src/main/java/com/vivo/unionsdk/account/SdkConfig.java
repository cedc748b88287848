/*
 * Holds one shared SDK configuration. init stores the application context, client key and config
 * info; start marks the SDK as started, initialises the client through SdkInitManager with those
 * values and sends one report, so init must run before start. checkAvailability reads a stored
 * flag chosen by whether the device is a vivo phone and passes it through resolveSupport, which
 * can fall back to the started flag on other devices.
 */
package com.vivo.unionsdk.account;

import android.content.Context;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.client.loader.SdkInitManager;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportHelper2;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class SdkConfig {

    private boolean started = false;

    private String configKey;
    private VivoConfigInfo configInfo;
    private Context appContext;

    public static class SdkConfigHolder{
        public static SdkConfig instance = new SdkConfig();
    }

    private SdkConfig(){}

    public static SdkConfig getInstance() {
        return SdkConfigHolder.instance;
    }

    public void init(Context context, String clientId, final VivoConfigInfo config) {
        appContext = context.getApplicationContext();
        configKey = clientId;
        configInfo = config;
    }

    public void start() {
        started = true;
        LOG.d(StringDecoderB.decryptString(new byte[]{}, 6), StringDecryptor.decryptString(new byte[]{}, 59));
        SdkInitManager.getInstance().initClient(appContext, configKey, configInfo);
        HashMap<String, String> values = new HashMap<String, String>();
        values.put(StringDecryptor.decryptString(new byte[]{}, 147), StringDecryptor.decryptString(new byte[]{}, 147));
        ReportHelper2.report(values, appContext, 1, appContext.getPackageName(), null);
    }

    public boolean resolveSupport(boolean proposed) {
        // Parsed as (isVivoMobile || proposed) ? proposed : started: on a vivo device, or when
        // proposed is true, proposed is returned; only a non-vivo device with proposed false falls
        // back to started, which is false before start() and true after.
        boolean result = Helpers.isVivoMobile() || proposed ? proposed : started;
        return result;
    }

    public boolean checkAvailability(Context context, int targetStatus) {
        boolean current = false;
        // On vivo devices one stored flag is used as is; elsewhere a different flag is read and
        // inverted.
        if (Helpers.isVivoMobile()){
            current = ChannelPrefs.from(context).getBoolean(StringDecryptor.decryptString(new byte[]{}, 77));
        }else{
            current = !ChannelPrefs.from(context).getBoolean(StringDecryptor.decryptString(new byte[]{}, 71));
        }
        LOG.d(StringDecoderB.decryptString(new byte[]{}, 125), StringDecoderB.decryptString(new byte[]{}, 157)+Helpers.isVivoMobile()+StringDecryptor.decryptString(new byte[]{}, 115)+ current);
        // targetStatus 2 forces proposed to false, so the result is false on a vivo device and the
        // started flag elsewhere.
        return SdkConfig.getInstance().resolveSupport(targetStatus == 2 ? false : current);
    }

}
