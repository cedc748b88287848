/*
 * An AdSimpleClickView subclass typed as S1View that forwards clicks as AdClickInfo to
 * adClickListener and can claim a vertical swipe first. onTouchEvent records the Y of each press.
 * On release, it lets SlideClickHelper decide, from the AdInfo given to setData and the start and
 * end Y, whether to consume the event. Other events, and releases the helper declines, go to the
 * superclass.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.widget.AdSimpleClickView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.gesture.SlideClickHelper;

import app.crypto.StringDecryptor;
import crypto.StringDecoder;

public class TouchSlopView extends AdSimpleClickView implements S1View {
    /**
     * Private strings set at initialisation and not used in this class.
     */
    private String titleText = StringDecoder.decode(new byte[]{-39}, 232);
    private String hintText = StringDecoder.decode(new byte[]{-127}, 179);
    private String labelText = StringDecryptor.decryptString(new byte[]{}, 145);

    /**
     * Y of the last ACTION_DOWN in view coordinates. It stays 0 if a release arrives before any
     * press.
     */
    private float touchStartY;

    public TouchSlopView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // The info is built on every click, before the listener check, and nothing catches its
        // exceptions.
        AdClickInfo clickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false,
                ((ClickSource) null).source).fromView(view);
        // A local copy keeps the null check and the call on one reference.
        AdWidgetClickListener adClickListener = this.adClickListener;
        if (null != adClickListener) {
            adClickListener.onClick(view, clickInfo);
        }
    }

    /**
     * Set only through setData and null until then. It is passed to the helper as is.
     */
    private AdInfo data;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only press and release are handled here. Move, cancel and other actions skip both cases
        // and go straight to super.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The press is recorded and the event still falls through to super, so normal
                // press handling continues.
                touchStartY = event.getY();
            }
            break;
            case MotionEvent.ACTION_UP: {
                // With a press at y=300 and a release at y=120, the helper receives 120 and 300.
                // If it returns true, super is skipped for this release and whatever the
                // superclass does on release does not happen.
                if (SlideClickHelper.handleSlideUp(getContext(), data, event.getY(), touchStartY)) {
                    return true;
                }
            }
            break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Replaces any earlier AdInfo. The new value applies from the next release.
     */
    public void setData(AdInfo data) {
        this.data = data;
    }
}
