/*
 * Holds an account's token, nickname and avatar URL; its three setters and toString are native,
 * and the static block runs first, when the class loads.
 */
package ad.account;

import android.support.util.INkIH9jk;

public class AccountInfo {

    public String token;
    public String nickname;
    public String avatarUrl;

    static {
        INkIH9jk.classes2Init0(477);
    }

    public native void O0O0ooOO(String value);

    public native void o0O0(String value);

    public native void oOOoo(String value);

    @Override
    public native String toString();
}
