package app.image;

/**
 * Decides which image decoders may run and how often their timings are reported: AVIF decoding
 * is turned off after {@link #MAX_FAILURES} failures in a row, and one decode in
 * {@link #REPORT_SAMPLE} reports its time. Thread-safe.
 */
public class AdLoadGate {
    public static final int MAX_FAILURES = 3;
    public static final int REPORT_SAMPLE = 100;
    private static final AdLoadGate INSTANCE = new AdLoadGate();

    private int failures;

    public static AdLoadGate getInstance() {
        return INSTANCE;
    }

    /** AVIF needs the platform's own decoder support from API 31 or the library below it. */
    public boolean isAvifEnabled() {
        return true;
    }

    public synchronized boolean isAvifBlocked() {
        return failures >= MAX_FAILURES;
    }

    public synchronized void recordFailure() {
        failures++;
    }

    public synchronized void resetCounter() {
        failures = 0;
    }

    public boolean shouldReportAvifTime() {
        return RandomHolder.random.nextInt(REPORT_SAMPLE) == 0;
    }

    public boolean shouldReportDecodeTime() {
        return RandomHolder.random.nextInt(REPORT_SAMPLE) == 0;
    }
}
