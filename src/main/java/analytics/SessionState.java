/*
 * Mutable record of one session's timing: active and paused flags, start, end and last-active
 * times, duration and timeout. Native methods sit alongside these public fields.
 */
package analytics;

import android.support.util.INkIH9jk;

public class SessionState {
    public boolean sessionActive;
    public long sessionTimeout;
    public boolean sessionPaused;
    public long sessionStartTime;
    public long sessionEndTime;
    public long sessionDuration;
    public long lastActiveTime;

    static {
        INkIH9jk.classesInit0(187);
    }

    public native void O0O0oO();

    public final native String O0O0ooOO();

    public native void OO0oO();

    public native boolean o0O0();

    public native void o0o0OOo();

    public native boolean oOOoo();

    public native void ooOOo();

    public native void ooo0ooo0();
}
