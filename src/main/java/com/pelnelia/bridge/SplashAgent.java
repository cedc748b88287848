package com.pelnelia.bridge;

/**
 * The game's splash ad: {@link AdOpenTask} opens the splash ad for it. Its callbacks in this
 * package hold it as their host; the bodies that create and use it are native, so it declares no
 * members.
 */
public class SplashAgent {
}
