package com.pelnelia.bridge;

/**
 * The game's banner ad: {@link BannerAdListener} passes the SDK's banner events on to it. Its
 * callbacks in this package hold it as their host; the bodies that create and use it are native,
 * so it declares no members.
 */
public class BannerAgent {
}
