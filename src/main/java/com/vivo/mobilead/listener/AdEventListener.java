package com.vivo.mobilead.listener;

import com.vivo.mobilead.util.BiddingResultBuilder;

/** Hears an ad's show or failure, with what the media's auction needs to know. */
public interface AdEventListener {

    void onEvent(BiddingResultBuilder result);
}
