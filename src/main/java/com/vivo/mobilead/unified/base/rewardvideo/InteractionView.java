package com.vivo.mobilead.unified.base.rewardvideo;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.util.sec.ViewPropertyUtil;

import org.json.JSONObject;

/**
 * The view that stands for an interaction (shake, slide, ...) on the reward page: it is handed on
 * with the click it triggered, and its place is reported as the page's button component. Used on
 * the main thread.
 */
public class InteractionView extends FrameLayout {

    public InteractionView(Context context) {
        super(context);
    }

    /** Takes the view off the page. */
    public void release() {
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }

    public JSONObject getBtnCompntInfo() {
        return ViewPropertyUtil.buildViewInfoJson(this);
    }
}
