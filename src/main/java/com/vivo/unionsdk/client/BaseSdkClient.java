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
    protected boolean isOtherProcess;
    protected VivoConfigInfo configInfo;

    public BaseSdkClient() {
        this.configInfo = new VivoConfigInfo();
    }

    // Flags the client as running outside the configured process (defaults to the package name).
    private boolean checkCurrentProcess(Context paramContext, String paramString, VivoConfigInfo paramVivoConfigInfo) {
    if (Looper.myLooper() != paramContext.getMainLooper())
      throw new IllegalArgumentException(StringDecryptor.decryptString(new byte[]{}, 247));
    if (TextUtils.isEmpty(paramString))
      throw new IllegalArgumentException(StringDecryptor.decryptString(new byte[]{}, 165));
    String str = paramVivoConfigInfo.getProcessName();
    if (TextUtils.isEmpty(str))
      str = paramContext.getPackageName(); 
    if (paramVivoConfigInfo.getAppType() == -1)
      paramVivoConfigInfo.setAppType(1); 
    String currentProcess = Helpers.getCurrentProcessNameNew(paramContext);
    String message = StringDecryptor.decryptString(new byte[]{}, 4) + str + StringDecryptor.decryptString(new byte[]{}, 16) + 
      currentProcess;
    LOG.d(StringDecryptor.decryptString(new byte[]{}, 129), message);
    if (!str.equals(currentProcess)) {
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
  public void doCall(SdkCall paramSdkCall) {
    CallHandlerFactory.create(paramSdkCall).handleCall(this, paramSdkCall);
  }
  
  @Override
  public void gameVibrate(int paramInt) {}
  
  @Override
  public void getChannelInfo(ChannelInfoCallback paramChannelInfoCallback) {
    ChannelInfoManager.getInstance().addCallback(paramChannelInfoCallback);
  }
  
  @Override
  public String getVersion() {
    return StringDecryptor.decryptString(new byte[]{}, 220);
  }
  
  @Override
  public void initSdk(Context paramContext, String paramString, Map<String, String> paramMap, SdkInitCallback paramSdkInitCallback, InitCallback paramInitCallback) {
    this.configInfo.fromMap(paramMap);
    this.configInfo.setInitCallback(paramInitCallback);
    CookieSyncScheduler.getInstance().updateState(this.configInfo.isPassPrivacy(), this.configInfo.getAppType());
    checkCurrentProcess(paramContext, paramString, this.configInfo);
    if (this.isOtherProcess)
      return; 
    Wave.init();
    ContextHolder.init(paramContext);
    ChannelInfoManager.getInstance().init(paramContext);
    ConfigManager.getInstance().init(paramContext);
    updateVivoPhoneFlag(paramContext);
    AuthManager.getInstance().setAccessToken(paramString);
    StateDispatcher.getInstance().setState(1);
    HookInstaller.install(paramContext, paramMap.get(StringDecoderB.decryptString(new byte[]{}, 175)), new SafetyTask() {
          @Override
          public void doTask() {
            LOG.d(StringDecoderB.decryptString(new byte[]{}, 132), StringDecryptor.decryptString(new byte[]{}, 121));
            ModuleLoader.loadModules(RuntimeHolder.get(), paramMap);
            StateDispatcher.getInstance().setState(2);
            paramSdkInitCallback.onInitFinished();
          }
        });
  }
  
  @Override
  public void jumpGameCenter(Activity paramActivity) {
    HashMap<String, String> hashMap1 = new HashMap<String, String>();
    String str = StringDecoderB.decryptString(new byte[]{}, 120);
    hashMap1.put(str, StringDecoderB.decryptString(new byte[]{}, 108));
    hashMap1.put(StringDecoderB.decryptString(new byte[]{}, 236), paramActivity.getPackageName());
    hashMap1.put(StringDecoderB.decryptString(new byte[]{}, 40), paramActivity.getPackageName());
    hashMap1.put(StringDecryptor.decryptString(new byte[]{}, 204), StringDecryptor.decryptString(new byte[]{}, 49));
    hashMap1.put(StringDecoderB.decryptString(new byte[]{}, 114), StringDecryptor.decryptString(new byte[]{}, 244));
    str = paramActivity.getPackageName();
    JumpUtils.jumpToGameCenter(paramActivity, StringDecoderB.decryptString(new byte[]{}, 115), str, hashMap1);
  }
  
  @Override
  public void onCrash(Throwable paramThrowable) {
    CrashReporter.getInstance().report(paramThrowable, true);
  }
  
  @Override
  public void onPrivacyAgreed(Context paramContext) {
    CookieSyncScheduler.getInstance().reportStart(paramContext);
  }
  
  @Override
  public void payForGame(Activity paramActivity, VivoPayInfo paramVivoPayInfo, VivoPayCallback paramVivoPayCallback) {}
  
  @Override
  public void paySign(Activity paramActivity, SignPayInfo paramSignPayInfo, SignPayResultCallback paramSignPayResultCallback) {}
  
  @Override
  public void payWithhold(Activity paramActivity, VivoPayInfo paramVivoPayInfo, VivoPayCallback paramVivoPayCallback) {}
  
  @Override
  public void registerLoginInfo(Activity paramActivity, String paramString1, String paramString2, String paramString3, String paramString4) {
    if (StateDispatcher.getInstance().getState() <= 2) {
      StateDispatcher.getInstance().setState(3);
      StateDispatcher.getInstance().setState(4);
    } 
  }
  
  @Override
  public void reportRoleInfo(VivoRoleInfo paramVivoRoleInfo) {}
  
  @Override
  public void reset() {}
  
  @Override
  public void sendCommand(Context paramContext, String paramString1, String paramString2, VivoCallback paramVivoCallback) {}
  
  @Override
  public void showCoolLight(int paramInt) {}
  
  private void updateVivoPhoneFlag(final Context context) {
    final String vivoKey = Helpers.isVivoMobile() ? StringDecryptor.decryptString(new byte[]{}, 64)
      : StringDecoderB.decryptString(new byte[]{}, 189);
    ConfigManager.getInstance().fetch(context.getPackageName(), new ConfigManager.Listener() {
          @Override
          public void onChanged() {
            boolean bool2;
            String str1 = ConfigManager.getInstance().getConfig(vivoKey, "");
            boolean bool1 = false;
            if (!TextUtils.isEmpty(str1) && (str1.contains(StringDecoderB.decryptString(new byte[]{}, 64)) || str1.contains(Device.getProductName()))) {
              bool2 = true;
            } else {
              bool2 = false;
            } 
            ChannelPrefs channelPrefs = ChannelPrefs.getInstance(context);
            String str2 = vivoKey;
            if (bool2)
              bool1 = true; 
            channelPrefs.putBoolean(str2, bool1);
          }
        });
  }
}
