package com.qq.e.comm.plugin.download;

/**
 * Stand-in for the ad SDK's (obfuscated) play state: the latest time it was advanced to, and
 * whether it is on time.
 */
public class oooOOoo_2 {
    private boolean onTime;
    private long position;

    public void ooOOo(boolean onTime) {
        this.onTime = onTime;
    }

    public void O0O0ooOO(long nanos) {
        position = nanos;
    }

    public long o0o0OOo() {
        return position;
    }
}
