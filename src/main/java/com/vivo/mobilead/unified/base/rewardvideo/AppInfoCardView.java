/*
 * Builds a vertical card of app details for a reward-video ad and forwards its clicks and touches
 * to the host. The constructor creates every child once, in top-to-bottom order: icon, title,
 * description, a hidden tag line, a score row, the action button and an info bar. bindData then
 * fills these children from one AdInfo. bindTagText, showDefaultTag and showDescription switch the
 * line under the title between the tag and the description. Attaching to a window registers a
 * pre-draw listener that removes itself after one pass and reports the bound title and button, so
 * bindData should run before the first draw.
 */
package com.vivo.mobilead.unified.base.rewardvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.BaseConfig;
import com.vivo.ad.model.NativeAd;
import com.vivo.ad.model.TemplateConfig;
import com.vivo.ad.card.RatingView;
import com.vivo.ad.widget.AppInfoDialog.ShowDismissListener;
import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.popup.AdInfoBar;
import com.vivo.mobilead.unified.base.clickview.HandlerJumpClickView;
import com.vivo.mobilead.unified.base.clickview.NativeClickView2;
import com.vivo.mobilead.unified.base.view.BaseAdClickView;
import com.vivo.mobilead.unified.base.view.gesture.SlideClickHelper;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.AdDescUtils;
import com.vivo.mobilead.util.AdExposureUtils;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.ClickGuard;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.ScreenUtil;
import com.vivo.mobilead.util.TextFormatUtils;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.v1.cache.ResourceLoader;
import com.vivo.mobilead.util.v1.cache.callback.LoadCallback;

import java.io.File;

import crypto.StringDecoderA;
import crypto.StringDecoderB;

import org.json.JSONObject;

/**
 * 应用信息卡片：图标、标题、描述/标签、评分行和操作按钮
 */
public class AppInfoCardView extends BaseAdClickView implements View.OnClickListener, S1View {
    /**
     * Y of the last ACTION_DOWN, compared with the ACTION_UP Y in onTouchEvent to detect an upward
     * slide.
     */
    private float touchDownY;
    private LinearLayout container;
    private HandlerJumpClickView iconView;
    private TextView titleView;
    private LinearLayout.LayoutParams titleParams;
    private TextView descView;
    private LinearLayout.LayoutParams descParams;
    private LinearLayout scoreRow;
    private LinearLayout.LayoutParams scoreRowParams;
    private RatingView ratingBar;
    private TextView scoreView;
    private TextView categoryView;
    private TextView sizeView;
    private TextView tagView;
    private NativeClickView2 actionButton;
    /**
     * Passed to the exposure report in bindData; it stays 0 unless setScene is called before
     * bindData.
     */
    private int scene;
    /**
     * Receives clicks on the card background and on the icon; background clicks are dropped while
     * it is null.
     */
    private AdWidgetClickListener bgClickListener;
    /**
     * Info bar at the bottom of the card; bindData gives it the ad and picks its wide or narrow
     * layout from the orientation.
     */
    private AdInfoBar exposureHelper;
    private AdInfo adInfo;
    private Context context;
    private String sourceId;
    private String labelText = StringDecoderB.decode(new byte[]{}, 37);
    private String hintText = StringDecoderA.decode(new byte[]{}, 190);
    private String extraText = StringDecoderB.decode(new byte[]{}, 163);
    /**
     * Separator that splits the tag text into its colored parts in bindTagText.
     */
    private String tagSeparator = StringDecoderB.decode(new byte[]{}, 219);
    /**
     * Title last set by bindData; the pre-draw listener reports this value together with the title
     * view.
     */
    private String titleText = "";

    /**
     * Removes itself on its first pre-draw pass, so the report runs once per attach; returning
     * true lets the frame draw.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            getViewTreeObserver().removeOnPreDrawListener(this);
            AdReporter.bind(getContext(), adInfo, titleView, titleText, actionButton, AppInfoCardView.this);
            return true;
        }
    };

    public AppInfoCardView(Context context) {
        this(context, null);
    }

    public AppInfoCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so every child view exists before any bind method or listener
     * setter can touch it.
     */
    public AppInfoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The order of the addView calls is the on-screen order inside the vertical container, from
     * top to bottom.
     */
    private void initViews(Context context) {
        this.context = context;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);

        iconView = new HandlerJumpClickView(context, DensityUtils.dip2px(context, 16));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 65.33f), DensityUtils.dip2px(context, 65.33f));
        iconView.setLayoutParams(lp);
        container.addView(iconView);

        titleView = new TextView(context);
        titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dip2px(context, 12);
        titleView.setLayoutParams(titleParams);
        titleView.setMaxWidth(DensityUtils.dip2px(context, 181));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The title stays on one line, capped at 181dp and cut with an ellipsis at the end.
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        titleView.setTypeface(Typeface.create(StringDecoderA.decode(new byte[]{}, 181), Typeface.NORMAL));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTextColor(0xFF000000);
        container.addView(titleView);

        descView = new TextView(context);
        descParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dip2px(context, 4);
        descParams.bottomMargin = DensityUtils.dip2px(context, 4);
        descView.setLayoutParams(descParams);
        // The size is given in pixels already converted from 12dp, so it matches 12dp on screen.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 12));
        descView.setMaxLines(2);
        // Max width depends on the orientation at creation time, 480dp in landscape and 300dp in
        // portrait; a later rotation does not change it.
        descView.setMaxWidth(DensityUtils.dip2px(context, ScreenUtil.isLandscape(getContext()) ? 480 : 300));
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(StringDecoderA.decode(new byte[]{}, 129)));
        container.addView(descView);

        tagView = new TextView(getContext());
        LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tagParams.gravity = Gravity.CENTER;
        tagParams.topMargin = DensityUtils.dip2px(getContext(), 8);
        tagParams.bottomMargin = DensityUtils.dip2px(getContext(), 8);
        tagView.setLayoutParams(tagParams);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tagView.setLines(1);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        tagView.setTypeface(Typeface.DEFAULT_BOLD);
        tagView.setPadding(DensityUtils.dip2px(getContext(), 10), 0, DensityUtils.dip2px(getContext(), 10), 0);
        // Starts hidden; bindTagText or showDefaultTag reveal it and hide the description, and
        // showDescription does the reverse.
        tagView.setVisibility(GONE);
        container.addView(tagView, tagParams);
        // Horizontal row holding, in order: stars, score text, divider, category text, divider,
        // size text.
        scoreRow = new LinearLayout(context);
        scoreRow.setOrientation(LinearLayout.HORIZONTAL);
        scoreRow.setGravity(Gravity.CENTER_VERTICAL);
        scoreRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scoreRow.setLayoutParams(scoreRowParams);
        container.addView(scoreRow, scoreRowParams);

        ratingBar = new RatingView(context);
        LinearLayout.LayoutParams scoreTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scoreTextParams.setMargins(DensityUtils.dip2px(getContext(), 3), 0, 0, 0);
        scoreView = new TextView(getContext());
        scoreView.setTextColor(Color.parseColor(StringDecoderA.decode(new byte[]{}, 132)));
        scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        scoreRow.addView(ratingBar);
        scoreRow.addView(scoreView, scoreTextParams);


        // Both 1x8dp divider lines share one LayoutParams instance, so a change to it affects
        // both.
        View ratingLine = new View(context);
        View downloadLine = new View(context);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        lineParams.leftMargin = DensityUtils.dip2px(context, 5);
        lineParams.rightMargin = DensityUtils.dip2px(context, 5);
        ratingLine.setLayoutParams(lineParams);
        ratingLine.setBackgroundColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 45)));
        downloadLine.setLayoutParams(lineParams);
        downloadLine.setBackgroundColor(Color.parseColor(StringDecoderA.decode(new byte[]{}, 77)));

        categoryView = new TextView(context);
        categoryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        categoryView.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 55)));
        // The category icon is optional; when the asset is missing the category text shows without
        // it.
        Drawable drawable = ResourceUtils.getAssetDrawable(context, StringDecoderA.decode(new byte[]{}, 191));
        if (drawable != null) {
            // The bounds treat the drawable's own width and height as dp values and convert them
            // to pixels, so the icon scales with screen density.
            drawable.setBounds(0, 0, DensityUtils.dip2px(context, drawable.getMinimumWidth()), DensityUtils.dip2px(context, drawable.getIntrinsicHeight()));
            categoryView.setCompoundDrawables(drawable, null, null, null);
            categoryView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 5));
        }
        scoreRow.addView(ratingLine);
        scoreRow.addView(categoryView);

        sizeView = new TextView(context);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        sizeView.setTextColor(Color.parseColor(StringDecoderA.decode(new byte[]{}, 7)));
        scoreRow.addView(downloadLine);
        scoreRow.addView(sizeView);


        // The button style follows the orientation at creation time.
        actionButton = new NativeClickView2(context);
        //按横竖屏设置按钮样式
        if (ScreenUtil.isLandscape(context)) {
            actionButton.setLandscapeStyle();
        } else {
            actionButton.setPortraitStyle();
        }
        actionButton.setScrollClickEnable(false);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnParams.topMargin = DensityUtils.dip2px(getContext(), 27.67f);
        btnParams.bottomMargin = DensityUtils.dip2px(getContext(), 12);
        container.addView(actionButton, btnParams);

        exposureHelper = new AdInfoBar(context);
        container.addView(exposureHelper);

        // The container fills the width, wraps its height and is centered inside this view.
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(container, containerParams);
        // The whole card is clickable; taps reach onClick, which forwards them to bgClickListener.
        setOnClickListener(this);
    }

    /**
     * Rounds to one decimal, then clamps only the text at 4.0 or more. 3.96 gives 39.6, rounds to
     * 40 and shows 4.0; 4.44 gives 44.4, rounds to 44 and shows 4.4; 3.2 is raised to 4.0. The
     * star bar still gets the raw score.
     */
    private void setAppTextScore(float score) {
        score = Math.round(score * 10.0f) / 10.0f;
        if (score < 4.0f) {//最低显示4.0分
            score = 4.0f;
        }
        if (scoreView != null) {
            scoreView.setText(String.valueOf(score));
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the row's height, so the button below does not move up when
     * there is no score.
     */
    private void setLlScoreState(boolean state) {
        if (state) {
            scoreRow.setVisibility(VISIBLE);
        } else {
            scoreRow.setVisibility(INVISIBLE);
        }

    }

    /**
     * 显示默认标签，隐藏描述
     */
    public void showDefaultTag() {
        // Fills the tag with a fixed default text formatted from four constant strings.
        tagView.setText(TextFormatUtils.format(StringDecoderA.decode(new byte[]{}, 253), StringDecoderB.decode(new byte[]{}, 12), StringDecoderB.decode(new byte[]{}, 254), StringDecoderA.decode(new byte[]{}, 254)));
        tagView.setVisibility(VISIBLE);
        descView.setVisibility(GONE);
    }

    /**
     * 绑定标签文字：按分隔符分段着色后显示，隐藏描述
     *
     * @param curAdInfo
     */
    public void bindTagText(AdInfo curAdInfo) {
        // Returns without changing anything when the ad, its template config or its text is
        // missing, so the current tag or description state stays.
        if (null == curAdInfo) {
            return;
        }
        BaseConfig baseConfig = curAdInfo.getPlayerOptions();
        if (!(baseConfig instanceof TemplateConfig)) {
            return;
        }
        TemplateConfig templateConfig = (TemplateConfig) baseConfig;
        String tagText = templateConfig.getText();
        if (TextUtils.isEmpty(tagText)) {
            return;
        }

        // When the advertised package is already installed, the tag text is replaced, the ad's
        // player mode is set to 2, and the template config's stored text is overwritten as well.
        if (curAdInfo.getMaterialConfig() != null && curAdInfo.getAdParams() != null) {//参数判空以防出错
            boolean isInstall = CommonHelper.isAppInstalled(getContext(), curAdInfo.getMaterialConfig().getPackageName());
            if (isInstall) {//已安装
                tagText = StringDecoderA.decode(new byte[]{}, 36);
                curAdInfo.setPlayerMode(2);
                templateConfig.setText(StringDecoderB.decode(new byte[]{}, 152));
            }
        }

        // Appending the separator when it is absent makes indexOf find it, so the colored branch
        // below is entered.
        if (!tagText.contains(tagSeparator)) {
            tagText = tagText + tagSeparator;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(tagText);
        int index = tagText.indexOf(tagSeparator);
        if (index != -1) {
            // Three spans cover the text before the separator, the two characters starting at the
            // separator, and the rest to the end. For example, with the separator at index 5 in a
            // 12-character text, the spans are 0-5, 5-7 and 7-12.
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoderB.decode(new byte[]{}, 81))), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoderB.decode(new byte[]{}, 171))), index, index + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoderA.decode(new byte[]{}, 166))), index + 2, tagText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tagView.setText(ssb);
            tagView.setVisibility(VISIBLE);
            descView.setVisibility(GONE);
        }
    }

    /**
     * Stores info and sourceId for clicks, touches and refreshButton, then fills every child.
     * setScene must run first, because the exposure report below uses the scene.
     */
    public void bindData(@NonNull AdInfo info, String sourceId) {
        this.adInfo = info;
        this.sourceId = sourceId;
        String iconUrl = AdInfoUtils.getIconUrl(adInfo);
        Bitmap iconBitmap = null;
        // Icon URLs with this suffix load asynchronously as file data, which is posted to the icon
        // on the UI thread; all other URLs are read synchronously from the image cache.
        if (!TextUtils.isEmpty(iconUrl) && iconUrl.endsWith(StringDecoderA.decode(new byte[]{}, 114))) {
            ResourceLoader.getInstance().load(iconUrl, new LoadCallback() {
                @Override
                public void onFileLoaded(String key, final byte[] gifByte, final File file) {
                    LoadCallback.super.onFileLoaded(key, gifByte, file);
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            iconView.setGifData(gifByte, file);
                        }
                    });
                }
            });
        } else {
            iconBitmap = ImageCache.getInstance().getBitmap(iconUrl);
        }
        // In the asynchronous branch this sets a null bitmap until the loaded data arrives.
        iconView.setImageBitmap(iconBitmap);

        // For app ads, the material title replaces the app name when a material config exists.
        titleText = AdInfoUtils.getAppName(adInfo);
        if (AdCheckUtil.isAppAd(adInfo)) {
            NativeAd nativeAd = adInfo.getMaterialConfig();
            if (nativeAd != null) {
                titleText = nativeAd.getTitle();
            }
        }
        titleView.setText(titleText);
        descView.setText(AdDescUtils.getDescription(adInfo));
        // -1 means no score; it stays -1 when the material config is null, and the score row is
        // then hidden.
        float score = -1;
        String dev = "";
        long pkgSize = 0;
        NativeAd nativeAd = adInfo.getMaterialConfig();
        if (nativeAd != null) {
            score = nativeAd.getScore();
            dev = nativeAd.getVideoUrl();
            pkgSize = nativeAd.getTimestamp2();
        }
        if (AdCheckUtil.isAppAd(adInfo) && score != -1) {
            setLlScoreState(true);
            ratingBar.setRating(score);
            setAppTextScore(score);
            categoryView.setText(dev);
            try {
                // The size text is the raw value divided by 1024 with integer division, plus a
                // suffix: 5,242,880 gives 5120.
                sizeView.setText((pkgSize / 1024) + StringDecoderB.decode(new byte[]{}, 53));
            } catch (Exception e) {
            }

        } else {
            setLlScoreState(false);
        }

        // The button text follows the ad's state; refreshButton repeats this step later.
        actionButton.setText(adInfo);
        AdExposureUtils.reportExposure(getContext(), scene, adInfo, actionButton);

        exposureHelper.setAdData(adInfo, true, sourceId);
        exposureHelper.applyAltTheme(adInfo, sourceId);
        if (ScreenUtil.isLandscape(context)) {
            exposureHelper.applyWideLayout();
        } else {
            exposureHelper.applyNarrowLayout();
        }
    }

    public JSONObject getBtnCompntInfo() {
        return ViewPropertyUtil.buildViewInfoJson(actionButton);
    }

    /** Shows the ad's current state (e.g. after a download step) on the action button. */
    public void refreshButton() {
        if (actionButton != null && adInfo != null) {
            actionButton.setText(adInfo);
        }
    }


    public void showDescription() {
        if (tagView != null) {
            tagView.setVisibility(GONE);
        }
        if (descView != null) {
            descView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onClick(View view) {
        // Background clicks are dropped when no listener is set or ClickGuard rejects the view;
        // the click coordinates come from fields of the base class.
        if (bgClickListener != null && !ClickGuard.isInvalidView(view, adInfo)) {
            AdClickInfo clickBean = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, ClickSource.source).setClickView(view);
            bgClickListener.onClick(view, clickBean);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    /**
     * Returning true after a slide is handled skips super.onTouchEvent, so the normal click does
     * not fire for that gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (SlideClickHelper.handleSlideUp(getContext(), adInfo, event.getY(), touchDownY)) {
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The icon shares the background listener, so taps on the icon reach the same handler.
     */
    public void setBgClick(AdWidgetClickListener widgetClickListener) {
        this.bgClickListener = widgetClickListener;
        iconView.setOnADWidgetClickListener(bgClickListener);
    }

    public void setBtnClick(AdWidgetClickListener widgetClickListener) {
        if (actionButton != null) {
            actionButton.setOnADWidgetClickListener(widgetClickListener);
        }
    }

    public void setDialogListener(ShowDismissListener dialogListener) {

    }

    public void setScene(int scene) {
        this.scene = scene;
    }
}
