package app.timer;

/** Something driven by a {@link TimeSync}: advanced on each tick and told when time is up. */
public interface Clock {
    /** Called once when the timer's time is up, with the time (ns) it noticed it. */
    void onExpired(long when);

    /** Called on each tick with the current time (ns). */
    void advanceTo(long nanos);

    /** The uptime (ms) at which the clock wants its next tick at the earliest. */
    long nextDeadline();
}
