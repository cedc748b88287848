package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.vivo.ad.model.NativeAd;
import com.vivo.ad.view.AdShapeView;
import com.vivo.ad.widget.AdTagView;
import com.vivo.mobilead.model.AdContext;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.popup.AdInfoBar;
import com.vivo.mobilead.unified.interstitial.view.AdContainer;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.AdDescUtils;
import com.vivo.mobilead.util.AdExposureUtils;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.v1.cache.ResourceLoader;
import com.vivo.mobilead.util.v1.cache.callback.LoadCallback;

import org.json.JSONArray;

import java.io.File;

/**
 * The base of the banner-style template ads ({@code BannerAdView}, {@code MaterialAdView}): a
 * layout that binds one ad, builds the parts its subclasses arrange (material container, video or
 * image, the "Ad" tag, title, app-info row, close button) and hands clicks on them to its
 * {@link AdWidgetClickListener}. It shows the ad (reports the show) once the material is ready.
 * Sizes are dp times {@link #density}. Main thread.
 */
public abstract class BaseAdView extends com.vivo.mobilead.base.BaseAdView {
    /** The context the ad is shown in. */
    protected Context hostContext;
    /** The factor of the template's dp sizes (1: as designed). */
    protected float density = 1f;
    protected AdContext adContext;
    protected AdInfo adInfo;
    protected AdParams adParams;
    protected AdWidgetClickListener widgetClickListener;
    /** Hears the close and info icons: takes the ad off its parent. */
    protected View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            destroy();
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(BaseAdView.this);
            }
        }
    };
    /** The root the subclass lays its parts into. */
    protected FrameLayout container;
    /** The material's click-capture frame. */
    protected AdContainer adContainer;
    /** The video material's player. */
    protected BannerVideoView mediaView;
    protected ImageView blurImageView;
    /** The link line under the button, if any. */
    protected View extraView;
    protected RelativeLayout closeButton;
    protected RelativeLayout iconLayout;
    /** The shake/slide banner shown over the ad, if any; paused while a landing page shows. */
    protected com.vivo.ad.widget.BannerAdView bannerView;
    /** The interactive layer shown over the ad, if any. */
    protected View interactionView;
    /** Whether the landing page sits on the activity's overlay. */
    protected boolean overlayAttached;
    /** What is left of the landing page's countdown, ms. */
    protected int countdownMillis;
    /** How the material aligns in its container (0: centred). */
    protected int alignType;
    private boolean materialReady;
    private boolean shown;

    public BaseAdView(Context context) {
        super(context);
        this.hostContext = context;
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.hostContext = context;
    }

    /** A view for {@code adInfo}, laid out at once when {@code buildLayout}. */
    public BaseAdView(AdContext adContext, Context context, AdInfo adInfo, AdParams adParams, boolean buildLayout) {
        this(context);
        this.adContext = adContext;
        if (buildLayout) {
            bindAd(adInfo, adParams);
        }
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.widgetClickListener = listener;
    }

    /**
     * Binds the ad and lays out the base: the root container on the ad's rounded background;
     * then sets up the landing page ({@link #initWebView}). Subclasses add their parts after.
     */
    public void bindAd(AdInfo adInfo, AdParams adParams) {
        bindData(adInfo, adParams);
        removeAllViews();
        container = new FrameLayout(getContext());
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float radius = DensityUtils.dip2px(getContext(), 8 * density);
        setBackground(createBackground(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}));
        initWebView();
    }

    /** Keeps the ad and its parameters. */
    public void bindData(AdInfo adInfo, AdParams adParams) {
        this.adInfo = adInfo;
        this.adParams = adParams;
    }

    /** The ad's background, with the corner radii of {@link GradientDrawable#setCornerRadii}. */
    public GradientDrawable createBackground(float[] radii) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadii(radii);
        return background;
    }

    /** The "Ad" tag. */
    public AdTagView createCornerLayout(Context context) {
        return new AdTagView(context);
    }

    /** Sets up the ad's landing page; the base has none. */
    public void initWebView() {
    }

    /** The ad came into view ({@code true}) or left it. */
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        onVisibilityChanged(visibility == VISIBLE);
    }

    /** Stops the media and drops the views. */
    public void destroy() {
        pause();
        removeAllViews();
    }

    /** The report info of the ad's buttons; the base has none. */
    public JSONArray getBtnCompntInfos() {
        return null;
    }

    /** The banner's default content: the ad's icon, rounded by {@code radii}, and its title. */
    public LinearLayout buildContent(AdInfo adInfo, AdParams adParams, float[] radii) {
        LinearLayout content = new LinearLayout(getContext());
        content.setGravity(Gravity.CENTER_VERTICAL);
        AdShapeView icon = new AdShapeView(getContext(), radii);
        icon.setOnADWidgetClickListener(widgetClickListener);
        int size = DensityUtils.dip2px(getContext(), 15 * density);
        content.addView(icon, size, size);
        loadIcon(icon, AdInfoUtils.getIconUrl(adInfo));
        content.addView(createTitleView(1, adInfo));
        return content;
    }

    /** Whether the ad's click area lets a click open its landing page. */
    public boolean isValidClickArea(int clickArea) {
        return clickArea > 0;
    }

    /** Whether the ad is on screen. */
    public boolean isActive() {
        return isAttachedToWindow() && isShown();
    }

    public void pause() {
        if (mediaView != null) {
            mediaView.pause();
        }
    }

    public void resume() {
        if (mediaView != null) {
            mediaView.resume();
        }
    }

    /** The rating line's count text of the ad's app. */
    public String getRatingText(NativeAd nativeAd) {
        return AdColorUtils.getInstallText(nativeAd);
    }

    /** Measures the ad's exposure on {@code view} (its material). */
    public void registerClickView(View view, AdInfo adInfo) {
        AdExposureUtils.reportExposure(getContext(), 0, adInfo, view);
    }

    /** Loads the ad's image; {@link #onImageLoaded} hears it on the main thread. */
    public void loadMaterial(AdInfo adInfo) {
        final String url = AdDescUtils.getImageUrl(adInfo);
        ResourceLoader.getInstance().load(url, new LoadCallback() {
            @Override
            public void onBitmapLoaded(final String loadedUrl, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        onImageLoaded(loadedUrl, bitmap);
                    }
                });
            }
        });
    }

    /** The material's image came ({@code bitmap} null: it couldn't be had). */
    public void onImageLoaded(String imageUrl, Bitmap bitmap) {
        notifyMaterialReady(bitmap != null);
    }

    /** The material is ready (or not); a ready one lets the ad show. */
    public void notifyMaterialReady(boolean ready) {
        materialReady = ready;
        if (ready) {
            tryShowAd();
        }
    }

    /** Shows the ad once its material is ready: reports the show, once. */
    public void tryShowAd() {
        if (materialReady && !shown) {
            shown = true;
            AdExposureUtils.reportShow(getContext(), adInfo);
        }
    }

    /** The "Ad" tag for the ad. */
    public View createLogoView(AdInfo adInfo, AdParams adParams) {
        return createCornerLayout(getContext());
    }

    /** The ad's title in at most {@code maxLines} lines. */
    public TextView createTitleView(int maxLines, AdInfo adInfo) {
        TextView title = new TextView(getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 * density);
        title.setMaxLines(maxLines);
        title.setEllipsize(TextUtils.TruncateAt.END);
        NativeAd material = adInfo == null ? null : adInfo.getMaterialConfig();
        String text = material == null ? null : material.getTitle();
        title.setText(TextUtils.isEmpty(text) ? AdInfoUtils.getAppName(adInfo) : text);
        return title;
    }

    /** Loads the image at {@code url} into {@code imageView}. */
    public void loadIcon(final AdShapeView imageView, String url) {
        ResourceLoader.getInstance().load(url, new LoadCallback() {
            @Override
            public void onBitmapLoaded(String loadedUrl, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onFileLoaded(String loadedUrl, final byte[] bytes, final File file) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        imageView.setGifData(bytes, file);
                    }
                });
            }
        });
    }

    public ImageView createImageView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /** The click-capture frame of a video material. */
    public AdContainer createVideoContainer() {
        return new AdContainer(getContext());
    }

    /** The click-capture frame of an image material. */
    public AdContainer createImageContainer() {
        return new AdContainer(getContext());
    }

    /** The video player, of the material container's size. */
    public BannerVideoView createMediaView() {
        BannerVideoView video = new BannerVideoView(getContext(), 0);
        video.setLayoutParams(new ViewGroup.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));
        return video;
    }

    /** Adds the app's compliance row (developer, privacy, permissions) to {@code parent}. */
    public void addAppInfoView(ViewGroup parent, AdInfo adInfo, String sourceAppend) {
        AdInfoBar infoBar = new AdInfoBar(getContext());
        infoBar.setAdData(adInfo, false, sourceAppend);
        parent.addView(infoBar);
    }

    /** Holds the close button back for {@code seconds} of the ad's show. */
    public void setDuration(int seconds) {
        if (closeButton == null || seconds <= 0) {
            return;
        }
        closeButton.setVisibility(INVISIBLE);
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                closeButton.setVisibility(VISIBLE);
            }
        }, seconds * 1000L);
    }

    /** The material container's width, px (the base: the parent's). */
    public int getMaterialContainerWidth() {
        return LayoutParams.MATCH_PARENT;
    }

    /** The material container's height, px (the base: its content's). */
    public int getMaterialContainerHeight() {
        return LayoutParams.WRAP_CONTENT;
    }

    /** The smallest size the ad lays out in, dp (width, height); the base has none. */
    public int[] getMinSize() {
        return new int[]{0, 0};
    }
}
