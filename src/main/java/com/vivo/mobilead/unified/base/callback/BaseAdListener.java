package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

/** The media's listener of an ad format, as the multi-source loaders hand it on; main thread. */
public interface BaseAdListener {

    /** No source gave an ad. */
    void onAdFailed(VivoAdError error);
}
