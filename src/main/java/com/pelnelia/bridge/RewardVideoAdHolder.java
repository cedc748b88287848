package com.pelnelia.bridge;

/**
 * The game's reward video ad: {@link RewardAdListener} passes the SDK's reward video events on to
 * it, {@link TouchListener} and {@link GlobalLayoutListener} its view's touches and layout. Its
 * callbacks in this package hold it as their host; the bodies that create and use it are native,
 * so it declares no members.
 */
public class RewardVideoAdHolder {
}
