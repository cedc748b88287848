package com.vivo.unionsdk.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.sdkplugin.core.PluginDetail;

/**
 * Keeps the web sign-in's cookie per account, and which account signed in last.
 */
public class AccountCookieManager {
    private static AccountCookieManager instance;
    private final SharedPreferences prefs;

    private AccountCookieManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("unionsdk_accounts", Context.MODE_PRIVATE);
    }

    public static synchronized AccountCookieManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountCookieManager(context);
        }
        return instance;
    }

    /** The account that signed in last, "" when none. */
    public String getLastAccount() {
        return prefs.getString("last", "");
    }

    public void saveCookie(PluginDetail account, String cookie) {
        if (account == null) {
            return;
        }
        String name = account.getDisplayName();
        prefs.edit().putString("last", name).putString("cookie_" + name, cookie).apply();
    }
}
