package app.widget;

/**
 * A view that shows the progress of a gesture or a load: fed with readings, finished, stopped.
 */
public interface ProgressIndicator {
    /** One reading: three values against their full scale, and the overall progress 0..1. */
    void setProgress(int x, int y, int z, int full, float progress);

    /** Shows the completed state. */
    void finish(int x, int y, int z, int full, long speed);

    void stop();

    /** Shows a tilt of -1..1 around x; indicators without a tilt ignore it. */
    default void setAngleX(float angle) {
    }
}
