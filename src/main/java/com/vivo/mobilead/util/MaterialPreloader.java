package com.vivo.mobilead.util;

import com.vivo.mobilead.unified.base.AdChainRequest;

/** Fetches an ad's materials in the background (see {@link AdChainRequest}). */
public class MaterialPreloader {

    public static void preload(AdChainRequest request) {
        if (request != null) {
            ThreadUtils2.submit(request);
        }
    }
}
