package com.pelnelia.bridge;

/**
 * The game's native ad load: {@link MaterialListener} reports its images and {@link
 * VideoAdListener} its video to it. Its callbacks in this package hold it as their host; the
 * bodies that create and use it are native, so it declares no members.
 */
public class NativeAdLoadListener {
}
