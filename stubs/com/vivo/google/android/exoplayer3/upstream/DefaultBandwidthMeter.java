/*
 * Stand-in for the repackaged ExoPlayer upstream library that the SDK bundles (an AAR that Maven
 * cannot put on the class path): holds what it is built with; it streams nothing here.
 */
package com.vivo.google.android.exoplayer3.upstream;

/** Estimates the network's bandwidth from the transfers it hears of. */
public class DefaultBandwidthMeter {
}
