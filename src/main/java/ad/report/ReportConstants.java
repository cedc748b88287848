package ad.report;

/** Names shared by the exposure reporters. */
public final class ReportConstants {
    /** The key a reporter files its reports under when its caller names none. */
    public static final String DEFAULT_KEY = "default";

    /** The stat code of a touch report. */
    public static final int TOUCH_EVENT = 1403020;

    private ReportConstants() {
    }
}
