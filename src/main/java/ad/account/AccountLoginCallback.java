/*
 * Receives login, login-cancel and logout events through VivoAccountCallback and hands them to
 * native handlers, which can reach the AccountManager and Callback2 given to the constructor
 * through final fields.
 */
package ad.account;

import android.support.util.INkIH9jk;

import com.vivo.unionsdk.open.VivoAccountCallback;

import app.callback2.Callback2;

public class AccountLoginCallback implements VivoAccountCallback {

    public final AccountManager manager;
    public final Callback2 callback;

    static {
        INkIH9jk.classes2Init0(551);
    }

    public AccountLoginCallback(AccountManager am, Callback2 cb) {
        manager = am;
        callback = cb;
    }

    @Override
    public native void onVivoAccountLogin(String openId, String userName, String authToken);

    @Override
    public native void onVivoAccountLoginCancel();

    @Override
    public native void onVivoAccountLogout(int result);

}
