package com.qq.e.comm.plugin.download;

/**
 * Stand-in for the ad SDK's (obfuscated) playable ad: it can be advanced, shown at a time and
 * closed. The SDK isn't part of the project, so it plays nothing.
 */
public class oo0ooOO_2 extends OOoo0_2 {
    /** Whether the ad may be closed now. */
    public boolean o0O0oOO() {
        return false;
    }

    /** Closes the ad. */
    public void O0ooooo0() {
    }

    /** Takes the play state. */
    public void OO0oO(long state) {
    }

    /** Shows the ad at the time (ns). */
    public void o0O0(long nanos) {
    }
}
