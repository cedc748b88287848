package com.qq.e.comm.plugin.download;

import android.view.View;

/**
 * Stand-in for the ad SDK's (obfuscated) rendered ad, which holds the ad's view; the SDK isn't
 * part of the project, so it holds none.
 */
public class OOoo0_2 {
    /** The ad's view. */
    public View o0o0OOo() {
        return null;
    }
}
