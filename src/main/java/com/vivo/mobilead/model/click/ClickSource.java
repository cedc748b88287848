package com.vivo.mobilead.model.click;

/**
 * Where a click came from, as {@code AdClickInfo.create} takes it.
 */
public class ClickSource {
    /** A click on one of the ad's own widgets. */
    public static final int source = 1;
}
