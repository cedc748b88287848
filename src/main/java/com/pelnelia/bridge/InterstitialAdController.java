package com.pelnelia.bridge;

/**
 * The game's interstitial ad: its button, touch and error callbacks ({@link ButtonClickListener},
 * {@link BannerTouchListener}, {@link BannerErrorListener}, {@link FeedErrorListener}) report to
 * it. Its callbacks in this package hold it as their host; the bodies that create and use it are
 * native, so it declares no members.
 */
public class InterstitialAdController {
}
