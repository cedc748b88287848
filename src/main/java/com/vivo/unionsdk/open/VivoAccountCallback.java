package com.vivo.unionsdk.open;

/**
 * Receives the account's sign-in, cancel and sign-out.
 */
public interface VivoAccountCallback {
    void onVivoAccountLogin(String openId, String userName, String authToken);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
