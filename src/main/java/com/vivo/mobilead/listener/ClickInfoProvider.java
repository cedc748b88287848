package com.vivo.mobilead.listener;

import com.vivo.mobilead.model.ViewClickInfo;

/** A view that records the touches on it and hands out the last click's geometry. */
public interface ClickInfoProvider {

    /** The last click's touch record. */
    ViewClickInfo getClickInfo();
}
