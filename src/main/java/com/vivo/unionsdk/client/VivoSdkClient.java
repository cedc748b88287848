/*
 * Concrete client that reuses the base setup and hands almost every public SDK operation to the
 * UnionSdkManager singleton; getUserInfo instead asks PluginManager for a plugin by package.
 * initSdk runs the base setup first and starts UnionSdkManager with the base configInfo only when
 * the base has not flagged another process. Apart from initSdk, only
 * registerOrderResultEventHandler checks that flag; every other method forwards whatever the
 * process.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.core.PluginDetail;
import com.vivo.sdkplugin.core.PluginManager;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.utils.LOG;

import java.util.List;
import java.util.Map;

import app.crypto.StringDecryptor;

public class VivoSdkClient extends BaseSdkClient {
  @Override
  public void cancelVibrate() {
    // Replaces the base's empty version, so vibration calls reach the manager here.
    UnionSdkManager.getInstance().cancelVibrate();
  }
  
  @Override
  public void exit(Activity paramActivity, VivoExitCallback paramVivoExitCallback) {
    UnionSdkManager.getInstance().exit(paramActivity, paramVivoExitCallback);
  }
  
  /**
   * Still a no-op in this subclass, so the callback is never called.
   */
  @Override
  @Deprecated
  public void fillRealNameInfo(Activity paramActivity, FillRealNameCallback paramFillRealNameCallback) {}
  
  @Override
  public void gameVibrate(int paramInt) {
    UnionSdkManager.getInstance().gameVibrate(paramInt);
  }
  
  @Override
  public void getRealNameInfo(Activity paramActivity, VivoRealNameInfoCallback paramVivoRealNameInfoCallback) {
    UnionSdkManager.getInstance().queryRealNameInfo(paramActivity, paramVivoRealNameInfoCallback);
  }
  
  /**
   * Returns the plugin detail PluginManager finds for the given package string, or whatever it
   * returns when nothing matches.
   */
  @Override
  public PluginDetail getUserInfo(String paramString) {
    return PluginManager.getInstance().findPluginByPackage(paramString);
  }
  
  @Override
  public void initSdk(Context paramContext, String paramString, Map<String, String> paramMap, SdkInitCallback paramSdkInitCallback, InitCallback paramInitCallback) {
    // The base call must come first because it fills configInfo and sets isOtherProcess, and both
    // are read just below.
    super.initSdk(paramContext, paramString, paramMap, paramSdkInitCallback, paramInitCallback);
    if (this.isOtherProcess) {
      LOG.d(StringDecryptor.decryptString(new byte[]{}, 160), StringDecryptor.decryptString(new byte[]{}, 13));
      return;
    } 
    // UnionSdkManager receives the same configInfo the base filled from the map, together with a
    // fixed false flag.
    UnionSdkManager.getInstance().init(paramContext, paramString, false, this.configInfo);
  }
  
  @Override
  public void jumpTo(VivoConstants.JumpType paramJumpType) {
    UnionSdkManager.getInstance().openJumpType(paramJumpType);
  }
  
  @Override
  public void login(Activity paramActivity) {
    UnionSdkManager.getInstance().login(paramActivity);
  }
  
  @Override
  public void payForGame(Activity paramActivity, VivoPayInfo paramVivoPayInfo, VivoPayCallback paramVivoPayCallback) {
    // Each payment entry point maps to its own manager method: payForGame to pay, payV2 to
    // payWithOrder, payNowV2 to payWithOrderAndType with the extra int.
    UnionSdkManager.getInstance().pay(paramActivity, paramVivoPayInfo, paramVivoPayCallback);
  }
  
  @Override
  public void payNowV2(Activity paramActivity, VivoPayInfo paramVivoPayInfo, VivoPayCallback paramVivoPayCallback, int paramInt) {
    UnionSdkManager.getInstance().payWithOrderAndType(paramActivity, paramVivoPayInfo, paramVivoPayCallback, paramInt);
  }
  
  @Override
  public void paySign(Activity paramActivity, SignPayInfo paramSignPayInfo, SignPayResultCallback paramSignPayResultCallback) {
    UnionSdkManager.getInstance().signPay(paramActivity, paramSignPayInfo, paramSignPayResultCallback);
  }
  
  @Override
  public void payV2(Activity paramActivity, VivoPayInfo paramVivoPayInfo, VivoPayCallback paramVivoPayCallback) {
    UnionSdkManager.getInstance().payWithOrder(paramActivity, paramVivoPayInfo, paramVivoPayCallback);
  }
  
  @Override
  public void payWithhold(Activity paramActivity, VivoPayInfo paramVivoPayInfo, VivoPayCallback paramVivoPayCallback) {
    UnionSdkManager.getInstance().withHoldPay(paramActivity, paramVivoPayInfo, paramVivoPayCallback);
  }
  
  @Override
  public void queryOrderResult(String paramString) {
    // The string is passed as it is to refreshLoginStatus.
    UnionSdkManager.getInstance().refreshLoginStatus(paramString);
  }
  
  @Override
  public void queryVibrateStatus(VibrateStatusCallback paramVibrateStatusCallback) {
    UnionSdkManager.getInstance().queryVibrateStatus(paramVibrateStatusCallback);
  }
  
  @Override
  public void recharge(Activity paramActivity, VivoRechargeInfo paramVivoRechargeInfo, VivoPayCallback paramVivoPayCallback) {
    UnionSdkManager.getInstance().recharge(paramActivity, paramVivoRechargeInfo, paramVivoPayCallback);
  }
  
  @Override
  public void registerAccountCallback(Activity paramActivity, VivoAccountCallback paramVivoAccountCallback) {
    UnionSdkManager.getInstance().addAccountCallback(paramActivity, paramVivoAccountCallback);
  }
  
  @Override
  public void registerLoginInfo(Activity paramActivity, String paramString1, String paramString2, String paramString3, String paramString4) {
    // Overrides the base without calling super, so the base's StateDispatcher step from state 3 to
    // 4 does not happen for this client.
    UnionSdkManager.getInstance().registerLogin(paramActivity, paramString1, paramString2, paramString3, paramString4);
  }
  
  @Override
  public void registerOrderResultEventHandler(Context paramContext, MissOrderEventHandler paramMissOrderEventHandler) {
    // In another process the handler is dropped and never registered.
    if (this.isOtherProcess)
      return; 
    UnionSdkManager.getInstance().setMissOrderHandler(paramContext, paramMissOrderEventHandler);
  }
  
  @Override
  public void registerSecretaryHandler(Context paramContext, SecretaryHandler paramSecretaryHandler) {
    UnionSdkManager.getInstance().setSecretaryHandler(paramContext, paramSecretaryHandler);
  }
  
  @Override
  public void reportOrderComplete(List<String> paramList, boolean paramBoolean) {
    // Only the list reaches the manager; the boolean parameter is not used.
    UnionSdkManager.getInstance().sendMultiLogin(paramList);
  }
  
  @Override
  public void reportRoleInfo(VivoRoleInfo paramVivoRoleInfo) {
    UnionSdkManager.getInstance().reportRoleInfo(paramVivoRoleInfo);
  }
  
  @Override
  public void requestCommunityInfo(VivoCommunityCallback paramVivoCommunityCallback) {
    UnionSdkManager.getInstance().requestCommunity(paramVivoCommunityCallback);
  }
  
  @Override
  public void reset() {
    // Releasing the manager replaces the base's empty reset.
    UnionSdkManager.getInstance().release();
  }
  
  @Override
  public void sendCommand(Context paramContext, String paramString1, String paramString2, VivoCallback paramVivoCallback) {
    UnionSdkManager.getInstance().callVivoUnion(paramContext, paramString1, paramString2, paramVivoCallback);
  }
  
  @Override
  public void showCoolLight(int paramInt) {
    // The level is forwarded unchanged, with no range check here.
    UnionSdkManager.getInstance().showCoolLight(paramInt);
  }
}
