/*
 * Callbacks that track an ad's opening: loading, shown, success, or failure with a status code.
 */
package com.adsdk.core;

public interface AdStateListener {

    void onAdLoading();

    void onAdShow();

    void onAdOpenFail(int status);

    void onAdOpenSuccess();

}
