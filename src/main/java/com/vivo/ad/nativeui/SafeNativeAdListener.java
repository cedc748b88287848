/*
 * Wraps a NativeAdListener so anything thrown by a forwarded callback is caught and logged as a
 * warning instead of reaching the caller. Each of the five callbacks passes its argument on
 * unchanged.
 */
package com.vivo.ad.nativeui;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.util.VOpenLog;

import java.util.List;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class SafeNativeAdListener implements NativeAdListener {
    /**
     * Not checked for null; with null each call fails inside its try and is logged.
     */
    private NativeAdListener listener;

    public SafeNativeAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onADLoaded(List<NativeResponse> list) {
        try {
            listener.onADLoaded(list);
        } catch (Throwable e) {
            // Catching Throwable covers errors as well as exceptions; appending an empty string
            // turns a null message into "null" for the log.
            VOpenLog.w(StringDecoderB.decode(new byte[]{}, 95), e.getMessage() + "");
        }
    }

    @Override
    public void onAdClose() {
        try {
            listener.onAdClose();
        } catch (Throwable e) {
            VOpenLog.w(StringDecoderB.decode(new byte[]{}, 121), e.getMessage() + "");
        }
    }

    @Override
    public void onAdShow(NativeResponse response) {
        try {
            listener.onAdShow(response);
        } catch (Throwable e) {
            VOpenLog.w(StringDecryptor.decode(new byte[]{}, 103), e.getMessage() + "");
        }
    }

    @Override
    public void onClick(NativeResponse response) {
        try {
            listener.onClick(response);
        } catch (Throwable e) {
            VOpenLog.w(StringDecoderB.decode(new byte[]{}, 235), e.getMessage() + "");
        }
    }

    @Override
    public void onNoAD(AdError error) {
        try {
            listener.onNoAD(error);
        } catch (Throwable e) {
            VOpenLog.w(StringDecryptor.decode(new byte[]{}, 79), e.getMessage() + "");
        }
    }
}
