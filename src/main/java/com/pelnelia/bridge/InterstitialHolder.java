package com.pelnelia.bridge;

/**
 * The game's interstitial ad view: {@link MotionCallback} hands its touches on to it. Its
 * callbacks in this package hold it as their host; the bodies that create and use it are native,
 * so it declares no members.
 */
public class InterstitialHolder {
}
