/*
 * Builds the ad card's views in code and sends clicks on them to the container's single
 * widgetClickListener. setAdData stacks an icon-and-text block (centred vertical or horizontal)
 * above a bold title row followed by the description. setFullAdData puts a horizontal
 * icon-and-text block above a bold header line. Both entry points set the size and margin fields
 * first, because the builder methods read them. The icon image loads asynchronously, and the
 * result is posted back to this view before the icon is updated. A rating row with score, divider
 * and install text is added only for video ads.
 */
package com.vivo.mobilead.unified.base.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.NativeAd;
import com.vivo.ad.view.AdShapeView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.clickview.HandlerJumpClickView;
import com.vivo.mobilead.unified.base.clickview.JumpClickView2;
import com.vivo.mobilead.unified.interstitial.view.AdContainer;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.AdDescUtils;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdExposureUtils;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.ScreenUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.v1.cache.ResourceLoader;
import com.vivo.mobilead.util.v1.cache.callback.LoadCallback;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

/**
 * des 广告类型的自渲染视图
 *
 */
public class AdCardView2 extends AdContainer {

    /**
     * Holds 16dp in pixels and serves as the starting corner radius and as the header's top margin
     * in createTitleView. getContext() works here because field initialisers run after the
     * superclass constructor.
     */
    private final int cornerRadius = DensityUtils.dip2px(getContext(), 16);
    /** 上下文 */
    private Context context;
    /** 图片大小 */
    private int imageSize;
    /** 顶部边距 */
    private int contentTopMargin;

    /** 左边边距 */
    private int contentLeftMargin;
    /** 标题大小*/
    private float titleTextSize;

    /**
     * Picks the icon class in createFullLayout: true gives JumpClickView2, false gives
     * HandlerJumpClickView. It stays false unless setAdData ran on this instance first.
     */
    private boolean useRoundedImage;
    /**
     * Every constructor goes through the three-argument form, so initView always runs once.
     */
    public AdCardView2(Context context) {
        this(context, null);
    }

    public AdCardView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdCardView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    /**
     * Sets the white background, the 16dp radius and a generated id, and caches the context that
     * the builder methods use.
     */
    private void initView() {
        setRadius(cornerRadius);
        setId(IdGenerator.generateId());
        setBackgroundColor(Color.WHITE);
        context = getContext();
    }

    /**
     * 设置广告信息
     * @param adInfo 广告信息
     * @param isVertical 是否是竖版容器
     */
    public void setAdData(AdInfo adInfo, boolean isVertical) {
        // Must be set before createFullLayout below, so the horizontal layout also gets a
        // JumpClickView2 icon.
        useRoundedImage = true;
        // Overrides the 16dp radius from initView, so this layout has square corners.
        setRadius(0);
        // The text block later adds 1dp to this, giving a 13dp top margin.
        contentTopMargin = DensityUtils.dip2px(context, 12F);
        contentLeftMargin = 0;
        // Landscape uses a 50dp icon with a 14 title size; portrait uses 41.6dp with 16. imageSize
        // has to be set before either builder creates its LayoutParams.
        if (ScreenUtil.isLandscape(getContext())) {
            titleTextSize = 14;//横屏标题字号
            imageSize = DensityUtils.dip2px(context, 50f);
        } else {
            titleTextSize = 16;//竖屏标题字号
            imageSize = DensityUtils.dip2px(context, 41.6f);
        }
        View topLayout;
        if (isVertical) {
            // 竖版的布局, 上下结构
            topLayout = createCompactLayout(adInfo);
        } else {
            topLayout = createFullLayout(adInfo);
        }
        // Each builder gives the top layout a generated id, which the BELOW rule for the bottom
        // row refers to.
        addView(topLayout);

        LinearLayout bottomLayout = createTitleDescLayout(adInfo);

        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bottomLayoutParams.addRule(RelativeLayout.BELOW, topLayout.getId());
        bottomLayoutParams.topMargin = DensityUtils.dip2px(context, 22f);
        // Only the vertical card centres the bottom row; the horizontal card leaves it at the
        // start edge.
        if (isVertical) {
            bottomLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        addView(bottomLayout, bottomLayoutParams);
    }

    /**
     * Builds a horizontal row of two bold 16dp single-line texts, each ending in an ellipsis when
     * too long. The title allows at most 4 ems, and the blue description at most 8 ems after it.
     */
    public LinearLayout createTitleDescLayout(AdInfo adInfo) {
        LinearLayout bottomLayout = new LinearLayout(context);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bottomLayout.setLayoutParams(bottomLayoutParams);
        TextView titleTv = new TextView(context);
        titleTv.setId(View.generateViewId());
        titleTv.setTextColor(Color.BLACK);
        titleTv.setText(StringDecoderB.decode(new byte[]{}, 199));
        titleTv.setSingleLine();
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setMaxEms(4);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        RelativeLayout.LayoutParams titleLayParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLayParams.rightMargin = DensityUtils.dip2px(context, 10f);
        // The 10dp right margin is the gap between the title and the description.
        bottomLayout.addView(titleTv, titleLayParams);
        TextView descTv = new TextView(context);
        descTv.setId(View.generateViewId());
        descTv.setText(AdDescUtils.getDescription(adInfo));
        descTv.setTextColor(0xff0f77ff);
        descTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        descTv.setTypeface(Typeface.DEFAULT_BOLD);
        descTv.setSingleLine();
        descTv.setEllipsize(TextUtils.TruncateAt.END);
        descTv.setMaxEms(8);
        RelativeLayout.LayoutParams descLayParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descLayParams.addRule(RelativeLayout.RIGHT_OF, titleTv.getId());
        descLayParams.addRule(RelativeLayout.ALIGN_BASELINE, titleTv.getId());
        bottomLayout.addView(descTv, descLayParams);
        // Reports an exposure for this ad tied to descTv, passing the code 6 unchanged. This
        // happens each time the row is built.
        AdExposureUtils.reportExposure(getContext(), 6, adInfo, descTv);
        return bottomLayout;
    }

    /**
     * Builds a centred vertical column: the icon 18dp from the top, then the app name, the
     * description and the rating row below it.
     */
    private LinearLayout createCompactLayout(AdInfo adInfo) {
        LinearLayout contentLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayout.setLayoutParams(layoutParams);
        contentLayout.setId(IdGenerator.generateId());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        // The second argument is a 14dp corner radius in pixels for the icon view.
        final JumpClickView2 imageView = new JumpClickView2(context, DensityUtils.dip2px(context, 14f));
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imageSize, imageSize);
        imageParams.topMargin=DensityUtils.dip2px(context, 18f);
        imageView.setLayoutParams(imageParams);
        // Forwards icon clicks to widgetClickListener; clicks are dropped while it is null.
        imageView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View v, AdClickInfo clickInfo) {
                if (getAdClickListener(AdCardView2.this) != null) {
                    getFullClickListener(AdCardView2.this).onClick(v, clickInfo);
                }
            }
        });
        // Kept in a local variable because the empty-URL check further down also reads it.
        String iconUrl = AdInfoUtils.getIconUrl(adInfo);
        ResourceLoader.getInstance().load(iconUrl, new LoadCallback() {
            @Override
            public void onError(GalbeTecError error) {
                LoadCallback.super.onError(error);
                // INVISIBLE rather than GONE keeps the icon's space, so the text below does not
                // move up.
                imageView.setVisibility(INVISIBLE);
            }

            @Override
            public void onBitmapLoaded(final String url, final android.graphics.Bitmap b) {
                // The result is posted to this view, so the icon is changed on the UI thread
                // whatever thread the loader calls back on.
                AdCardView2.this.post(new SafeRunnable() {
                    @Override public void safelyRun() {
                        imageView.setImageBitmap(b);
                    }
                });
            }

            @Override
            public void onFileLoaded(final String url, final byte[] b, final java.io.File f) {
                AdCardView2.this.post(new SafeRunnable() {
                    @Override public void safelyRun() {
                        // A file result hands both the raw bytes and the file to setGifData.
                        imageView.setGifData(b, f);
                    }
                });
            }
        });
        contentLayout.addView(imageView);
        //标题，描述
        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView titleTv = new TextView(context);
        // Stays 0 unless the ad is not a video and has no icon URL; then it becomes 42.7dp.
        int topMarginPx=0;
        titleTv.setEnabled(false);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleTv.setTextColor(Color.BLACK);
        titleTv.setSingleLine();
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setText(AdInfoUtils.getAppName(adInfo));
        TextView descTv = new TextView(context);
        descTv.setEnabled(false);
        descTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        descTv.setTextColor(ColorUtils2.parseColor(StringDecryptor.decryptString(new byte[]{}, 200)));
        descTv.setEllipsize(TextUtils.TruncateAt.END);
        descTv.setText(AdDescUtils.getDescription(adInfo));
        // Non-video ads show the description at 11dp in up to two lines. Video ads hide it, and
        // the rating row takes its place.
        if (!adInfo.isVideoType()) {
            descTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            descTv.setVisibility(VISIBLE);
            descTv.setMaxLines(2);
            if(TextUtils.isEmpty(iconUrl)){
                topMarginPx=DensityUtils.dip2px(context,42.7f);
            }
        } else {
            descTv.setVisibility(View.GONE);
        }
        //描述或描述以及评分、安装
        LinearLayout.LayoutParams titleLps = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLps.topMargin = topMarginPx;
        textLayout.addView(titleTv, titleLps);
        LinearLayout.LayoutParams descLps = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descLps.topMargin = DensityUtils.dip2px(context, 4f);
        textLayout.addView(descTv, descLps);
        //加入星级、安装
        LinearLayout ratingLayout = createRatingLayout(adInfo,adInfo.getMaterialConfig());
        if (ratingLayout != null) {
            textLayout.addView(ratingLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        //间距
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // With setAdData's 12dp this gives 13dp; with setFullAdData's 11dp it gives 12dp.
        textLayoutParams.topMargin = contentTopMargin+DensityUtils.dip2px(context, 1f);
        contentLayout.addView(textLayout, textLayoutParams);
        return contentLayout;
    }
    /**
     * Returns null when nativeAd is null. Otherwise it returns a horizontal row, which is filled
     * only for video ads with an icon, the score, a divider and the install text.
     */
    public LinearLayout createRatingLayout(AdInfo adInfo,NativeAd nativeAd) {
        if (nativeAd==null) {
            return null;
        }
        LinearLayout ratingLayout = new LinearLayout(context);
        ratingLayout.setOrientation(LinearLayout.HORIZONTAL);
        ratingLayout.setGravity(Gravity.CENTER_VERTICAL);
        if (adInfo.isVideoType()) {
            Bitmap bitmap = ResourceUtils.getBitmap(context, StringDecoderB.decode(new byte[]{}, 89));
            ImageView imgView = new ImageView(context);
            // The star icon is a 10dp square.
            int dp10 = DensityUtils.dp2px(context, 10f);
            LinearLayout.LayoutParams ratinglp = new LinearLayout.LayoutParams(dp10, dp10);
            imgView.setImageBitmap(bitmap);
            ratingLayout.addView(imgView, ratinglp);
            TextView textView = new TextView(getContext());
            textView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 100)));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            // Rounds the score to one decimal, for example 4.26 becomes 42.6, rounds to 43, and
            // shows as 4.3.
            textView.setText(
                    String.valueOf(Math.round(nativeAd.getScore() * 10F) / 10F));
            MarginLayoutParams
                    textlp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textlp.setMargins(DensityUtils.dip2px(getContext(), 2), 0, 0, 0);
            ratingLayout.addView(textView, textlp);
            View division = new View(getContext());
            division.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 151)));
            int margin = DensityUtils.dip2px(getContext(), 6);

            // The divider is 1dp wide and 6dp tall, with 6dp of space on each side.
            MarginLayoutParams
                    divisionLp = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 1), margin);
            divisionLp.setMargins(margin, 0, margin, 0);
            ratingLayout.addView(division, divisionLp);
            TextView install = new TextView(getContext());
            install.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 192)));
            install.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            install.setText(AdColorUtils.getInstallText(nativeAd));
            install.setLines(1);
            // The icon is attached only when the drawable resource resolves: 10dp square with 4dp
            // padding before the text. Otherwise the install text shows without an icon.
            Drawable drawable = ResourceUtils.getDrawable(context, StringDecoderB.decode(new byte[]{}, 206));
            if (drawable != null) {
                drawable.setBounds(0, 0, DensityUtils.dip2px(getContext(), 10),
                        DensityUtils.dip2px(getContext(), 10));
                install.setCompoundDrawables(drawable, null, null, null);
                install.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));
            }
            ratingLayout.addView(install);
        }
        return ratingLayout;
    }

    /**
     * Builds a horizontal row: the icon on the left with a 10.7dp gap, then a column with the app
     * name, a single-line description and the rating row. The icon's top and left margins come
     * from contentTopMargin and contentLeftMargin.
     */
    private LinearLayout createFullLayout(AdInfo adInfo) {
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setId(IdGenerator.generateId());
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);


        final AdShapeView imageView;
        if(useRoundedImage){
            imageView = new JumpClickView2(context, DensityUtils.dip2px(context, 14f));
        }else {
            imageView = new HandlerJumpClickView(context, DensityUtils.dip2px(context, 14f));
        }
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imageSize, imageSize);
        imageParams.topMargin=contentTopMargin;
        imageParams.leftMargin=contentLeftMargin;
        imageParams.rightMargin=DensityUtils.dip2px(context, 10.7f);
        imageView.setLayoutParams(imageParams);
        imageView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View v, AdClickInfo clickInfo) {
                if (getBottomClickListener(AdCardView2.this) != null) {
                    // Marks the click as coming from the icon before forwarding it. Nothing is
                    // forwarded while widgetClickListener is null.
                    clickInfo.iconClicked = true;
                    getSideClickListener(AdCardView2.this).onClick(v, clickInfo);
                }
            }
        });
        // The same loading rules as the compact layout apply: an error hides the icon, and a
        // bitmap or file result is posted to this view.
        ResourceLoader.getInstance().load(AdInfoUtils.getIconUrl(adInfo), new LoadCallback() {
            @Override
            public void onError(GalbeTecError error) {
                LoadCallback.super.onError(error);
                imageView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onBitmapLoaded(final String url, final android.graphics.Bitmap b) {
                AdCardView2.this.post(new SafeRunnable() {
                    @Override public void safelyRun() {
                        imageView.setImageBitmap(b);
                    }
                });
            }

            @Override
            public void onFileLoaded(final String url, final byte[] b, final java.io.File f) {
                AdCardView2.this.post(new SafeRunnable() {
                    @Override public void safelyRun() {
                        imageView.setGifData(b, f);
                    }
                });
            }
        });
        contentLayout.addView(imageView);
        //标题，描述
        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        TextView titleTv = new TextView(context);
        titleTv.setEnabled(false);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleTv.setTextColor(Color.BLACK);
        titleTv.setSingleLine();
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setText(AdInfoUtils.getAppName(adInfo));
        textLayout.addView(titleTv);
        TextView descTv = new TextView(context);
        descTv.setEnabled(false);
        descTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        descTv.setTextColor(ColorUtils2.parseColor(StringDecryptor.decryptString(new byte[]{}, 70)));
        descTv.setSingleLine();
        descTv.setEllipsize(TextUtils.TruncateAt.END);
        descTv.setText(AdDescUtils.getDescription(adInfo));
        // Video ads hide the description, so the rating row directly follows the title.
        descTv.setVisibility(adInfo.isVideoType() ? View.GONE : View.VISIBLE);

        //描述或描述以及评分、安装
        LinearLayout.LayoutParams descLps = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        descLps.topMargin = DensityUtils.dip2px(context, 4f);
        textLayout.addView(descTv, descLps);
        //加入星级、安装
        LinearLayout ratingLayout = createRatingLayout(adInfo,adInfo.getMaterialConfig());
        if (ratingLayout != null) {
            textLayout.addView(ratingLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        //间距
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayoutParams.topMargin = contentTopMargin+DensityUtils.dip2px(context, 1f);
        contentLayout.addView(textLayout, textLayoutParams);
        return contentLayout;
    }

    /**
     * Uses 11dp for both content margins and the same landscape and portrait sizes as setAdData.
     * The radius set in initView stays unchanged here.
     */
    public void setFullAdData(AdInfo adInfo) {
        contentLeftMargin=contentTopMargin=DensityUtils.dip2px(context, 11f);
        if (ScreenUtil.isLandscape(getContext())) {
            titleTextSize = 14;//横屏标题字号
            imageSize = DensityUtils.dip2px(context, 50f);
        } else {
            titleTextSize = 16;//竖屏标题字号
            imageSize = DensityUtils.dip2px(context, 41.6f);
        }
        // The info row is built first because the header is placed below the row's id.
        LinearLayout infoLayout = createFullLayout(adInfo);
        TextView closeBtn=createTitleView(infoLayout);
        addView(infoLayout);
        addView(closeBtn);
    }

    /**
     * Creates a disabled bold black header sized by titleTextSize. It sits 11dp from the left and
     * one cornerRadius (16dp) below infoLayout.
     */
    @NonNull
    private TextView createTitleView(LinearLayout infoLayout) {
        TextView closeBtn = new TextView(context);
        closeBtn.setEnabled(false);
        closeBtn.setTypeface(Typeface.DEFAULT_BOLD);
        closeBtn.setId(IdGenerator.generateId());
        closeBtn.setTextColor(Color.BLACK);
        // titleTextSize is 14 in landscape and 16 in portrait, depending on which entry point set
        // it.
        closeBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleTextSize);
        closeBtn.setText(StringDecoderB.decode(new byte[]{}, 80));
        RelativeLayout.LayoutParams closeLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        closeLp.leftMargin= DensityUtils.dip2px(context, 11f);
        closeLp.topMargin=cornerRadius;
        closeLp.addRule(RelativeLayout.BELOW, infoLayout.getId());
        closeBtn.setLayoutParams(closeLp);
        return closeBtn;
    }

    /**
     * Builds click details from the coordinates recorded by the container, with fixed slide values
     * of -999 and the area and jump flag worked out for the clicked view.
     */
    @Override
    public void onClick(View v) {
        if (widgetClickListener != null) {
            AdClickInfo materialClickInfo=new AdClickInfo();
            try {
                // If any step of this chain throws, the error is ignored. The listener is then
                // still called with the plain AdClickInfo created above.
                materialClickInfo=AdClickInfo.create(clickRawX, clickRawY, clickX, clickY,true, ClickSource.source).setSlideX(-999D).setSlideY(-999D).setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
            } catch (Throwable ignored) {

            }
            widgetClickListener.onClick(v, materialClickInfo);
        }

    }
    /**
     * This getter and the three after it all return the same widgetClickListener field. The
     * anonymous click handlers use them to reach this instance's listener.
     */
    public static AdWidgetClickListener getAdClickListener(AdCardView2 adCardView2) {
        return adCardView2.widgetClickListener;
    }

    public static AdWidgetClickListener getFullClickListener(AdCardView2 adCardView2) {
        return adCardView2.widgetClickListener;
    }

    public static AdWidgetClickListener getBottomClickListener(AdCardView2 adCardView2) {
        return adCardView2.widgetClickListener;
    }

    public static AdWidgetClickListener getSideClickListener(AdCardView2 adCardView2) {
        return adCardView2.widgetClickListener;
    }
}
