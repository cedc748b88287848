/*
 * Gates SDK login and pay requests on the version code of an installed package, read through
 * Helpers.getAppVersionCode and compared with fixed thresholds and with a minimum taken from
 * ConfigManager. A request that can't go ahead is stored as a pending action (0 login, 1 pay, 2
 * pay with type) together with its activity, pay info and callback, and then either a jump command
 * is sent or a client page is opened by URL. Later callbacks (handleResultCode,
 * onSignStateChanged, onActivityResumed) either replay the stored action through UnionSdkManager
 * or report its failure, and both paths end in resetState. The loginPending and payPending flags
 * stop a second login or pay request from being stored while one is outstanding.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.SdkPreferences;
import com.vivo.unionsdk.login.PluginServiceClient;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import crypto.StringCipher;
import crypto.StringDecoder;

class SecretaryController {

    /**
     * Application context, so version lookups and toasts don't keep a reference to an activity.
     */
    private final Context context;
    private boolean loginPending;
    private boolean payPending;

    /**
     * Set by onSignStateChanged on success; onActivityResumed replays the stored action only while
     * it is set, and every request method clears it first.
     */
    private boolean signPending;
    /**
     * Stored action code: -1 none, 0 login, 1 pay, 2 pay with type; it picks the branch in
     * dispatchPendingAction and in notifyFailure.
     */
    private int pendingAction;

    /**
     * Activity the stored action is replayed on; dispatchPendingAction and handleResultCode only
     * log and return while it is null.
     */
    private Activity activity;
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;
    /**
     * loginType given to payViaClient, passed on as the type to payOrderWithType on replay; -1
     * when nothing is stored.
     */
    private int payType;

    public SecretaryController(Context context) {
        this.context = context.getApplicationContext();
        this.loginPending = false;
        this.pendingAction = -1;
        this.payPending = false;
        this.signPending = false;
        this.payType = -1;
    }

    /**
     * Drops the stored action so a replay or a failure report happens at most once per stored
     * request; the pending flags survive unless the looked-up version code is zero or below.
     */
    private void resetState() {
        pendingAction = -1;
        payInfo = null;
        payCallback = null;
        payType = -1;
        activity = null;
        // No usable version code: also drop the pending login and pay flags
        if (Helpers.getAppVersionCode(context,
                StringCipher.decode(new byte[]{}, 200)) <= 0) {
            clearPending();
        }
    }

    /**
     * True only for a version code in 0..599 on a device where Helpers.isVivoMobile() holds; for
     * example 450 gives true, and requestLogin then returns true without storing anything.
     */
    private boolean isLegacyVivoPhone() {
        int versionCode = Helpers.getAppVersionCode(context,
                StringCipher.decode(new byte[]{}, 53));
        if (versionCode < 0) {
            return false;
        }
        return versionCode < 600 && Helpers.isVivoMobile();
    }

    public void clearPending() {
        loginPending = false;
        payPending = false;
    }

    /**
     * Returns true without storing anything when a login is already pending or isLegacyVivoPhone
     * holds, false after a failed version check or after sending the jump command.
     */
    public boolean requestLogin(Activity activity, int flag) {
        LOG.i(StringCipher.decode(new byte[]{}, 238),
                StringDecoder.decode(new byte[]{}, 250)
                        + flag + StringDecoder.decode(new byte[]{}, 184)
                        + activity);
        // Any earlier stored action is dropped first, so only the newest request can be replayed.
        resetState();
        signPending = false;
        // A repeated call while loginPending is set returns true and leaves the stored state as it
        // is.
        if (loginPending || isLegacyVivoPhone()) {
            return true;
        }
        loginPending = true;
        pendingAction = 0;
        this.activity = activity;
        int versionCode = Helpers.getAppVersionCode(context,
                StringDecoder.decode(new byte[]{}, 40));
        String minVersionStr = ConfigManager.getInstance().getConfig(
                StringCipher.decode(new byte[]{}, 236), "");
        String versionLimitFlag = ConfigManager.getInstance().getConfig(
                StringDecoder.decode(new byte[]{}, 28), "");
        boolean versionLimitEnabled = Boolean.parseBoolean(versionLimitFlag);
        // Stays -1 when the config value is empty or can't be parsed, so the config limit can only
        // match the negative codes that the first condition already catches.
        int minVersion = -1;
        if (!TextUtils.isEmpty(minVersionStr)) {
            try {
                minVersion = Integer.parseInt(minVersionStr);
            } catch (Exception e) {
                LOG.e(StringDecoder.decode(new byte[]{}, 46),
                        StringDecoder.decode(new byte[]{}, 228), e);
            }
        }

        // Any one condition fails the login; for example version 500 without
        // Helpers.isVivoMobile(), flag 2 with version 300, or flag 0 with version 5.
        // handleResultCode(0, true) opens the client page if the activity isn't finishing, and
        // otherwise reports failure.
        if (versionCode < 0 || (flag == 0 && versionCode < 9)
                || (flag == 2 && versionCode < 600)
                || (!Helpers.isVivoMobile() && versionCode < 600)
                || (!Helpers.isVivoMobile() && versionCode < minVersion
                && versionLimitEnabled)) {
            handleResultCode(0, true);
            LOG.i(StringCipher.decode(new byte[]{}, 60),
                    StringDecoder.decode(new byte[]{}, 196));
            return false;
        }
        // Below 600 the login stays stored with loginPending set and true is returned; from 600
        // upward the jump command is sent and false is returned.
        if (versionCode < 600) {
            LOG.i(StringCipher.decode(new byte[]{}, 26),
                    StringCipher.decode(new byte[]{}, 89));
            return true;
        } else if (versionCode >= 600) {
            LOG.i(StringCipher.decode(new byte[]{}, 250),
                    StringDecoder.decode(new byte[]{}, 1));
            launchJumpCommand(activity);
        }
        return false;
    }

    /**
     * Threshold 3370; any lower code, negative ones included, goes through the result-code path
     * with the dialog flag set.
     */
    public boolean checkLoginVersion(Activity activity) {
        this.activity = activity;
        int wholeCodeVer = Helpers.getAppVersionCode(activity,
                StringDecoder.decode(new byte[]{}, 217));
        if (wholeCodeVer < 3370) {
            handleResultCode(0, true);
            return false;
        }
        return true;
    }

    /**
     * True only when CommandClient reports the ability named by the decoded key.
     */
    public boolean hasLoginAbility() {
        if (CommandClient.getInstance().checkApkAbility(
                StringCipher.decode(new byte[]{}, 214))) {
            return true;
        }
        return false;
    }

    /**
     * signPending is cleared whether or not a replay ran, so a later resume doesn't replay again.
     */
    public void onActivityResumed() {
        String log = StringDecoder.decode(new byte[]{}, 59)
                + pendingAction + StringDecoder.decode(new byte[]{}, 52)
                + signPending;
        LOG.i(StringDecoder.decode(new byte[]{}, 211), log);
        if (signPending) {
            dispatchPendingAction();
        }
        signPending = false;
    }

    /**
     * Sends jump command 25 with a null third argument, addressed by the calling activity's
     * package name.
     */
    private void launchJumpCommand(Activity activity) {
        JumpCommand jumpCommand = new JumpCommand(
                activity, 25, null);
        CommandClient.getInstance().sendCommandToServer(
                activity.getPackageName(), jumpCommand);
    }

    /**
     * With a null activity it returns before resetState, so the stored action is kept; any code
     * other than 0, 1 or 2 replays nothing, but state is still reset.
     */
    private void dispatchPendingAction() {
        String log = StringCipher.decode(new byte[]{}, 165) + pendingAction;
        LOG.i(StringDecoder.decode(new byte[]{}, 193), log);
        if (activity == null) {
            LOG.e(StringCipher.decode(new byte[]{}, 19),
                    StringCipher.decode(new byte[]{}, 81));
            return;
        }
        switch (pendingAction) {
            case 0:
                UnionSdkManager.getInstance().login(activity);
                break;
            case 1:
                UnionSdkManager.getInstance().payOrder(activity, payInfo, payCallback);
                break;
            case 2:
                UnionSdkManager.getInstance().payOrderWithType(activity, payInfo, payCallback, payType);
                break;
        }
        resetState();
    }

    /**
     * Same flow as requestLogin, with pay data stored as well and two extra version checks that
     * depend on the order.
     */
    public boolean requestPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback cb, int loginType) {
        resetState();
        signPending = false;
        // When isPayAllowed holds, true is returned and nothing is stored.
        if (payPending || isPayAllowed(loginType)) {
            return true;
        }
        payPending = true;
        pendingAction = 1;
        this.activity = activity;
        this.payInfo = payInfo;
        this.payCallback = cb;
        int versionCode = Helpers.getAppVersionCode(context,
                StringDecoder.decode(new byte[]{}, 161));
        String minVersionStr = ConfigManager.getInstance().getConfig(
                StringDecoder.decode(new byte[]{}, 238), "");
        String versionLimitFlag = ConfigManager.getInstance().getConfig(
                StringDecoder.decode(new byte[]{}, 72), "");
        boolean versionLimitEnabled = Boolean.parseBoolean(versionLimitFlag);
        int minVersion = -1;
        if (!TextUtils.isEmpty(minVersionStr)) {
            try {
                minVersion = Integer.parseInt(minVersionStr);
            } catch (Exception e) {
                LOG.e(StringDecoder.decode(new byte[]{}, 159),
                        StringDecoder.decode(new byte[]{}, 148), e);
            }
        }
        // Order checks come first: a non-empty CP order number needs 1800 or more, withhold pay
        // needs 2110 or more; for example version 2000 with withhold pay fails here.
        if (payInfo != null && ((!TextUtils.isEmpty(payInfo.getCpOrderNo()) && versionCode < 1800) || (payInfo.isWithHoldPay() && versionCode < 2110))) {
            handleResultCode(0, true);
            return false;
        } else if (versionCode < 0 || (loginType == 0 && versionCode < 9) || (loginType == 2 && versionCode < 600) || (!Helpers.isVivoMobile() && versionCode < 600) || (!Helpers.isVivoMobile() && versionCode < minVersion && versionLimitEnabled)) {
            handleResultCode(0, true);
            LOG.i(StringCipher.decode(new byte[]{}, 169),
                    StringDecoder.decode(new byte[]{}, 216));
            return false;
        }
        if (versionCode < 600) {
            LOG.i(StringDecoder.decode(new byte[]{}, 17),
                    StringDecoder.decode(new byte[]{}, 152));
            return true;
        } else if (versionCode >= 600) {
            LOG.i(StringDecoder.decode(new byte[]{}, 55),
                    StringDecoder.decode(new byte[]{}, 8));
            launchJumpCommand(activity);
        }
        return false;
    }

    /**
     * Threshold 4200 for the package named by the decoded key; a lower code fails through
     * handleResultCode(0, true).
     */
    public boolean checkPaySupport(Activity activity) {
        this.activity = activity;
        int payVersionCode = Helpers.getAppVersionCode(activity,
                StringDecoder.decode(new byte[]{}, 9));
        if (payVersionCode < 4200) {
            handleResultCode(0, true);
            return false;
        }
        return true;
    }

    /**
     * True for 5320 and above, looked up with the given context rather than the stored one.
     */
    public boolean isVersionAtLeast5320(Context context) {
        int versionCode = Helpers.getAppVersionCode(context,
                StringCipher.decode(new byte[]{}, 224));
        if (versionCode >= 5320) {
            return true;
        }
        return false;
    }

    /**
     * Unlike requestPay it neither checks nor sets payPending; action 2 is stored only when a jump
     * is needed and a top activity exists, and false is returned only in that case.
     */
    public boolean payViaClient(Activity activity, VivoPayInfo payInfo,
                                VivoPayCallback cb, int loginType, int clientVersion, boolean needSecondConfirm) {
        resetState();
        signPending = false;
        int versionCode = Helpers.getAppVersionCode(context,
                StringCipher.decode(new byte[]{}, 166));
        LOG.i(StringDecoder.decode(new byte[]{}, 227),
                StringCipher.decode(new byte[]{}, 64) + versionCode);
        // Each matching condition sets the flag and none clears it; for example version 1600 with
        // a second confirm doesn't jump, but 1600 with a CP order number does, being below 1800.
        boolean needJump = false;
        if ((payInfo != null) && !TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            if (versionCode < 1800) {
                needJump = true;
            }
        }
        if (versionCode < 21) {
            needJump = true;
        }
        if (versionCode < 600 && !Helpers.isVivoMobile()) {
            needJump = true;
        }

        if (needSecondConfirm && versionCode < 1500) {
            needJump = true;
        }

        Activity topActivity = UnionSdkManager.getInstance().getTopActivity();
        if (needJump && topActivity != null) {
            pendingAction = 2;
            this.activity = activity;
            this.payInfo = payInfo;
            this.payCallback = cb;
            this.payType = loginType;
            HashMap<String, String> urlParams = new HashMap<String, String>();
            urlParams.put(StringDecoder.decode(new byte[]{}, 165), String.valueOf(26));
            urlParams.put(StringDecoder.decode(new byte[]{}, 128), String.valueOf(true));
            String url = StringDecoder.decode(new byte[]{}, 84);
            String jumpUrl = UrlHelpers.appendParams(url, urlParams);
            // The page is opened from the top activity, while a later replay uses the activity
            // passed in.
            JumpUtils.jumpToClientActivity(topActivity, jumpUrl, context.getPackageName(), null);
            return false;
        } else {
            // Reached with needJump false, or with needJump true and no top activity; either way
            // nothing is stored and true is returned.
            LOG.w(StringDecoder.decode(new byte[]{}, 203), StringCipher.decode(new byte[]{}, 57)
                    + needJump + StringDecoder.decode(new byte[]{}, 68) + topActivity);
            return true;
        }
    }

    /**
     * Codes 0 and 101 on a live activity open the client page and return, leaving the stored
     * action for a later callback; otherwise dialogShow chooses between reporting failure and
     * replaying.
     */
    public void handleResultCode(int resultCode, boolean dialogShow) {
        if (activity == null) {
            LOG.e(StringCipher.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 178));
            return;
        }
        final boolean isFinishing = activity.isFinishing();
        String log2 = StringDecoder.decode(new byte[]{}, 126)
                + resultCode + StringCipher.decode(new byte[]{}, 25)
                + dialogShow + StringDecoder.decode(new byte[]{}, 127)
                + pendingAction + StringDecoder.decode(new byte[]{}, 186)
                + isFinishing;
        LOG.i(StringCipher.decode(new byte[]{}, 154), log2);
        if (!isFinishing && (resultCode == 0 || resultCode == 101)) {
            HashMap<String, String> urlParams = new HashMap<String, String>();
            urlParams.put(StringCipher.decode(new byte[]{}, 24), String.valueOf(26));
            urlParams.put(StringCipher.decode(new byte[]{}, 89), String.valueOf(dialogShow));
            String url = StringDecoder.decode(new byte[]{}, 47);
            String jumpUrl = UrlHelpers.appendParams(url, urlParams);
            JumpUtils.jumpToClientActivity(activity, jumpUrl, context.getPackageName(), null);
            return;
        }
        if (dialogShow) {
            notifyFailure();
        } else {
            dispatchPendingAction();
        }
    }

    /**
     * On failure a cancel reports failure, while any other error replays and records the current
     * time through SdkPreferences. On success the replay runs at once only for a
     * PluginServiceClient state; after such a replay pendingAction is -1, so the later resume
     * replay matches no case.
     */
    public void onSignStateChanged(boolean success, boolean cancelLogin, int errorCode) {
        String log = StringCipher.decode(new byte[]{}, 242)
                + success + StringDecoder.decode(new byte[]{}, 35) + cancelLogin
                + StringDecoder.decode(new byte[]{}, 88) + errorCode;
        LOG.i(StringCipher.decode(new byte[]{}, 195), log);
        if (!success) {
            if (cancelLogin) {
                notifyFailure();
            } else {
                dispatchPendingAction();
            }
            if (!cancelLogin) {
                SdkPreferences.getInstance(context).saveTime(System.currentTimeMillis());
            }
        } else {
            if (UnionSdkManager.getInstance().getUnionState() instanceof PluginServiceClient) {
                dispatchPendingAction();
            }
            signPending = true;
        }
    }

    /**
     * Reports failure to the caller per action with a short toast; case 2 leaves payPending alone,
     * since payViaClient never sets it.
     */
    private void notifyFailure() {
        switch (pendingAction) {
            case 0:
                UnionSdkManager.getInstance().onSdkAccountError(StringCipher.decode(new byte[]{}, 18));
                loginPending = false;
                Toast.makeText(context, StringDecoder.decode(new byte[]{}, 171), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                UnionSdkManager.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                payPending = false;
                Toast.makeText(context, StringCipher.decode(new byte[]{}, 142), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                UnionSdkManager.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                Toast.makeText(context, StringDecoder.decode(new byte[]{}, 123), Toast.LENGTH_SHORT).show();
                break;
        }
        resetState();
    }

    /**
     * True only for loginType 0, a version code in 9..599 and Helpers.isVivoMobile(); a negative
     * code gives false.
     */
    private boolean isPayAllowed(int loginType) {
        int versionCode = Helpers.getAppVersionCode(context,
                StringDecoder.decode(new byte[]{}, 170));
        if (versionCode < 0) {
            return false;
        }
        return (loginType == 0 && (versionCode < 600 && versionCode >= 9) && Helpers.isVivoMobile());
    }

    /**
     * True only when CommandClient reports the ability named by this decoded key.
     */
    public boolean hasPayAbility() {
        if (CommandClient.getInstance().checkApkAbility(
                StringCipher.decode(new byte[]{}, 101))) {
            return true;
        }
        return false;
    }

    /**
     * Same check as hasPayAbility, for a different decoded ability key.
     */
    public boolean hasRechargeAbility() {
        if (CommandClient.getInstance().checkApkAbility(
                StringDecoder.decode(new byte[]{}, 226))) {
            return true;
        }
        return false;
    }
}
