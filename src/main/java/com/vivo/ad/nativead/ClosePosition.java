package com.vivo.ad.nativead;

/** The corner of a native ad where the media wants its close button. */
public enum ClosePosition {
    LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM
}
