/*
 * Builds an ad card: a media area, which is a video when the ad style is 4 and an image otherwise,
 * carrying the logo and a close button; below it come a title, an optional app-source row, a
 * call-to-action button and an optional extra view. bindAd wraps the card in a ScrollHintView for
 * style 52 or a TiltAnimationView otherwise, and adds it to the inherited container. Showing is
 * gated: tryShowAd reaches the parent only after the wrapper's animation reports its end or
 * animation is disabled through setAnimationEnable. onImageLoaded fills the image, puts a blurred
 * copy behind it and signals readiness.
 */
package com.vivo.mobilead.unified.base.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.widget.AdTagView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.banner.BannerAdView;
import com.vivo.mobilead.unified.base.clickview.AngleClickView;
import com.vivo.mobilead.unified.base.clickview.NativeClickView;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.AdClickBinder;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.AdDescUtils;
import com.vivo.mobilead.util.AdExposureUtils;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.BitmapBlurUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

/**
 * 材料广告
 */
public class MaterialAdView extends BannerAdView {
    /**
     * Animated wrapper created in bindAd; it is null before that, which setAnimationEnable checks.
     */
    private AnimatedFrameLayout animationContainer;
    /**
     * Assigned only for non-video material; for style 4 it stays null, so onImageLoaded skips it.
     */
    private ImageView imageView;
    /**
     * Gate read by tryShowAd; set true by the wrapper's animation-end callback or by disabling
     * animation.
     */
    private boolean animationEnded;
    /**
     * Style from the two-argument constructor; bindAd compares it with 52 to pick the wrapper
     * type.
     */
    private int adStyle;

    public MaterialAdView(@NonNull Context context,int type) {
        // adStyle is assigned only after the chained constructors return, so it is 0 while they
        // run.
        this(context, null);
        adStyle = type;
    }

    public MaterialAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the rounded close button, stores it in the inherited closeButton field and forwards
     * its clicks to clickListener. The value named padding is actually the icon's width and height
     * (8 dp times density), and the corners are 12 dp times density.
     */
    private RelativeLayout createCloseButton(){
        Context context = getContext();
        final int padding = DensityUtils.dip2px(context, density * 8);
        closeButton = new RelativeLayout(context);
        closeButton.setContentDescription(StringDecoderB.decode(new byte[]{}, 136));
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(ResourceUtils.getDrawable(context, StringDecryptor.decode(new byte[]{}, 34)));
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(padding, padding);
        imageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        closeButton.addView(imageView, imageLayoutParams);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clickListener is read when the click happens, not when the button is built.
                clickListener.onClick(view);
            }
        });
        float roundRadius = DensityUtils.dip2px(context, density * 12);
        // GradientDrawable takes an x and a y radius per corner, so these eight equal values round
        // all four corners alike.
        float[] radius = {roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius};
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 10)));
        gradientDrawable.setCornerRadii(radius);

        closeButton.setBackground(gradientDrawable);
        return closeButton;
    }

    /**
     * Builds the app-source row: a 24 dp square icon view loaded from the ad's icon URL, then a
     * single-line text ellipsized at the end, 8 dp to the icon's right and centered vertically.
     */
    private LinearLayout createDescriptionRow(){
        Context context = getContext();
        int height = DensityUtils.dip2px(context, density * 24);
        LinearLayout ll = new LinearLayout(context);
        NativeClickView sourceImage = new NativeClickView(context, DensityUtils.dip2px(context, density * 4));
        sourceImage.setOnADWidgetClickListener(widgetClickListener);
        // Passing the same height as width and height makes the icon square.
        ll.addView(sourceImage, height, height);
        loadIcon(sourceImage, AdInfoUtils.getIconUrl(adInfo));

        TextView descriptionText = new TextView(context);
        descriptionText.setTextColor(Color.parseColor(StringDecryptor.decode(new byte[]{}, 105)));
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * density);
        descriptionText.setMaxLines(1);
        descriptionText.setEllipsize(TextUtils.TruncateAt.END);
        descriptionText.setIncludeFontPadding(false);
        descriptionText.setText(AdDescUtils.getDescription(adInfo));
        descriptionText.setText(adInfo.getMaterialConfig().getDesc());

        LinearLayout.LayoutParams dparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dparams.leftMargin = DensityUtils.dip2px(context, density * 8);
        dparams.gravity = Gravity.CENTER_VERTICAL;
        ll.addView(descriptionText, dparams);
        return ll;
    }

    /**
     * Assembles the vertical card at getMaterialContainerWidth(). As side effects it sets the
     * inherited adContainer, mediaView, closeButton, btnComponent and extraView fields and this
     * class's imageView. It ends by reporting an exposure with the button as the view.
     */
    private LinearLayout createMaterialLayout(){
        Context context = getContext();
        int padding = DensityUtils.dip2px(context, density * 12);
        LinearLayout materialLayout = new LinearLayout(context);

        materialLayout.setLayoutParams(new FrameLayout.LayoutParams(getMaterialContainerWidth(), FrameLayout.LayoutParams.WRAP_CONTENT));
        materialLayout.setOrientation(LinearLayout.VERTICAL);

        // 创建材料容器
        int materialType = AdDescUtils.getAdStyle(adInfo);
        alignType = 0;
        // Video material binds the media view with the source-append string, which is empty
        // without params, and the audio-focus flag, which is null without params. Other styles get
        // an image view filling the container, which onImageLoaded fills.
        if (materialType == 4) {
            adContainer = createVideoContainer();
            mediaView = createMediaView();
            Boolean hasAudioFocus = adParams != null ? adParams.getAudioFocus() : null;
            mediaView.setData(adInfo, adParams == null ? ""
                    : adParams.getSourceAppend(), StringDecoderB.decode(new byte[]{}, 127), hasAudioFocus);
            adContainer.addView(mediaView, new LinearLayout.LayoutParams(mediaView.getLayoutParams()));
            adContainer.setOnADWidgetClickListener(widgetClickListener);
            // For video, clicks are registered on the media view itself; for images, on the whole
            // container.
            registerClickView(mediaView, adInfo);
        } else {
            adContainer = createImageContainer();
            imageView = createImageView();
            adContainer.addView(imageView, new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            adContainer.setOnADWidgetClickListener(widgetClickListener);
            registerClickView(adContainer, adInfo);
        }

        materialLayout.addView(adContainer, new LinearLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));
        loadMaterial(adInfo);

        // 添加logo到容器中
        RelativeLayout.LayoutParams logoLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The logo sits one padding (12 dp times density) in from the media area's top-left
        // corner.
        logoLayout.topMargin = padding;
        logoLayout.leftMargin = padding;
        adContainer.addView(createLogoView(adInfo, adParams), logoLayout);

        // 添加关闭按钮
        int height = DensityUtils.dp2px(context, density * 24);
        // The close button is a 24 dp square pinned to the right edge, 12 dp from the top and
        // right.
        RelativeLayout.LayoutParams closeLp = new RelativeLayout.LayoutParams(height, height);
        closeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeLp.setMargins(0,padding,padding,0);
        adContainer.addView(createCloseButton(), closeLp);

        // 添加标题描述
        TextView title = createTitleView(2, adInfo);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(padding, padding,padding,0);
        materialLayout.addView(title, params);

        // 添加来源描述
        if (AdCheckUtil.hasAppInfo(adInfo)) {
            int sourceHeight = DensityUtils.dip2px(context, 24 * density);
            LinearLayout ll = createDescriptionRow();
            LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sourceHeight);
            llparams.topMargin = padding;
            llparams.leftMargin = padding;
            llparams.rightMargin = padding;
            materialLayout.addView(ll, llparams);
        }

        // 添加按钮
        btnComponent = new AngleClickView(context);
        btnComponent.applyDefaultStyle();
        btnComponent.setText(adInfo);
        btnComponent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 * density);
        btnComponent.setOnADWidgetClickListener(widgetClickListener);
        // The button is 244 x 48 dp times density, used as both its minimum size and its layout
        // size, and it is centered 28.67 dp below the row above it.
        int buttonWidth = DensityUtils.dip2px(context, 244 * density);
        int buttonHeight = DensityUtils.dip2px(context, 48 * density);
        btnComponent.setMinimumWidth(buttonWidth);
        btnComponent.setMinimumHeight(buttonHeight);

        LinearLayout.LayoutParams tparams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        tparams.topMargin = DensityUtils.dip2px(context, 28.67f * density);
        tparams.gravity = Gravity.CENTER_HORIZONTAL;
        materialLayout.addView(btnComponent, tparams);

        // If the extra view can be added, it goes under the button with an 8 dp gap; otherwise the
        // button gets a 28 dp bottom margin, so the card still ends with spacing.
        if (AdClickBinder.canAddExtraView(adContext, materialLayout, adInfo)) {
            LinearLayout.LayoutParams helpParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context, 20.67f * density));
            helpParams.topMargin = DensityUtils.dip2px(context, 8 * density);
            helpParams.gravity = Gravity.CENTER_HORIZONTAL;
            extraView = AdClickBinder.addExtraView(adContext, materialLayout, helpParams,
                    adInfo, (int) (12 * density), extraView, widgetClickListener);
        } else {
            tparams.bottomMargin = DensityUtils.dip2px(context, 28 * density);
        }

        AdExposureUtils.reportExposure(getContext(), 5, adInfo, btnComponent);
        return materialLayout;
    }

    @Override
    public AdTagView createCornerLayout(Context context) {
        // The padding here (4 dp at the sides, 2 dp top and bottom) is not multiplied by density,
        // unlike the card sizes.
        AdTagView cornerLayout = new AdTagView(context);
        int paddingLeft = DensityUtils.dip2px(getContext(), 4);
        int paddingTop = DensityUtils.dip2px(getContext(), 2);
        cornerLayout.setPadding(paddingLeft,paddingTop, paddingLeft,paddingTop);
        cornerLayout.setTextStyle(10,-1);
        return cornerLayout;
    }

    @Override
    public void onImageLoaded(String imageUrl, Bitmap bitmap) {
        // A usable bitmap goes into the image view and, if present, into blurImageView. A copy at
        // one third of each container side (integer division, so an 804 px width becomes 268) is
        // then blurred. Readiness is signalled true whether the blur succeeds or fails.
        if (null != bitmap && !bitmap.isRecycled()) {

            if (null != imageView) {
                imageView.setImageBitmap(bitmap);
                if (blurImageView != null) {
                    blurImageView.setImageBitmap(bitmap);
                }
            }

            Bitmap blurBitmap = BitmapBlurUtil.scale(bitmap, getMaterialContainerWidth() / 3,
                    getMaterialContainerHeight() / 3);
            BitmapBlurUtil.blur(blurBitmap, 3f, 50, new BitmapBlurUtil.BlurCallback() {
                @Override
                public void onBlurFailed() {
                    notifyMaterialReady(true);
                }

                @Override
                public void onBlurFinished(Bitmap bitmap) {
                    if (adContainer != null) {
                        ImageView imageView = new ImageView(getContext());
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setImageBitmap(bitmap);
                        // Index 0 places the blurred image under the media, logo and close button
                        // that were added earlier.
                        adContainer.addView(imageView, 0, new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                    }
                    notifyMaterialReady(true);
                }
            });
        } else {
            // With a null or recycled bitmap, only a video ad reports ready; image ads report not
            // ready.
            boolean isVideo = AdDescUtils.getAdStyle(adInfo) == 4;
            notifyMaterialReady(isVideo);
        }
    }

    @Override
    public void bindAd(AdInfo adInfo, AdParams adParams) {
        // After the parent bind, this sets the background, adds the app-info view when there is
        // app info, builds the card and wraps it. The wrapper's animation end sets animationEnded
        // and retries tryShowAd.
        super.bindAd(adInfo, adParams);
        String source = adParams == null ? "" : adParams.getSourceAppend();
        setBackgroundColor(AdColorUtils.getBackgroundColor(adInfo));

        if (AdCheckUtil.hasAppInfo(adInfo)) {
            addAppInfoView(container, adInfo, source);
        }
        View materialAdLayout = createMaterialLayout();

        if (adStyle == 52){
            materialAdLayout.setBackgroundColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 26)));
            animationContainer = new ScrollHintView(getContext());
            int padding = DensityUtils.dip2px(getContext(), density * 32.67f);
            int padding1 = DensityUtils.dip2px(getContext(), density * 48);
            // For style 52 the wrapper gets 32.67 dp of padding at the sides and 48 dp at the top
            // and bottom, both times density.
            animationContainer.setPadding(padding,padding1,padding,padding1);
            // The card goes straight in with addView here; AnimatedFrameLayout's own addContent
            // does nothing.
            animationContainer.addView(materialAdLayout);
        }else{
            animationContainer = new TiltAnimationView(getContext(),density);
            materialAdLayout.setBackgroundColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 63)));
            // TiltAnimationView's addContent nests the card in its front frame with extra top and
            // bottom padding.
            animationContainer.addContent(materialAdLayout);
        }
        setPadding(0, 0, 0, 0);

        animationContainer.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationEnded = true;
                tryShowAd();
            }
        });

        container.addView(animationContainer);

        // The int cast drops any fractional part of the duration.
        int duration = (int) adInfo.getDuration();
        setDuration(duration);

    }

    @Override
    public int getMaterialContainerHeight() {
        // Media area height of 214.33 dp times density; it also sets the size of the blur copy.
        return DensityUtils.dip2px(getContext(), 214.33f * density);
    }

    @Override
    public int getMaterialContainerWidth() {
        // Card width of 268 dp times density, used for the card, the media area and the blur copy.
        return DensityUtils.dip2px(getContext(), 268 * density);
    }

    @Override
    public int[] getMinSize() {
        // A fixed pair, 240 and 377, not scaled by density.
        return new int[]{240, 377};
    }

    @Override
    public GradientDrawable createBackground(float[] radius) {
        // Keeps the parent's shape and radii and only replaces the fill color.
        GradientDrawable gradientDrawable = super.createBackground(radius);
        gradientDrawable.setColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 15)));
        return gradientDrawable;
    }

    @Override
    public void tryShowAd() {
        // Until animationEnded is set, calls do nothing; the call from the animation-end listener
        // then passes through to the parent.
        if (!animationEnded) {
            return;
        }
        super.tryShowAd();
    }


    /**
     * Enabling forwards to the wrapper and clears animationEnded, so showing waits for the
     * animation to end. Disabling sets the flag at once, so tryShowAd goes ahead. Before bindAd
     * only the flag changes.
     */
    public void setAnimationEnable(boolean enable) {
        if (animationContainer != null) {
            animationContainer.setAnimationEnable(enable);
        }
        animationEnded = !enable;
    }
}
