package com.vivo.mobilead.unified.base.callback;

/** The media's listener of a bundled ad format that is told of a load without the ad itself; main thread. */
public interface AdReadyListener extends BaseAdListener {

    /** The ad loaded and is kept; nothing by default. */
    default void onAdReady() {
    }
}
