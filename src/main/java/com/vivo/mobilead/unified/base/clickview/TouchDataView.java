/*
 * Detects a vertical slide on an ad view. It remembers the y position of the press, and on release
 * passes the ad data set through setData, the release y and the press y to
 * SlideClickHelper.handleSlideUp. If the helper returns true, the release is consumed; otherwise
 * normal BaseAdClickView handling runs.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.gesture.SlideClickHelper;
import com.vivo.mobilead.unified.base.view.BaseAdClickView;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

public class TouchDataView extends BaseAdClickView implements S1View {
    private AdInfo adData;
    /**
     * This is the y in view coordinates from the last ACTION_DOWN, used as the start of the slide
     * on the next ACTION_UP.
     */
    private float touchY;
    private String textA = StringDecoderB.decodeString(new byte[]{-44}, 229);
    private String textB = StringDecryptor.decryptString(new byte[]{}, 176);
    private String textD = StringDecoderB.decodeString(new byte[]{14}, 58);

    public TouchDataView(@NonNull Context context) {
        this(context, null);
    }

    public TouchDataView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchDataView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // For example, a press at y 400 and a release at y 150 pass 150, then 400, to the
                // helper, which decides whether that counts as a slide.
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // On release the slide helper may consume the gesture.
                if (adData != null) {
                    // This is reached only when setData supplied a non-null AdInfo, and returning
                    // true skips super.onTouchEvent for this release. Without data, every release
                    // falls through to the base class.
                    if (SlideClickHelper.handleSlideUp(getContext(), adData, event.getY(), touchY)) {
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setData(AdInfo adInfo) {
        this.adData = adInfo;
    }
}
