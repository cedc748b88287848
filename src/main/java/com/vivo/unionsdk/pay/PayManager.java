/*
 * Builds a signed-in payment request as a URL, opens it in a web page, and later turns the page's
 * outcome into a callback result. One shared instance keeps the token info, the request in flight,
 * its URL, any recorded result and a count of pending resumes. startPay or startPayWithType must
 * come first: they reset the state, store the callback and info, set paying, and open the URL.
 * recordResult may then store an outcome, retryPay may reopen the same URL, and finishPay delivers
 * the result to the callback and resets the state.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.core.PluginDetail;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportHelper2;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;
import com.vivo.unionsdk.web.CookieHelper;

import java.util.Map;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class PayManager {
   private static PayManager instance;
   /**
    * Account values appended to every pay URL; resetState leaves them alone, so they carry over
    * between payments until clearTokenInfo or a setter replaces them.
    */
   private PayTokenInfo tokenInfo;
   private boolean paying;
   private String payUrl;
   private VivoPayInfo payInfo;
   private OrderResultInfo resultInfo;
   private VivoPayCallback callback;
   /**
    * Not touched by resetState, so the mode chosen stays in force for every later payment.
    */
   private boolean testMode;
   /**
    * Number of times retryPay has reopened the page that finishPay still has to absorb before it
    * delivers a result.
    */
   private int resumeCount;

   /**
    * Created lazily; the method lock stops two threads from each building an instance.
    */
   public static synchronized PayManager getInstance() {
      if (instance == null) {
         instance = new PayManager();
      }

      return instance;
   }

   /**
    * Clears only the per-payment state; callback, tokenInfo and testMode keep their values.
    */
   private void resetState() {
      this.paying = false;
      this.resultInfo = null;
      this.payUrl = null;
      this.payInfo = null;
      this.resumeCount = 0;
   }

   public boolean isPaying() {
      return this.paying;
   }

   /**
    * Unlike resetState, this also drops the account values, so the next URL carries no token
    * fields.
    */
   public void clearTokenInfo() {
      this.resetState();
      this.tokenInfo = null;
   }

   private void reportPayStart(Context context) {
      String[] args = new String[]{};
      ReportHelper2.reportEvent(context, StringDecryptor.decryptString(new byte[]{}, 142), args);
   }

   /**
    * Replaces any earlier token with whatever the cookie parser returns.
    */
   public void setTokenInfo(String cookie) {
      this.tokenInfo = CookieHelper.parseAccountCookie(cookie);
   }

   /**
    * A null detail is ignored and the earlier token stays in place.
    */
   public void setTokenInfo(PluginDetail pluginDetail) {
      if (pluginDetail == null) {
         return;
      }

      // The detail's name fills both of the first two token fields, and the same detail is also
      // handed to the account manager.
      this.tokenInfo = new PayTokenInfo(pluginDetail.getName(), pluginDetail.getName(), pluginDetail.getSharedPackage());
      AccountManager.getInstance().setAccountInfo(pluginDetail);
   }

   /**
    * Any payment already in progress is dropped by resetState before the new one starts.
    */
   public void startPay(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
      this.resetState();
      this.callback = callback;
      this.payInfo = info;
      ReportHelper2.submitPayOrder(activity, info);
      Map params = info.toMapParams();
      params.put(StringDecryptor.decryptString(new byte[]{}, 176), StringDecoderB.decryptString(new byte[]{}, 2));
      String amount = info.getOrderAmount();
      params.put(StringDecryptor.decryptString(new byte[]{}, 50), amount);
      String desc = info.getProductDesc();
      params.put(StringDecryptor.decryptString(new byte[]{}, 186), desc);
      params.put(StringDecryptor.decryptString(new byte[]{}, 17), StringDecoderB.decryptString(new byte[]{}, 51));
      // Which fixed key and value are added depends on whether the order already carries a
      // transaction number; an empty or null one picks the first pair.
      if (TextUtils.isEmpty(info.getTransNo())) {
         params.put(StringDecoderB.decryptString(new byte[]{}, 32), StringDecoderB.decryptString(new byte[]{}, 129));
      } else {
         params.put(StringDecryptor.decryptString(new byte[]{}, 88), StringDecryptor.decryptString(new byte[]{}, 229));
      }

      // Does nothing while no token is set, so the URL is then built without account fields.
      this.addTokenParams(params);
      String version = Helpers.formatPackageVersion(activity);
      params.put(StringDecoderB.decryptString(new byte[]{}, 214), version);
      params.put(StringDecoderB.decryptString(new byte[]{}, 219), StringDecryptor.decryptString(new byte[]{}, 148));
      String key = StringDecryptor.decryptString(new byte[]{}, 151);
      // testMode picks which of two fixed values goes under this key.
      String value = this.testMode ? StringDecryptor.decryptString(new byte[]{65, 103, 61, 61, 10}, 51) : StringDecryptor.decryptString(new byte[]{75, 119, 61, 61, 10}, 27);
      params.put(key, value);
      Map<String, String> extraMap = info.getExtraMap();
      // The extra value is copied only when the map holds the checked key; a null map adds
      // nothing.
      if (extraMap != null && extraMap.containsKey(StringDecoderB.decryptString(new byte[]{}, 234))) {
         Object extra = extraMap.get(StringDecryptor.decryptString(new byte[]{}, 101));
         params.put(StringDecoderB.decryptString(new byte[]{}, 112), extra);
      }

      // payUrl and paying are set before the page opens so that retryPay can reopen the same URL
      // and isPaying reports true.
      String url = UrlHelpers.appendParams(StringDecoderB.decryptString(new byte[]{}, 136), params);
      this.payUrl = url;
      this.paying = true;
      AccountManager.getInstance().jumpToWebPage(activity, url, 1);
      this.reportPayStart(activity.getApplicationContext());
   }

   /**
    * Adds three token values under fixed keys; a null map or unset token adds nothing.
    */
   private void addTokenParams(Map<String, String> params) {
      if (params != null && this.tokenInfo != null) {
         String openId = this.tokenInfo.resolveName();
         params.put(StringDecoderB.decryptString(new byte[]{}, 86), openId);
         String pkgName = this.tokenInfo.getName();
         params.put(StringDecoderB.decryptString(new byte[]{}, 77), pkgName);
         String pkg = this.tokenInfo.getPackageName();
         params.put(StringDecoderB.decryptString(new byte[]{}, 106), pkg);
      }

   }

   /**
    * Follows startPay, but also adds payType as a decimal string (3 becomes "3"), and it does not
    * read the info's extra map.
    */
   public void startPayWithType(Activity activity, VivoPayInfo info, VivoPayCallback callback, int payType) {
      this.resetState();
      this.callback = callback;
      this.payInfo = info;
      ReportHelper2.submitPayOrder(activity, info);
      Map<String, String> params = info.toMapParams();
      params.put(StringDecoderB.decryptString(new byte[]{}, 73), StringDecryptor.decryptString(new byte[]{}, 184));
      String type = String.valueOf(payType);
      params.put(StringDecryptor.decryptString(new byte[]{}, 255), type);
      String amount = info.getOrderAmount();
      params.put(StringDecryptor.decryptString(new byte[]{}, 17), amount);
      String desc = info.getProductDesc();
      params.put(StringDecoderB.decryptString(new byte[]{}, 125), desc);
      params.put(StringDecoderB.decryptString(new byte[]{}, 37), StringDecoderB.decryptString(new byte[]{}, 5));
      if (TextUtils.isEmpty(info.getTransNo())) {
         params.put(StringDecoderB.decryptString(new byte[]{}, 38), StringDecryptor.decryptString(new byte[]{}, 36));
      } else {
         params.put(StringDecoderB.decryptString(new byte[]{}, 19), StringDecryptor.decryptString(new byte[]{}, 61));
      }

      this.addTokenParams(params);
      String version = Helpers.formatPackageVersion(activity);
      params.put(StringDecryptor.decryptString(new byte[]{}, 210), version);
      params.put(StringDecryptor.decryptString(new byte[]{}, 174), StringDecryptor.decryptString(new byte[]{}, 118));
      params.put(StringDecryptor.decryptString(new byte[]{}, 219), this.testMode ? StringDecryptor.decryptString(new byte[]{}, 145) : StringDecoderB.decryptString(new byte[]{}, 125));
      String url = UrlHelpers.appendParams(StringDecryptor.decryptString(new byte[]{}, 245), params);
      this.payUrl = url;
      this.paying = true;
      AccountManager.getInstance().jumpToWebPage(activity, url, 1);
      this.reportPayStart(activity.getApplicationContext());
   }

   /**
    * Works only after a start has stored both URL and info. Each reopen adds one pending resume;
    * for example, two retries set the count to 2.
    */
   public void retryPay(Activity activity) {
      if (!TextUtils.isEmpty(this.payUrl) && this.payInfo != null) {
         ++this.resumeCount;
         AccountManager.getInstance().jumpToWebPage(activity, this.payUrl, 1);
      }

   }

   /**
    * Ignored unless a payment has been started with a callback; a later call overwrites the
    * earlier result. The price is taken from the stored order, not from the caller.
    */
   public void recordResult(int ret, String cpOrderNo, String transNo) {
      if (this.payInfo != null && this.callback != null) {
         StringBuilder b = new StringBuilder(StringDecoderB.decryptString(new byte[]{}, 53));
         b.append(ret).append(StringDecoderB.decryptString(new byte[]{}, 232)).append(cpOrderNo).append(StringDecoderB.decryptString(new byte[]{}, 42)).append(transNo);
         LOG.d(StringDecoderB.decryptString(new byte[]{}, 7), b.toString());
         OrderResultInfo resultInfo = new OrderResultInfo.Builder().transNo(transNo).cpOrderNumber(cpOrderNo).productPrice(this.payInfo.getOrderAmount()).resultCode(ret).build();
         this.resultInfo = resultInfo;
      }
   }

   /**
    * Needs a prior start, since payInfo and callback are read once no resumes are pending. After
    * two retries, the first two calls lower the count to 1 and then 0, and the third delivers the
    * result.
    */
   public void finishPay(Context context) {
      // Each retried pay page returns once more before the result is delivered
      if (this.resumeCount > 0) {
         --this.resumeCount;
      } else {
         // With no recorded outcome, a result with code -1 is built from the stored order's
         // numbers.
         if (this.resultInfo == null) {
            this.resultInfo = (new OrderResultInfo.Builder()).transNo(this.payInfo.getTransNo()).cpOrderNumber(this.payInfo.getCpOrderNo()).productPrice(this.payInfo.getOrderAmount()).resultCode(-1).build();
         }

         this.callback.onVivoPayResult(this.resultInfo.getResultCode(), this.resultInfo);
         this.reportResult(context, this.resultInfo.getResultCode(), this.payInfo.getTransNo());
         StringBuilder b = new StringBuilder(StringDecryptor.decryptString(new byte[]{}, 140));
         b.append(this.resultInfo.getResultCode()).append(StringDecryptor.decryptString(new byte[]{}, 3)).append(this.resultInfo.getTransNo());
         LOG.d(StringDecoderB.decryptString(new byte[]{}, 146), b.toString());
         // Reset comes last because the report and log above still read payInfo and resultInfo.
         this.resetState();
      }

   }

   /**
    * Sends a fixed tag, the result code as text and the transaction number, in that order.
    */
   private void reportResult(Context context, int ret, String transNo) {
      String[] args = new String[]{StringDecoderB.decryptString(new byte[]{}, 232), String.valueOf(ret), transNo};
      ReportHelper2.reportEvent(context, StringDecoderB.decryptString(new byte[]{}, 95), args);
   }

   public void setTestMode(boolean testMode) {
      this.testMode = testMode;
   }
}
