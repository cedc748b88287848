package com.vivo.mobilead.model.click;

/**
 * Where a click came from, as {@code AdClickInfo.create} takes it.
 */
public class ClickSource {
    /** A click on one of the ad's own widgets. */
    public static final int source = 1;
    /** Whether such a click was made by the SDK rather than the user: never. */
    public static final boolean autoClick = false;
    /** The click type of a plain click on the ad's area. */
    public static final int TYPE_NORMAL = 1;
    /** The click scene of a click on the reward bar's reward. */
    public static final int REWARD_CLICK = 3;
    /** The click scene of a click on one of the page's ad views. */
    public static final int VIEW_CLICK = 5;
    /** The click area of a click on the ad's own page. */
    public static final int clickArea = 1;
}
