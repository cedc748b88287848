package com.vivo.mobilead.model.constant;

/** Which counter a click on the reward page went to. */
public enum ClickHandleType {
    /** A click that the dynamic (H5) part converted. */
    DYNAMIC,
    /** A second click on the page. */
    SECOND_CLICK,
    /** A click on the float layer. */
    FLOAT_CLICK
}
