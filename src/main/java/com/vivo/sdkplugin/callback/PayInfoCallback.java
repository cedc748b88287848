package com.vivo.sdkplugin.callback;

import com.vivo.unionsdk.open.VivoPayInfo;

/**
 * Receives the order that the service app made for the purchase, or null when it made none.
 */
public interface PayInfoCallback {
    void onPayInfo(VivoPayInfo payInfo);
}
