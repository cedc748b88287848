/*
 * Drives one SDK login connection and tracks its status code. startLogin moves status from its
 * initial 1 to 2 and calls performLogin, which picks a PluginServiceClient when the installed
 * version code meets the per-type minimum and a FallbackSession otherwise, then connects it. The
 * session reports back through onLoginResult, whose code becomes the new status; updateStatus
 * forwards it to UnionSdkManager, may show a toast and sends a report. A non-zero result also
 * drops the session and starts SdkConfig.
 */
package com.vivo.unionsdk.login;

import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.StringResolver;
import com.vivo.unionsdk.account.SdkConfig;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.manifest.SdkEnvChecker;
import com.vivo.unionsdk.report.ReportHelper2;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class LoginController implements BaseClient.ConnectListener{

    private Context appContext;
    private String appId;
    private int loginType;
    private boolean sdkSupported = false;

    private BaseClient loginSession;
    /**
     * 1 before any login, 2 while a login is pending, otherwise the last result code from
     * onLoginResult or 5 from performLogin(false).
     */
    private int status = 1;

    @Override
    public void onLoginResult(int serviceResult) {
        // A non-zero result discards the session and starts SdkConfig, which relies on
        // SdkConfig.init having run earlier.
        if (serviceResult != 0){
            loginSession = null;
            SdkConfig.getInstance().start();
        }
        updateStatus(serviceResult);
    }

    public LoginController(Context context, String appId, int type){
        this.appContext = context.getApplicationContext();
        this.appId = appId;
        this.loginType = type;
    }

    public int getStatus() {
        return status;
    }

    public BaseClient getLoginSession() {
        return loginSession;
    }

    public void startLogin(){
        // Only status 2 blocks a new attempt; it stays 2 until a result arrives, so a session that
        // never answers blocks every later startLogin.
        if (status == 2){
            LOG.w(StringDecoderB.decryptString(new byte[]{}, 102), StringDecryptor.decryptString(new byte[]{}, 196));
        }else {
			status = 2;
            performLogin(true);
        }
    }

    private void updateStatus(int curStatus){
        status = curStatus;
        UnionSdkManager.getInstance().onInitResult(status);
        // The toast appears only on non-vivo devices and only for codes 3 and 4.
        if ((status == 3 || status == 4) && !Helpers.isVivoMobile()){
            Toast.makeText(appContext, StringResolver.resolve(StringDecoderB.decryptString(new byte[]{}, 177)), Toast.LENGTH_SHORT).show();
        }
        HashMap<String, String> args = new HashMap<String, String>();
        args.put(StringDecryptor.decryptString(new byte[]{}, 121), StringDecryptor.decryptString(new byte[]{}, 74));
        args.put(StringDecryptor.decryptString(new byte[]{}, 228), String.valueOf(status));
        ReportHelper2.report(args, appContext, loginType, appContext.getPackageName(), null);
    }

    public void performLogin(boolean needRetry){
        LOG.i(StringDecoderB.decryptString(new byte[]{}, 172), StringDecryptor.decryptString(new byte[]{}, 232)+needRetry);
        // Without retry, status becomes 5 at once and no session is created or connected.
        if(!needRetry){
            updateStatus(5);
            return;
        }

        // The previous session is disconnected before a new one replaces it.
        if (loginSession != null){
            loginSession.disconnect();
        }

        int pluginVersion = Helpers.getAppVersionCode(appContext, StringDecryptor.decryptString(new byte[]{}, 187));
        // A negative version code marks the SDK unsupported; type 0 needs at least 9 and type 2 at
        // least 600, while other types accept any non-negative code. For example, type 2 with 550
        // falls back, and type 0 with 9 uses the plugin.
        if (pluginVersion < 0){
            sdkSupported = false;
        }else{
            if (loginType == 0 && pluginVersion < 9){
                sdkSupported = false;
            }else if (loginType == 2 && pluginVersion < 600){
                sdkSupported = false;
            }else {
                sdkSupported = true;
            }
        }
        // For this one host package the 600 minimum applies whatever the login type.
        if (appContext.getPackageName().equals(StringDecryptor.decryptString(new byte[]{}, 39)) && pluginVersion < 600){
            sdkSupported = false;
        }
        if (sdkSupported){
            loginSession = new PluginServiceClient(appContext, appId, loginType, pluginVersion, this);
            SdkEnvChecker.startDynamicCheck(appContext);
        } else {
            loginSession = new FallbackSession(appContext, appId, loginType, this);
            SdkEnvChecker.startDynamicCheck(appContext);
        }
        // Either session type reports back through onLoginResult on this controller.
        loginSession.connect();
    }


}
