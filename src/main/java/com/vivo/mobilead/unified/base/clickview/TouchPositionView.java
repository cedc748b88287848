/*
 * Records where a touch is released and reports clicks with that position. onTouchEvent saves the
 * raw and local x and y of each ACTION_UP. onClick, registered by the constructor as the view's
 * own click listener, builds an AdClickInfo from those values plus NativeManager's area and jump
 * handling, then sends it to the listener set through setOnADWidgetClickListener.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.AdContainer;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

public class TouchPositionView extends AdContainer implements S1View {

    private String textA = StringDecryptor.decryptString(new byte[]{}, 217);
    private String textB = StringDecryptor.decryptString(new byte[]{}, 222);
    private String textD = StringDecoderB.decodeString(new byte[]{126}, 74);

    private AdWidgetClickListener clickListener;
    /**
     * All four start at 0, so a click with no earlier release reports (0, 0), and later clicks
     * reuse the position of the last release seen.
     */
    private int rawX = 0;
    private int rawY = 0;
    private int localX = 0;
    private int localY = 0;

    public TouchPositionView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
            adClickInfo =
                    AdClickInfo.create(
                                    rawX,
                                    rawY,
                                    localX,
                                    localY,
                                    false,
                                    ((ClickSource) null).source)
                            .setArea(NativeManager.getInstance().getArea(v)).setHandlerJump(NativeManager.getInstance().handlerJump(v));
        } catch (Exception e) {
            //ignore
        }
        if (clickListener != null) {
            clickListener.onClick(v, adClickInfo);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Casting the float positions to int truncates them, so a release at x 120.7 is
                // stored as 120. The values are saved before the superclass handles the event.
                rawX = (int) event.getRawX();
                rawY = (int) event.getRawY();
                localX = (int) event.getX();
                localY = (int) event.getY();
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        clickListener = listener;
    }
}
