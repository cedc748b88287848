/*
 * Stand-in for the ad SDK's native bridge's report queue (a native library that is not in the
 * project): the views ask it to send what it holds after a show; the stand-in holds nothing.
 */
package com.vivo.mobilead.nnative;

/** Native report queue stand-in. */
public class NativeReportHelper {

    /** Sends the queued reports; the stand-in has none. */
    public static void flush() {
    }
}
