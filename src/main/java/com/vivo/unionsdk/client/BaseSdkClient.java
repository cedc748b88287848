/*
 * Shared client behaviour: setup, a check that the SDK runs in its configured process,
 * authentication, channel info, crash reporting and a login-state step, with many interface
 * methods left empty for subclasses to fill. initSdk loads the caller's map into configInfo, runs
 * the process check and returns early in any other process. In the matching process it starts the
 * singleton managers, sets the dispatcher state to 1 and installs hooks. The task handed to the
 * hooks loads modules, sets state 2 and calls sdkInitCallback. Subclasses read isOtherProcess
 * after calling super.initSdk to decide whether to continue.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.ContextHolder;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.call.handler.CallHandlerFactory;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.account.CookieSyncScheduler;
import com.vivo.unionsdk.account.activity.StateDispatcher;
import com.vivo.unionsdk.dynamic.client.hook.HookInstaller;
import com.vivo.unionsdk.dynamic.client.internal.RuntimeHolder;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.m.loader.ModuleLoader;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

import java.util.HashMap;
import java.util.Map;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public abstract class BaseSdkClient implements ISdkClient {
    /**
     * Set to true by checkCurrentProcess when the process names differ; no code in this class sets
     * it back to false, so one mismatch marks the instance for good.
     */
    protected boolean isOtherProcess;
    /**
     * Created in the constructor so it is never null; initSdk fills it from the config map, and
     * subclasses pass it on to their managers.
     */
    protected VivoConfigInfo configInfo;

    public BaseSdkClient() {
        this.configInfo = new VivoConfigInfo();
    }

    // Flags the client as running outside the configured process (defaults to the package name).
    private boolean checkCurrentProcess(Context context, String appId, VivoConfigInfo configInfo) {
    // The check must run on the main thread; from any other thread it throws
    // IllegalArgumentException before anything is flagged.
    if (Looper.myLooper() != context.getMainLooper())
      throw new IllegalArgumentException(StringDecryptor.decryptString(new byte[]{}, 247));
    // A null or empty appId is rejected with an exception, which leaves initSdk stopped after
    // configInfo has already been filled.
    if (TextUtils.isEmpty(appId))
      throw new IllegalArgumentException(StringDecryptor.decryptString(new byte[]{}, 165));
    String processName = configInfo.getProcessName();
    // With no configured process name the package name is used, so by default only the app's main
    // process counts as the right one.
    if (TextUtils.isEmpty(processName))
      processName = context.getPackageName(); 
    // An app type of -1 is treated as unset and replaced with 1 on the shared configInfo, so later
    // readers see 1.
    if (configInfo.getAppType() == -1)
      configInfo.setAppType(1); 
    String currentProcess = Helpers.getCurrentProcessNameNew(context);
    String message = StringDecryptor.decryptString(new byte[]{}, 4) + processName + StringDecryptor.decryptString(new byte[]{}, 16) + 
      currentProcess;
    LOG.d(StringDecryptor.decryptString(new byte[]{}, 129), message);
    // Exact string match: configured "com.example.game" against current "com.example.game:remote"
    // sets isOtherProcess and returns false.
    if (!processName.equals(currentProcess)) {
      this.isOtherProcess = true;
      return false;
    } 
    return true;
  }
  
  @Override
  public void cancelVibrate() {}
  
  @Override
  public void doAuthentication(final AuthenticCallback callback, final Activity act, final String gameId) {
    AuthManager.getInstance().startAuth(callback, act, gameId);
  }
  
  @Override
  public void doCall(SdkCall sdkCall) {
    // The factory picks a handler for this particular call, and the handler gets this client so it
    // can call back into it.
    CallHandlerFactory.create(sdkCall).handleCall(this, sdkCall);
  }
  
  @Override
  public void gameVibrate(int effectId) {}
  
  @Override
  public void getChannelInfo(ChannelInfoCallback callback) {
    ChannelInfoManager.getInstance().addCallback(callback);
  }
  
  @Override
  public String getVersion() {
    return StringDecryptor.decryptString(new byte[]{}, 220);
  }
  
  @Override
  public void initSdk(Context context, String appId, Map<String, String> config, SdkInitCallback sdkInitCallback, InitCallback initCallback) {
    // The map is loaded before anything is checked, so configInfo holds the caller's values even
    // in a process that stops early.
    this.configInfo.fromMap(config);
    this.configInfo.setInitCallback(initCallback);
    // This runs before checkCurrentProcess, so it receives the app type exactly as the map gave
    // it, which may still be -1.
    CookieSyncScheduler.getInstance().updateState(this.configInfo.isPassPrivacy(), this.configInfo.getAppType());
    // The boolean result is not used; the early return below reads isOtherProcess instead.
    checkCurrentProcess(context, appId, this.configInfo);
    if (this.isOtherProcess)
      return; 
    Wave.init();
    ContextHolder.init(context);
    ChannelInfoManager.getInstance().init(context);
    ConfigManager.getInstance().init(context);
    updateVivoPhoneFlag(context);
    AuthManager.getInstance().setAccessToken(appId);
    // State 1 marks setup begun; the hook task below moves it to 2, and registerLoginInfo only
    // acts while it is at most 2.
    StateDispatcher.getInstance().setState(1);
    // sdkInitCallback is called only from this task, so in another process, or if the task never
    // runs, the caller gets no finish signal.
    HookInstaller.install(context, config.get(StringDecoderB.decryptString(new byte[]{}, 175)), new SafetyTask() {
          @Override
          public void doTask() {
            LOG.d(StringDecoderB.decryptString(new byte[]{}, 132), StringDecryptor.decryptString(new byte[]{}, 121));
            ModuleLoader.loadModules(RuntimeHolder.get(), config);
            StateDispatcher.getInstance().setState(2);
            sdkInitCallback.onInitFinished();
          }
        });
  }
  
  @Override
  public void jumpGameCenter(Activity activity) {
    // Both the second and third entries carry the activity's package name under different keys.
    HashMap<String, String> params = new HashMap<String, String>();
    params.put(StringDecoderB.decryptString(new byte[]{}, 120), StringDecoderB.decryptString(new byte[]{}, 108));
    params.put(StringDecoderB.decryptString(new byte[]{}, 236), activity.getPackageName());
    params.put(StringDecoderB.decryptString(new byte[]{}, 40), activity.getPackageName());
    params.put(StringDecryptor.decryptString(new byte[]{}, 204), StringDecryptor.decryptString(new byte[]{}, 49));
    params.put(StringDecoderB.decryptString(new byte[]{}, 114), StringDecryptor.decryptString(new byte[]{}, 244));
    JumpUtils.jumpToGameCenter(activity, StringDecoderB.decryptString(new byte[]{}, 115), activity.getPackageName(), params);
  }
  
  @Override
  public void onCrash(Throwable throwable) {
    // The true flag is passed to CrashReporter together with the throwable.
    CrashReporter.getInstance().report(throwable, true);
  }
  
  @Override
  public void onPrivacyAgreed(Context context) {
    CookieSyncScheduler.getInstance().reportStart(context);
  }
  
  /**
   * Payment, role and command methods are empty here and do something only where a subclass
   * overrides them.
   */
  @Override
  public void payForGame(Activity paramActivity, VivoPayInfo paramVivoPayInfo, VivoPayCallback paramVivoPayCallback) {}
  
  @Override
  public void paySign(Activity paramActivity, SignPayInfo paramSignPayInfo, SignPayResultCallback paramSignPayResultCallback) {}
  
  @Override
  public void payWithhold(Activity paramActivity, VivoPayInfo paramVivoPayInfo, VivoPayCallback paramVivoPayCallback) {}
  
  @Override
  public void registerLoginInfo(Activity activity, String openId, String userName, String authToken, String extra) {
    // Only a client that is not yet past state 2 moves to 3 and then 4 in order: from 2 it ends at
    // 4, from 4 it stays unchanged.
    if (StateDispatcher.getInstance().getState() <= 2) {
      StateDispatcher.getInstance().setState(3);
      StateDispatcher.getInstance().setState(4);
    } 
  }
  
  @Override
  public void reportRoleInfo(VivoRoleInfo roleInfo) {}
  
  @Override
  public void reset() {}
  
  @Override
  public void sendCommand(Context context, String key, String value, VivoCallback callback) {}
  
  @Override
  public void showCoolLight(int level) {}
  
  private void updateVivoPhoneFlag(final Context context) {
    // The key depends on Helpers.isVivoMobile(), and the same key is used to read the config and
    // to store the flag.
    final String vivoKey = Helpers.isVivoMobile() ? StringDecryptor.decryptString(new byte[]{}, 64)
      : StringDecoderB.decryptString(new byte[]{}, 189);
    ConfigManager.getInstance().fetch(context.getPackageName(), new ConfigManager.Listener() {
          @Override
          public void onChanged() {
            boolean matched;
            String configValue = ConfigManager.getInstance().getConfig(vivoKey, "");
            boolean vivoPhone = false;
            // A match means the non-empty config value contains either the fixed token or this
            // device's product name.
            if (!TextUtils.isEmpty(configValue) && (configValue.contains(StringDecoderB.decryptString(new byte[]{}, 64)) || configValue.contains(Device.getProductName()))) {
              matched = true;
            } else {
              matched = false;
            } 
            ChannelPrefs channelPrefs = ChannelPrefs.getInstance(context);
            if (matched)
              vivoPhone = true; 
            // False is written as well as true, so each config change overwrites an earlier
            // result.
            channelPrefs.putBoolean(vivoKey, vivoPhone);
          }
        });
  }
}
