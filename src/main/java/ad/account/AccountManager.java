/*
 * Shared account state: openId, a login flag, the Callback2 in sdkClient, a copy-on-write list of
 * StringCallback listeners and a static cached AccountInfo. Most behaviour lives in native
 * methods. The copy-on-write list lets listeners be added or removed while another thread iterates
 * a stable snapshot. The static accessors read fields from whatever instance they are passed.
 */
package ad.account;

import android.app.Activity;
import android.content.Context;
import android.support.util.INkIH9jk;

import java.util.concurrent.CopyOnWriteArrayList;

import app.callback2.Callback2;
import app.callback2.StringCallback;

public class AccountManager {
    /**
     * 单列实现
     */
    public static AccountManager instance;
    public String openId;
    /**
     * 存储登录状态监听者列表
     */
    public CopyOnWriteArrayList<StringCallback> loginListeners = new CopyOnWriteArrayList<>();

    /**
     * 存储登录回调
     */
    public Callback2 sdkClient;

    /**
     * 存储本地是否有登录态
     */
    public boolean loggedIn;

    public static AccountInfo cachedInfo;

    static {
        INkIH9jk.classes2Init0(623);
    }

    /**
     * Stores info in the static cachedInfo, which all instances share, and returns the same
     * reference, so a caller can assign and use it in one expression; passing null clears the
     * cache.
     */
    public static AccountInfo setCachedInfo(AccountInfo info) {
        cachedInfo = info;
        return info;
    }

    public static native AccountManager o0o0OOo();

    public native void O0O0oO(Context context);

    public native void OO0oO(String value);

    public native void ooo0(String value);

    public native void o0O0oOO(Activity act, Callback2 cb);

    public native void O0ooooo0(Context context);


    public native void ooOOo(StringCallback cb);

    public native boolean ooo0ooo0();

    /**
     * A static accessor over the given instance; a null argument throws NullPointerException
     * instead of returning null.
     */
    public static Callback2 getSdkClient(AccountManager instance) {
        return instance.sdkClient;
    }

    /**
     * Reads openId, which stays null until something assigns it.
     */
    public static String getOpenId(AccountManager instance) {
        return instance.openId;
    }
}
