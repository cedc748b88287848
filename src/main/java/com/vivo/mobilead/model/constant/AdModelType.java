package com.vivo.mobilead.model.constant;

/** The kind of ad event that a tracking record reports. */
public enum AdModelType {
    STANDARD,
    EXTENDED,
    CLICK,
    EXPOSURE,
    SMALL_CARD,
    JS_TRACK
}
