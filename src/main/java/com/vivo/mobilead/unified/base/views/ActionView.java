package com.vivo.mobilead.unified.base.views;

import com.vivo.ad.model.AdBounds;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.widget.ShakeLottieView;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.unified.base.vaf.AdViewBinder;
import com.vivo.mobilead.unified.base.vaf.VafUtils;

/**
 * The click area element of the SDK's VirtualView templates (the action button), shown by the
 * shake/slide animation view {@link ShakeLottieView}; the template controllers bind the ad's
 * interactive part (an {@link AdDetail} of a style) to it.
 */
public class ActionView extends NativeViewBase {
    private AdInfo adInfo;
    private ViewBase bottomView;
    private AdDetail detail;
    private AdBounds bounds;
    private AdViewBinder binder;
    private int state;

    public ActionView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new ShakeLottieView(context.forViewConstruction());
    }

    /** Binds the ad and its interactive part; the animation plays as the part's style says. */
    public void bindData(AdInfo adInfo, ViewBase bottomView, AdDetail detail) {
        this.adInfo = adInfo;
        this.bottomView = bottomView;
        this.detail = detail;
        ((ShakeLottieView) __mNative).setType(detail.getType());
    }

    /** The bounds the template gives the button ("bounds" attribute), or null. */
    public AdBounds getBounds() {
        return bounds;
    }

    @Override
    public boolean setAttribute(int key, String value) {
        if (key == mContext.getStringLoader().getStringId("bounds", false)) {
            bounds = VafUtils.parseBounds(mContext, value);
            return true;
        }
        return super.setAttribute(key, value);
    }

    /** The binder that set the button up for its ad part. */
    public void setBinder(AdViewBinder binder) {
        this.binder = binder;
    }

    /** Sets the button's state; with {@code show} the binder shows the bound content. */
    public void setState(int state, boolean show) {
        this.state = state;
        if (show && binder != null) {
            binder.showContent();
        }
    }

    public void startAnimation() {
        ((ShakeLottieView) __mNative).startShake();
    }

    public void stopAnimation() {
        ((ShakeLottieView) __mNative).stopShake();
    }

    /** Builds the view where a template names it. */
    public static class Builder implements ViewBase.IBuilder {

        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new ActionView(context, cache);
        }
    }
}
