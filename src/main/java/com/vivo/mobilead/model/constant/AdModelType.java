package com.vivo.mobilead.model.constant;

/** The kind of ad event that a tracking record reports. */
public enum AdModelType {
    STANDARD,
    EXTENDED,
    CLICK,
    EXPOSURE,
    SMALL_CARD,
    JS_TRACK,
    /** The reward page's video (its clicks). */
    VIDEO,
    /** The video played to its end. */
    VIDEO_COMPLETE,
    /** The video started to play. */
    PLAY_START,
    /** The page's report model (its play-time rows). */
    REPORT_MODEL
}
