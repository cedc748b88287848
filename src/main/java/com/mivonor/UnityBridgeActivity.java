/*
 * Activity hosting the Unity player that declares a large set of native instance methods taking
 * strings, ints, floats, maps and arrays and returning strings, ints, booleans or arrays. Class
 * initialization calls INkIH9jk.classesInit0 and then builds one LifecycleOwner and one
 * ActivityLifecycleHelper shared by every instance. Each instance holds a tag string, three public
 * lists, a GameManager reference and two click counters. Static access$ methods let other classes
 * read or write private and inherited protected fields, and the runnables and listeners in this
 * package each keep a reference to an instance. Three methods are EventBus subscribers delivered
 * on the main thread, and the lifecycle and input overrides are native.
 */
package com.mivonor;

import crypto.StringDecoderB;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.util.INkIH9jk;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.vivo.ad.util.CallPayload;
import com.vivo.ad.util.ProfileConfig;
import com.vivo.ad.util.ActivityLifecycleHelper;
import com.vivo.ad.util.GameManager;
import com.markers.ExtraMarker;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;

import callback.AdCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extending UnityPlayerActivity is what gives this class the protected mUnityPlayer field that
 * access$200 reads.
 */
public class UnityBridgeActivity extends UnityPlayerActivity implements ExtraMarker {
    /**
     * Computed during construction by StringDecoderB.decode from a byte array and an int; it is an
     * instance field, so each new activity decodes it again.
     */
    private String TAG = StringDecoderB.decode(new byte[]{-11, -101, -14, -91, -57, -122, -27, -111, -8, -114, -25, -109, -22}, 160);
    /**
     * Starts empty for every instance. It is public and mutable, so other classes may add or
     * remove entries, and ArrayList does no locking of its own, so callers on different threads
     * must coordinate.
     */
    public ArrayList<Integer> payList = new ArrayList<>();
    /**
     * Follows the same rules as payList but holds strings; entries keep insertion order and
     * duplicates are allowed.
     */
    public ArrayList<String> tradeList = new ArrayList<>();
    public ArrayList<String> tradeInfoList = new ArrayList<>();
    /**
     * Package-private and without an initializer, so it stays null until something assigns it.
     */
    GameManager gameManager;
    /**
     * Defaults to 0 until written through access$302.
     */
    private long clickStartTime;
    /**
     * Defaults to 0; read through access$400 and written through access$402.
     */
    private int clickTime;
    /**
     * Static and final, so every activity instance and GAME_LIFECYCLE share one owner object.
     */
    private static final LifecycleOwner LIFECYCLE_OWNER;
    /**
     * Built once in the static initializer from LIFECYCLE_OWNER; access$000 returns this same
     * object on every call.
     */
    private static final ActivityLifecycleHelper GAME_LIFECYCLE;

    static {
        // Runs first during class initialization, before the anonymous LifecycleOwner or the
        // helper is created.
        INkIH9jk.classesInit0(39);
        // Must be assigned before the helper below is constructed; swapping the two statements
        // would pass a null owner to the ActivityLifecycleHelper constructor.
        LIFECYCLE_OWNER = new LifecycleOwner() {
            static {
                // The anonymous class has its own static initializer, which runs once when that
                // class is first initialized, separately from the outer class's block.
                INkIH9jk.classesInit0(102);
            }

            // getLifecycle is native; @NonNull tells callers and lint tools that a null Lifecycle
            // is not expected.
            @NonNull
            @Override
            public native Lifecycle getLifecycle();
        };
        GAME_LIFECYCLE = new ActivityLifecycleHelper(LIFECYCLE_OWNER);
    }

    /**
     * Static accessor that lets code outside this class reach the private GAME_LIFECYCLE; it needs
     * no instance.
     */
    public static ActivityLifecycleHelper access$000() {
        return GAME_LIFECYCLE;
    }

    /**
     * Returns that instance's decoded tag. Like the other accessors here, it throws
     * NullPointerException when activity is null.
     */
    public static String access$100(UnityBridgeActivity activity) {
        return activity.TAG;
    }

    /**
     * Other com.mivonor classes are not subclasses of UnityPlayerActivity and cannot read its
     * protected mUnityPlayer through a reference, so this subclass reads it for them.
     */
    public static UnityPlayer access$200(UnityBridgeActivity activity) {
        return activity.mUnityPlayer;
    }

    public static long access$300(UnityBridgeActivity activity) {
        return activity.clickStartTime;
    }

    /**
     * Setter that returns the value it stored, so a write can sit inside an expression;
     * access$302(a, 1500L) sets clickStartTime to 1500 and yields 1500.
     */
    public static long access$302(UnityBridgeActivity activity, long clickStartTime) {
        activity.clickStartTime = clickStartTime;
        return clickStartTime;
    }

    public static int access$400(UnityBridgeActivity activity) {
        return activity.clickTime;
    }

    /**
     * Same pattern for the int counter: access$402(a, 3) stores 3 and returns 3, so a caller can
     * update the count and test it in one expression.
     */
    public static int access$402(UnityBridgeActivity activity, int clickTime) {
        activity.clickTime = clickTime;
        return clickTime;
    }

    /**
     * Static and native, so it needs no activity instance to be called.
     */
    public static native void contentLayoutMoveUp();

    /**
     * Private helper whose first three parameters match onRequestPermissionsResult, plus an extra
     * int flag; when the arrays come from that callback they are parallel, index i of grantResults
     * belonging to permissions[i].
     */
    private native void requestPermissionsCallUnity(int code, String[] permissions, int[] grantResults, int flag);

    public native void AdClickedCall(String adInfo);

    public native void AdResultCall(boolean isSuccess, ProfileConfig config);

    public native boolean CDKeyIsSupport();

    public native void ClearPayList(int payId);

    public native void ClearTradeIdList(String tradeId);

    public native void ClearTradeInfoList(String tradeInfo);

    /**
     * A String[] return type admits null as well as an empty array, so callers that iterate should
     * handle both.
     */
    public native String[] GetLostTradeIdList();

    public native String[] GetLostTradeInfoList();

    /**
     * Returns primitive ints, so entries cannot be null, but the array reference itself may still
     * be null.
     */
    public native int[] GetPayList();

    public native void OpenWebGLGame(String url);

    public native void PayResultCallUnity(String payCode, String result, String orderId, String extra);

    /**
     * The overload is chosen at compile time by argument types: TJBonus(5.0, 1) picks this one,
     * and TJBonus("item", 2, 0.5, 1) picks the four-argument form.
     */
    public native void TJBonus(double amount, int source);

    public native void TJBonus(String item, int count, double price, int source);

    public native void TJBuy(String item, int count, double price);

    public native void TJChargeResult(String orderId);

    public native void TJCustomEvent(String eventId);

    /**
     * TJCustomEvent("id", null) does not compile, because null fits both this String overload and
     * the HashMap one below and neither is more specific; cast the null to choose.
     */
    public native void TJCustomEvent(String eventId, String label);

    public native void TJCustomEvent(String eventId, HashMap<String, String> params);

    /**
     * The same null ambiguity applies to TJEventValue: a literal null in the second position needs
     * a cast to String or HashMap.
     */
    public native void TJEventValue(String eventId, String label, int value);

    public native void TJEventValue(String eventId, HashMap<String, String> params, int value);

    /**
     * Int arguments widen, so TJPay(10, 20, 1) lands here with 10.0 and 20.0, not in the String
     * overload.
     */
    public native void TJPay(double money, double coin, int source);

    /**
     * The String form keeps the caller's exact decimal text, whereas double values such as 0.1
     * cannot be represented exactly.
     */
    public native void TJPay(String money, String coin, int source);

    /**
     * The double and String variants differ only in the types of money and price; a call like
     * TJPayAndBuy(6, "x", 1, 6, 0) widens the ints and picks the double variant.
     */
    public native void TJPayAndBuy(double money, String item, int count, double price, int source);

    public native void TJPayAndBuy(String money, String item, int count, String price, int source);

    public native void TJPayCharge(String item, int amount, int type);

    public native void TJProfileSignIn(String userId, String provider);

    public native void TJProfileSignOff();

    public native void TJUse(String item, int count, double price);

    public native void abConfigCallUnity(String config);

    public native void accountLevelUnity(String level);

    /**
     * EventBus calls this on the main thread for each posted ProfileConfig once the object is
     * registered with a bus; posts from background threads are handed to the main thread first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void adevent(ProfileConfig config);

    public native void applicationExit();

    public native void authCertifyCallUnity(String result);

    public native int authState();

    public native void boxCallUnity(int openBoxState, String openBoxId);

    /**
     * money is a float while count is an int; cashMoney(1, u, e, 2, 3) widens 2 to 2.0f.
     */
    public native void cashMoney(int type, String userId, String extra, float money, int count);

    public native void certification(String name, String idCard);

    public native void checkAndShowDialogIfBlacklist();

    public native boolean checkHasCutout();

    public native void checkOrderId(String orderId);

    public native void closeAccount();

    public native void closeAd(String adName);

    public native void closeAutoPos(String adPositionName);

    public native void closeMSGAD(String adName);

    public native String consumePayOrder(String orderId);

    public native void coolSplashCallUnity(String event, String info);

    public native void d(String tag, String message);

    /**
     * Every touch for the window passes through here before reaching any view; returning true
     * reports the event as consumed.
     */
    @Override
    public native boolean dispatchTouchEvent(MotionEvent event);

    public native void downloadApp(String url);

    /**
     * EventBus routes by the posted object's class, so a CallPayload is delivered here and a
     * String to the overload below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void event(CallPayload payload);

    /**
     * Subscribes to every String posted to a bus this object is registered with, so unrelated
     * String posts also arrive here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void event(String message);

    public native void exposure(String name, String param);

    public native void failLevel(String levelId, String reason);

    public native void finishLevel(String levelId, String info);

    public native void gameHolidays();

    public native void gameSystemBind(String url, String userId, String accountType, String accountId, String extra,
            int bindType);

    /**
     * The first two gameSystemLogin forms have eleven parameters that differ only in the eighth, a
     * String or a HashMap; a literal null there is ambiguous and needs a cast. The third form has
     * twelve parameters and adds nickName.
     */
    public native void gameSystemLogin(String url, String userId, String password, int loginType, int serverId,
            int level, int vipLevel, String roleId, String roleName, String token, String extra);

    public native void gameSystemLogin(String url, String userId, String password, int loginType, int serverId,
            int level, int vipLevel, HashMap<String, String> params, String roleName, String token, String extra);

    public native void gameSystemLogin(String url, String userId, String password, String nickName, int loginType,
            int serverId, int level, int vipLevel, HashMap<String, String> params, String roleName, String token,
            String extra);

    public native void gameSystemQuery(String url);

    /**
     * The two twelve-argument gameSystemQuery forms differ only in the ninth argument, String
     * roleId or HashMap params, so a null there needs a cast; the one-argument form takes only
     * url.
     */
    public native void gameSystemQuery(String url, String userId, String password, String nickName, int loginType,
            int serverId, int level, int vipLevel, String roleId, String roleName, String token, String extra);

    public native void gameSystemQuery(String url, String userId, String password, String nickName, int loginType,
            int serverId, int level, int vipLevel, HashMap<String, String> params, String roleName, String token,
            String extra);

    public native void gameSystemRegister(String url, String userId, String password, int loginType, int serverId,
            int level, int vipLevel, HashMap<String, String> params, String roleName, String token, String extra);

    /**
     * The two gameSystemReport forms differ only in the fifth argument, String roleId or HashMap
     * params; pass a typed value or a cast null.
     */
    public native void gameSystemReport(String url, int type, int value, int level, String roleId, String token,
            String extra);

    public native void gameSystemReport(String url, int type, int value, int level, HashMap<String, String> params,
            String token, String extra);

    public native void getAccountInfo();

    public native void getAccountLevel();

    public native String getAdPositionParam(String adPositionName, String key);

    public native String getAndroidId();

    public native String getAppKey();

    public native String getAppName();

    public native String getAppid();

    public native String getAssetsFileData(String fileName);

    public native boolean getAuditSwitch();

    public native String getAutoNodeInfo();

    public native int getBannerHeight(String adPositionName);

    public native void getBlackConfig(String uid);

    public native int getButtonType(int index);

    public native String getBuyChannel();

    public native String getBuyUserId();

    public native String getCLsn();

    public native void getCashConfig();

    public native String getChannel();

    public native int getChargeStatus();

    public native void getChatList();

    public native String getCity();

    public native String getConfigValue(String key);

    public native String getConfigVigameValue(String key);

    public native boolean getConsumeOrderSwitch();

    public native String getCountry();

    public native int getCurBatteryLev();

    public native String getCustomSwitch(String key);

    public native String getDefaultFeeInfo();

    /**
     * getDefaultFeeItem(3) and getDefaultFeeItem("3") reach different overloads, and no conversion
     * between the int and String id takes place in Java.
     */
    public native String getDefaultFeeItem(int id);

    public native String getDefaultFeeItem(String id);

    public native int getDefaultPayType();

    public native void getDhmInfo(String code);

    public native String getDnid();

    public native long getElapsedRealtime();

    public native String getFeeInfoByType(int payType);

    /**
     * The same split applies here: an int id selects this overload and a String id the next one.
     */
    public native String getFeeItemByTypeAndId(int payType, int id);

    public native String getFeeItemByTypeAndId(int payType, String id);

    public native void getGameNoticeConfig();

    public native int getGiftCtrlFlagUse(int index);

    public native void getHbGroupMsg(int type, String groupId);

    public native int getHideAdFlag();

    public native String getHostUrl(String key, String defaultValue);

    public native String getImei();

    public native String getImsi();

    public native void getIntegralData();

    public native void getInviteDevoteList(int page, int limit);

    public native void getInviteDrawList(int page, int limit);

    public native void getInviteInfo();

    public native String getIp();

    public native int getIsHarmonyOs();

    public native boolean getKeyEnable();

    public native String getLanguage();

    public native String getLaunchOption();

    public native void getLoginNoticeConfig();

    public native void getLostOrderData();

    public native void getLostOrderDataV3();

    public native String getLsn();

    public native void getMailConfig(String userId);

    public native int getMarketType();

    public native int getMusicVolume();

    public native String getNativeData(String key);

    public native int getNetState();

    public native String getOaid();

    public native String getOpenGLVersion();

    public native void getOrderData(String orderId);

    public native void getOrderDataV3(String orderId);

    public native String getPkgName();

    public native String getPrjid();

    public native void getProdouctData();

    public native void getProdouctDataV3();

    public native int getQuestionResState();

    public native void getQuestionWinConfig();

    public native String getRedPacketSwitch();

    public native String getRemoteUrl(String key, String defaultValue);

    public native void getReportUserData();

    public native String getScreenSafeRect();

    public native String getSignature();

    public native String getSubChannel();

    public native int getSurveyResState();

    public native void getSurveyVerForNet();

    public native void getSurveyWinConfig();

    public native String getTasksActvitys();

    public native String getUnshippedOrderList();

    public native void getUnshippedOrderListInThread();

    public native String getUpdateInfo();

    public native void getUserInfo(int type);

    public native void getUserInfoResultCallUnity(boolean isSuccess, String userInfo);

    public native void getUserSysInfo(String info);

    public native String getUuid();

    public native void getVerForNet();

    public native String getVerName();

    public native int getVideoLimitOpenNum();

    public native void getWeChatInfo(int type);

    public native String getWifiSSID();

    public native String getXyxConfigString();

    public native boolean grantedPermission(String permission);

    public native void hideUpdateWin();

    public native boolean identityCardVerification(String idCard);

    public native void init();

    public native void initGameConfig(int code);

    public native void inviteADReport(int type);

    public native void inviteBindWX(String openId, String openNickName, String openGender, String openUid);

    public native void inviteGetRankInfo();

    public native void inviteLogin();

    public native void invitePassReport(int type);

    public native void inviteShare();

    public native void inviteVisit();

    /**
     * A float holds about seven significant decimal digits, so 0.1f is stored as
     * 0.100000001490116...; compare amounts with a tolerance rather than with ==.
     */
    public native void inviteWithDraw(int id, float amount);

    public native boolean isAdBeOpenInLevel(String levelName, int levelOrder);

    public native boolean isAdReady(String adName);

    public native boolean isAdTypeExist(String adType);

    public native boolean isBillingPointExist(String key);

    public native boolean isExistModule(String moduleName);

    public native boolean isMoreGameBtn();

    public native boolean isPatch();

    public native boolean isPayReady();

    public native boolean isSupportExit();

    public native boolean isSupportSocialAgent(int type);

    public native void kafkaReport(int type, String data);

    public native void login(int loginType);

    public native void loginAndGetUserInfo(int loginType);

    public native void loginResultCallUnity(boolean isSuccess);

    public native void msgAdResultCall(String result);

    public native String nativeGetConfigString();

    /**
     * amount is a float, so values such as 0.3 are stored only approximately; the remaining
     * arguments are strings.
     */
    public native void netCashAliWithDraw(String userId, String userName, String account, float amount,
            String realName, String key, String value);

    public native void netCashAwardCoins(int type);

    public native void netCashBindAL(String account);

    public native void netCashBindWX(String openId, String nickName, String gender, String unionId);

    public native void netCashCustomWithDraw(String userId, float amount);

    public native void netCashEnterWallet();

    public native void netCashGetCoins();

    public native void netCashGetNewWithDraw(String openId, String userId, float amount);

    public native void netCashGetPiggly();

    public native void netCashGetPigglyInfo();

    public native void netCashGetRecordRequire(String userId);

    public native void netCashGetRequireWithDraw(String openId, String userId, float amount);

    /**
     * netCashGetRequireWithDraw("o", "u", 5) picks this int overload, since an exact match beats
     * widening to float; pass 5f to reach the float one.
     */
    public native void netCashGetRequireWithDraw(String openId, String userId, int amount);

    public native void netCashGetUserInfo(String openId, String userId);

    public native void netCashGetWithDrawConfig();

    public native void netCashLimitWithdraw(int id, float amount);

    /**
     * The two-argument form takes only id and amount; in netCashLimitWithdraw(2, 10) the 10 widens
     * to 10.0f.
     */
    public native void netCashLimitWithdraw(String openId, int id, float amount);

    public native void netCashLogin();

    public native void netCashQuickAward(int type, String openId, int amount);

    public native void netCashWXLogin(String openId, String nickName, String gender, String unionId);

    public native void netCashWithDrawCoins(String openId, int coins, float amount);

    /**
     * netCashWithdraw follows the same pattern: (int, float) without an openId and (String, int,
     * float) with one.
     */
    public native void netCashWithdraw(int id, float amount);

    public native void netCashWithdraw(String openId, int id, float amount);

    /**
     * delay is a long, so an int argument such as 60000 widens to it; extras is typed
     * HashMap<String, String>.
     */
    public native void notifyNotification(int id, String content, long delay, int repeatType,
            HashMap<String, String> extras);

    public native void ohayooGetAbConfig(String key);

    public native void ohayooInitCallBack(String appId, String appKey, String platformName, String product,
            String advertisingId);

    public native void ohayooSetInitCallback();

    /**
     * resultCode is usually Activity.RESULT_OK (-1) or RESULT_CANCELED (0), and data may be null,
     * for example when the started activity sets no result intent.
     */
    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    public native void onAdStart(boolean isSuccess, String adType);

    @Override
    public native void onBackPressed();

    @Override
    public native void onConfigurationChanged(Configuration newConfig);

    /**
     * Android requires an onCreate override to call through to the superclass or it throws
     * SuperNotCalledException; the same rule covers onStart, onResume, onPause, onStop and
     * onDestroy below.
     */
    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onDestroy();

    /**
     * Returning true consumes the key, so the default Activity handling for that key does not run;
     * onKeyUp below follows the same contract.
     */
    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);

    @Override
    public native boolean onKeyUp(int keyCode, KeyEvent event);

    /**
     * Called on the existing instance when it is relaunched with a new intent, for example in
     * singleTop mode; getIntent() keeps returning the old intent unless setIntent is called.
     */
    @Override
    public native void onNewIntent(Intent intent);

    public native void onPageEnd(String pageName);

    public native void onPageStart(String pageName);

    @Override
    public native void onPause();

    /**
     * permissions and grantResults are parallel arrays, each result being
     * PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1); both arrays are empty when
     * the request is interrupted.
     */
    @Override
    public native void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    @Override
    public native void onResume();

    @Override
    public native void onStart();

    @Override
    public native void onStop();

    /**
     * Called with true when the window gains focus and false when it loses it, which can happen
     * without any onPause.
     */
    @Override
    public native void onWindowFocusChanged(boolean hasFocus);

    public native void openActivityNotice();

    public native void openActivityPage();

    public native void openActivityWeb(String gameNoticeUrl, String gameActivityUrl);

    public native void openAd(String adName);

    /**
     * The overload is picked by arity: openAd("name") has no position, while this form takes x, y,
     * width and height as ints.
     */
    public native void openAd(String adName, int x, int y, int width, int height);

    public native void openAppraise();

    public native void openAuth();

    public native void openAutoPos(String adPositionName);

    public native void openClientCenter(String userId, String userPassword, boolean refreshTokenFlag);

    public native void openDB();

    /**
     * Returns an int status instead of a boolean, so callers must compare against specific values.
     */
    public native int openDeepLink(String deepLink);

    public native void openDialogWeb(String title, String url);

    public native void openExitGame();

    public native void openFeedback();

    /**
     * The openFeedback overloads are chosen by argument count: none, a tag, or a tag with extra
     * info.
     */
    public native void openFeedback(String tag);

    public native void openFeedback(String tag, String info);

    public native void openInnerUrl(String url);

    public native void openIntegralActivity();

    public native void openMarket(String packageName);

    public native void openMarketPlus(String packageName, String marketName);

    public native void openMiniProgram(String appId, String path);

    public native void openMoreGame();

    public native void openNewIntegralActivity(String sessionId);

    public native void openNewIntegralActivityV3(String sessionId);

    public native boolean openNotificationSettings();

    public native void openPrivacyPolicy();

    public native void openQuestionH5(String url);

    public native void openQuestionnaire(String url);

    public native void openRank();

    public native void openSurveyH5(String url);

    public native void openUrl(String url);

    public native void openUserAgreement();

    public native void openUserAgreementByWeb();

    public native void openUserAgreementNoCompany();

    public native void openWxCustomer(String imgUrl, String customerId);

    public native void openWxCustomerResultCallUnity(String result, String info);

    /**
     * The six-int form below adds a trailing flag; x, y, width and height are ints in both forms.
     */
    public native void openYsAd(String adId, int x, int y, int width, int height);

    public native void openYsAd(String adId, int x, int y, int width, int height, int flag);

    public native int openZfbDp();

    /**
     * There are sixteen orderPay overloads: eight begin with an int payId, seven with a String
     * payCode, and one takes only a map. orderPay(7) and orderPay("7") reach different methods.
     */
    public native void orderPay(int payId);

    public native void orderPay(int payId, int payType);

    /**
     * orderPay(1, 2, 3, "u") lands here, while orderPay(1, 2, "u") selects the three-argument form
     * below.
     */
    public native void orderPay(int payId, int payType, int price, String userData);

    public native void orderPay(int payId, int payType, String userData);

    /**
     * The eight-parameter form and the nine-parameter form after it differ only by the trailing
     * extraInfo string.
     */
    public native void orderPay(int payId, int payType, String productName, String productDesc, int price,
            String orderId, String userData, String extra);

    public native void orderPay(int payId, int payType, String productName, String productDesc, int price,
            String orderId, String userData, String extra, String extraInfo);

    /**
     * orderPay(1, null) does not compile, because null fits both this String overload and the
     * HashMap one below.
     */
    public native void orderPay(int payId, String userData);

    public native void orderPay(int payId, HashMap<String, String> params);

    /**
     * orderPay(null) is ambiguous between this String overload and the map-only overload at the
     * end, so a cast is required.
     */
    public native void orderPay(String payCode);

    public native void orderPay(String payCode, int payType);

    public native void orderPay(String payCode, int payType, int price, String userData);

    public native void orderPay(String payCode, int payType, String userData);

    public native void orderPay(String payCode, int payType, String productName, String productDesc, int price,
            String orderId, String userData, String extra);

    public native void orderPay(String payCode, int payType, String productName, String productDesc, int price,
            String orderId, String userData, String extra, String extraInfo);

    public native void orderPay(String payCode, String userData);

    public native void orderPay(HashMap<String, String> params);

    /**
     * Same parameter list as orderPay(int, int, int, String) under a different name, so the choice
     * between the two is made by the method name rather than by argument types.
     */
    public native void orderPayWithType(int payId, int payType, int price, String userData);

    public native void orderPayWithType(String payCode, int payType, int price, String userData);

    public native void pullLaunchAppList(String callBackMethod);

    public native void pvpAdReport(int type);

    public native void pvpBindWX(String openId, String nickName, String gender);

    public native void pvpGameStart(String gameId);

    public native void pvpLogin(String openId, String nickName, String gender);

    public native void pvpReceiveAward(String awardId);

    public native void pvpTicketReport(int type, int count);

    public native void pvpWithDraw(String userId);

    public native void pvpWithDrawList(int page, int limit);

    public native void questionnaireUnity(boolean isSuccess);

    public native boolean redeemEnable();

    public native void registerBoxCallback(AdCallback unityAdCallBack);

    public native void replenishmentPayOrder();

    public native void reportAbTestAction(String action);

    public native void reportBalance(int type, int balance);

    public native void reportIntegral(String data);

    public native void reportUserData(String data);

    public native void reportUserDataCallUnity(String userId, int code, String info);

    public native void reportUserGameInfo(String serverName, String roleId, int roleLevel, String roleName,
            String userToken, String extra, int gameType, int gameRegion, String info);

    public native void requestAliyunOSSCallUnity(String url, boolean isSuccess);

    public native void requestApkUpdateCallUnity(String info);

    public native void requestCDKeyCallUnity(String cardKey, String result, String info);

    public native void requestCashInfoCallUnity(int type, int code, String info);

    public native void requestGameParamCallUnity(String key, int value);

    public native void requestGetNodeInfoCallUnity();

    public native void requestGetSceneNameCallUnity();

    public native void requestHbGroupInfoCallUnity(int type, String result, String info);

    public native void requestIntegralDataCallUnity(String userIntegralInfo, String otherDayIntegralDataJson);

    public native void requestInviteInfoCallUnity(int type, String result, String info);

    public native void requestNetCashInfoCallUnity(int type, String result, String info);

    /**
     * Takes a single permission name, unlike the platform's array-based request method.
     */
    public native void requestPermissions(String permission);

    public native void requestPushInfoCallUnity(boolean enabled);

    public native void requestPvpInfoCallUnity(int type, String result, String info);

    public native void requestQuestionCallUnity(String result, String info);

    public native void requestSurveyCallUnity(String result, String info);

    public native void requestXyxConfig(String key);

    public native void setALiYunUpData(String data);

    public native void setAccountId(String accountId);

    public native void setAuthForceClose(boolean isForceClose);

    public native void setCommonParameter(String parameter);

    public native void setConsumeOrderSwitch(boolean isConsumeOrderSwitch);

    public native void setDebug(boolean debug);

    public native void setDomainType(int domainType);

    public native void setGameName(String gameName);

    public native void setGameSystemUrl(String url);

    /**
     * The overload is picked by arity: one URL, or a test URL and an online URL.
     */
    public native void setGameSystemUrl(String onTestUrl, String onlineUrl);

    public native void setHideAdFlag(int hideAdFlag);

    public native void setKeyEnable(boolean keyEnable);

    public native void setLogFlag(boolean isLogFlag);

    public native void setNodeInfo(String nodeInfo);

    public native void setPayWxFirst();

    public native void setPayZfbFirst();

    public native void setSceneName(String sceneName);

    public native void setTjParameter(String parameter);

    public native void setTrackArtifact(String parameter);

    public native void share(String content);

    /**
     * share(null) does not compile, because null matches both share(String) and share(HashMap);
     * cast it to choose.
     */
    public native void share(HashMap<String, String> params);

    public native void shockPhone();

    /**
     * time is a long, so an int argument such as shockPhoneTime(200) widens and compiles.
     */
    public native void shockPhoneTime(long time);

    public native void showCdKeyDialog(String info);

    public native void showMsgAD(String adName, String position);

    public native void showPayFailDialog();

    public native void showTipDialog(String title, String message);

    public native void showToast(String message);

    public native void showYXDebugDialog();

    public native void startLevel(String levelId);

    public native void sumbitRankData(String rankName, int score, int rank, int level, int type);

    public native void test();

    public native void unshippedCallUnity(String orderId, String payCallBackInfo);

    public native void upLoadFile(String fileName, String filePath);

    public native void updateADCfg();

    public native void updateOrderState(String orderId);

    public native void updateOrderStateV3(String orderId);

    public native void useCDKey(String cardKey);

    /**
     * Returns a new String rather than changing its argument, because Java strings are immutable.
     */
    public native String wordFilter(String text);

    public native void wordFilterUpdate();

    public native void xyxAdClickExposure(boolean isClick, String adPositionName);
}
