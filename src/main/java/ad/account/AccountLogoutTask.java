/*
 * A Runnable that carries an AccountManager into a native run method, so that work can be posted
 * to any thread or executor.
 */
package ad.account;

import android.support.util.INkIH9jk;

public class AccountLogoutTask implements Runnable {
    public final AccountManager manager;

    static {
        INkIH9jk.classes2Init0(261);
    }

    public AccountLogoutTask(AccountManager am) {
        manager = am;
    }

    @Override
    public native void run();
}
