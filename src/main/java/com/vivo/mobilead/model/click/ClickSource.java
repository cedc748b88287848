package com.vivo.mobilead.model.click;

/**
 * Where a click came from, as {@code AdClickInfo.create} takes it.
 */
public class ClickSource {
    /** A click on one of the ad's own widgets. */
    public static final int source = 1;
    /** Whether such a click was made by the SDK rather than the user: never. */
    public static final boolean autoClick = false;
}
