package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

import java.util.List;

/** The media's listener for native ads; called on the main thread. */
public interface NativeAdListener {

    void onADLoaded(List<NativeResponse> responses);

    void onNoAD(AdError error);

    void onAdShow(NativeResponse response);

    void onClick(NativeResponse response);

    void onAdClose();
}
