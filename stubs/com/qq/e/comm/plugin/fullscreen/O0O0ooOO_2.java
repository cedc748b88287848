package com.qq.e.comm.plugin.fullscreen;

/**
 * Stand-in for the ad SDK's (obfuscated) full-screen ad events (rewarded, closed, skipped); the
 * SDK isn't part of the project, so they go nowhere.
 */
public class O0O0ooOO_2 {
    public void O0O0ooOO() {
    }

    public void o0o0OOo() {
    }

    public void ooOOo() {
    }
}
