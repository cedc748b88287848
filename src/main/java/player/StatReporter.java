package player;

import android.util.Pair;
import android.view.View;

/**
 * Sizes a video view to keep the video's aspect ratio within the space it is given.
 */
public class StatReporter {

    private int videoWidth;
    private int videoHeight;

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    /** The view's width and height for the given measure modes and sizes. */
    public Pair<Integer, Integer> measure(int widthMode, int heightMode, int widthSize, int heightSize) {
        int width = widthSize;
        int height = heightSize;
        if (videoWidth <= 0 || videoHeight <= 0) {
            return new Pair<>(width, height);
        }
        if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
            if (videoWidth * height < width * videoHeight) {
                width = height * videoWidth / videoHeight;
            } else if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            }
        } else if (widthMode == View.MeasureSpec.EXACTLY) {
            height = width * videoHeight / videoWidth;
            if (heightMode == View.MeasureSpec.AT_MOST && height > heightSize) {
                height = heightSize;
            }
        } else if (heightMode == View.MeasureSpec.EXACTLY) {
            width = height * videoWidth / videoHeight;
            if (widthMode == View.MeasureSpec.AT_MOST && width > widthSize) {
                width = widthSize;
            }
        } else {
            width = videoWidth;
            height = videoHeight;
            if (heightMode == View.MeasureSpec.AT_MOST && height > heightSize) {
                height = heightSize;
                width = height * videoWidth / videoHeight;
            }
            if (widthMode == View.MeasureSpec.AT_MOST && width > widthSize) {
                width = widthSize;
                height = width * videoHeight / videoWidth;
            }
        }
        return new Pair<>(width, height);
    }
}
