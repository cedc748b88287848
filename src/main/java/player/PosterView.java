package player;

import android.content.Context;
import android.widget.ImageView;

/**
 * The video's poster image, shown before and between playback and sized like the video once the
 * video's size is known.
 */
public class PosterView extends ImageView {

    private int videoWidth;
    private int videoHeight;

    public PosterView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** The video's size in pixels. */
    public void updateProgress(int width, int height) {
        if (width > 0 && height > 0 && (width != videoWidth || height != videoHeight)) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            StatReporter fit = new StatReporter();
            fit.setVideoSize(videoWidth, videoHeight);
            android.util.Pair<Integer, Integer> size = fit.measure(MeasureSpec.getMode(widthMeasureSpec),
                    MeasureSpec.getMode(heightMeasureSpec), MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.getSize(heightMeasureSpec));
            setMeasuredDimension(size.first, size.second);
        }
    }
}
