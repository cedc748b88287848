/*
 * Extends BaseAdClickView so that, while sliding is switched on through setSlideEnable, parent
 * views are asked not to intercept touches from the press until the release. This lets a slide
 * gesture reach this view intact.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.MotionEvent;

import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.view.BaseAdClickView;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

public class SlideInterceptView extends BaseAdClickView implements S14View {

    /**
     * This defaults to false, so no request goes to the parents until setSlideEnable(true) is
     * called.
     */
    private boolean slideEnabled;
    private String textA = StringDecryptor.decryptString(new byte[]{}, 49);
    private String textC = StringDecoderB.decodeString(new byte[]{-72}, 139);
    private String textD = StringDecryptor.decryptString(new byte[]{}, 216);

    public SlideInterceptView(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While sliding is enabled, keep parents from intercepting the gesture until it ends.
        if (slideEnabled && event != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                requestDisallowInterceptTouchEvent(false);
            }
        }
        // The event always goes on to the superclass afterwards, so this override only adds the
        // parent request and never consumes an event itself.
        return super.dispatchTouchEvent(event);
    }

    public void setSlideEnable(boolean enabled) {
        this.slideEnabled = enabled;
    }
}
