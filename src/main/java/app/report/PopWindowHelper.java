package app.report;

/**
 * Builds one timed event (an id, a time, a code, a duration, its ad and extras) for
 * {@link StatReporter#submit}; each setter returns this.
 */
public class PopWindowHelper {
    final int eventId;
    long time;
    Integer code;
    Integer duration;
    AdRequest request;
    AdReport extras;

    public PopWindowHelper(int eventId) {
        this.eventId = eventId;
    }

    public PopWindowHelper setTime(long time) {
        this.time = time;
        return this;
    }

    public PopWindowHelper setCode(int code) {
        this.code = code;
        return this;
    }

    public PopWindowHelper setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public PopWindowHelper setRequest(AdRequest request) {
        this.request = request;
        return this;
    }

    public PopWindowHelper setExtras(AdReport extras) {
        this.extras = extras;
        return this;
    }
}
