/*
 * Builds a full-screen web overlay for an ad card: a white mask, a web view filling the parent, a
 * tag view pinned top-left and an optional action button pinned top-right. The constructor creates
 * all four views once. showIn attaches any that are missing to a RelativeLayout in mask, web view,
 * tag, button order, so later children draw above earlier ones, and removeViews detaches them.
 * loadSmartPage is called only when the web view is newly added, while load passes ad data and a
 * URL to it. pause, release and destroy forward to the web view.
 */
package com.vivo.mobilead.unified.base.interaction.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.widget.AdTagView;
import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DensityUtils;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class SmartH5Overlay {
    private AdWebView2 webView;
    /**
     * 蒙层
     */
    private View mask;
    /**
     * 行动按钮
     */
    private TextView actionButton;
    private AdTagView tagView;
    /**
     * Read only once, in initViews, so the button label is fixed at construction.
     */
    private String buttonText = StringDecoder.decode(new byte[]{}, 199);

    public SmartH5Overlay(Context context) {
        initViews(context);
    }

    /**
     * Every view gets RelativeLayout params with alignment rules, so they only position correctly
     * inside the RelativeLayout that showIn receives.
     */
    private void initViews(Context context) {
        RelativeLayout.LayoutParams maskLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mask = new View(context);
        // The opaque mask sits under the web view and covers whatever the root already shows.
        mask.setBackgroundColor(Color.WHITE);
        mask.setLayoutParams(maskLp);

        RelativeLayout.LayoutParams webViewLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView = new AdWebView2(context);
        webView.setLayoutParams(webViewLp);
        // 行动按钮
        actionButton = new TextView(context);
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 27)));
        backgroundDrawable.setStroke(1, Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 183)));
        backgroundDrawable.setCornerRadius(DensityUtils.dp2px(context, 12.67f));
        actionButton.setText(buttonText);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 214)));
        actionButton.setBackground(backgroundDrawable);
        int buttonWidth = DensityUtils.dp2px(context, 54.67f);
        int buttonHeight = DensityUtils.dp2px(context, 25.33f);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // When getOrientation returns 1 the right margin is 20dp; any other value gives 24.66dp.
        lp.rightMargin = DensityUtils.getOrientation(context) == 1 ? DensityUtils.dp2px(context, 20) : DensityUtils.dp2px(context, 24.66f);
        lp.topMargin = DensityUtils.dip2px(context, 19.33f);
        actionButton.setLayoutParams(lp);

        // 标签
        tagView = new AdTagView(context);
        GradientDrawable tagBackground = new GradientDrawable();
        tagBackground.setShape(GradientDrawable.RECTANGLE);
        tagBackground.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 199)));
        tagBackground.setStroke(1, Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 91)));
        tagBackground.setCornerRadius(DensityUtils.dp2px(context, 3));
        tagView.setTagBackground(tagBackground);

        tagView.setTextStyle(10, Color.WHITE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.leftMargin = DensityUtils.dip2px(context, 20);
        params.topMargin = DensityUtils.dip2px(context, 25);
        tagView.setLayoutParams(params);
    }

    public void destroy() {
        if (webView != null) {
            webView.destroy();
        }
    }

    public void setFrom(int from) {
        if (webView != null) {
            webView.setFrom(from);
        }
    }

    public void setActionListener(View.OnClickListener onClickListener) {
        if (actionButton != null) {
            actionButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * removeView on a view that is not a child does nothing, so this can run before showIn or
     * repeatedly without harm.
     */
    public void removeViews(RelativeLayout rootView) {
        if (rootView == null) {
            return;
        }

        rootView.removeView(mask);
        rootView.removeView(webView);
        rootView.removeView(tagView);
        rootView.removeView(actionButton);
    }

    public void showIn(RelativeLayout rootView, boolean h5AdShowTopArea) {
        if (rootView == null) {
            return;
        }

        // The indexOfChild checks make repeated showIn calls on the same root add nothing twice;
        // adding a view that already has another parent throws, so call removeViews on the old
        // root before showing in a new one.
        if (rootView.indexOfChild(mask) < 0) {
            rootView.addView(mask);
        }
        if (rootView.indexOfChild(webView) < 0) {
            rootView.addView(webView);
            // Reached only on first attachment to this root, so re-showing does not reload the
            // page, but removeViews followed by showIn does.
            webView.setPreloadFlag(0);
            webView.loadSmartPage();
        }
        if (rootView.indexOfChild(tagView) < 0) {
            rootView.addView(tagView);
        }

        // 仅在需要时显示行动按钮
        if (h5AdShowTopArea) {
            if (rootView.indexOfChild(actionButton) < 0) {
                rootView.addView(actionButton);
            }
        } else {
            if (rootView.indexOfChild(actionButton) >= 0) {
                rootView.removeView(actionButton);
            }
        }
    }

    public void load(AdInfo adInfo, String url, BackUrlInfo info, int videoPlayTime, int clickPosition) {
        // The smart H5 flag is set on the web view before loadAd receives the ad, URL and play
        // position data.
        webView.setSmartH5(true);
        webView.loadAd(adInfo, url, info, videoPlayTime, clickPosition);
    }

    public void setWebCallback(com.vivo.mobilead.unified.base.download.view.WebViewCallback webViewActionListener) {
        webView.setWebCallback(webViewActionListener);
    }

    /**
     * cta is used as the ImageCache key, not as display text; the cached bitmap is passed to the
     * tag with title and desc.
     */
    public void setTag(String cta, String title, String desc) {
        if (null != tagView) {
            ImageCache imageCache = ImageCache.getInstance();
            Bitmap bitmap = imageCache.getBitmap(cta);
            tagView.setContent(bitmap, title, desc);
        }
    }

    public void pause() {
        if (webView != null) {
            webView.pauseRefresh();
        }
    }

    /**
     * Only the web view's presence is tested, so the tag, mask and button state do not affect the
     * result.
     */
    public boolean isAttached(RelativeLayout rootView) {
        return rootView != null && webView != null
                && rootView.indexOfChild(webView) >= 0;
    }

    /**
     * Counterpart to pause: resumes the web view's refresh and leaves the views attached and
     * alive, unlike destroy.
     */
    public void release() {
        if (webView != null) {
            webView.resumeRefresh();
        }
    }

}
