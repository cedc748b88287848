package com.pelnelia.bridge;

/**
 * The game's native-express ad: {@link CloseCallback} and {@link InterstitialTask} report to it.
 * Its callbacks in this package hold it as their host; the bodies that create and use it are
 * native, so it declares no members.
 */
public class NativeExpressAdListener {
}
