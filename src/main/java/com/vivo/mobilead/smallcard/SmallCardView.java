/*
 * Builds a fixed-width ad card, fills it from one AdInfo, and manages its showing, countdown,
 * video playback and closing. bindAd builds the header, then one of four content layouts chosen by
 * getMaterialType, then the button row; images load asynchronously and come back through
 * onBitmapLoaded, which reports success or failure to the SmallCardRenderCallback. On the first
 * pre-draw while attached and visible, the card reports exposure, slides in and starts a
 * once-per-second countdown on timerHandler that closes it when the configured limit is reached.
 * Video playback is paused or resumed from the attach, visibility, window-focus and dialog state
 * through updatePlayback. Several builders hand the current widgetClickListener straight to child
 * views, so setOnADWidgetItemClickListener must be called before bindAd.
 */
package com.vivo.mobilead.smallcard;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.dialog.DislikeDialog;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMargin;
import com.vivo.ad.model.AdTracking;
import com.vivo.ad.model.NativeAd;
import com.vivo.ad.view.AdShapeView;
import com.vivo.ad.widget.AdSimpleClickView;
import com.vivo.ad.widget.AppInfoDialog;
import com.vivo.ad.widget.AdTagView;
import com.vivo.mobilead.base.BaseAdView;
import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.listener.AdEventListener2;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.constant.AdModelType;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.callback.ExposureListener;
import com.vivo.mobilead.unified.base.component.MediaListenerProxy;
import com.vivo.mobilead.unified.base.errors.ActivityFinder;
import com.vivo.mobilead.unified.base.view.banner.BannerVideoView;
import com.vivo.mobilead.unified.base.view.AdInstallView;
import com.vivo.mobilead.unified.base.clickview.ClickListenerView;
import com.vivo.mobilead.unified.base.clickview.ListenerClickView;
import com.vivo.mobilead.unified.base.clickview.ListenerClickView2;
import com.vivo.mobilead.unified.base.clickview.NativeClickView;
import com.vivo.mobilead.unified.base.clickview.PlainClickView;
import com.vivo.mobilead.unified.base.clickview.SizedClickView;
import com.vivo.mobilead.unified.interstitial.view.AdContainer;
import com.vivo.mobilead.unified.nativead.VideoPolicyManager;
import com.vivo.mobilead.util.ActivityUtils;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.AdClickBinder;
import com.vivo.mobilead.util.AdDescUtils;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdExposureUtils;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.BitmapBlurUtil;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.NumberUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.v1.cache.ResourceLoader;
import com.vivo.mobilead.util.v1.cache.callback.LoadCallback;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as its own image-load callback through onBitmapLoaded and as the widget click listener
 * passed down to its children. It also supplies view descriptions of its parent, action button and
 * close button to the reporting interfaces it implements.
 */
public class SmallCardView extends BaseAdView implements LoadCallback, S8View, AdWidgetClickListener, AdEventListener2 {

    private Context context;
    private AdInfo adItem;
    private AdParams adParams;
    private String sourceAppend;

    private SmallCardView2 rootLayout;
    private RelativeLayout headerLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout thumbnailContainer;
    private RelativeLayout buttonLayout;
    private AdContainer mediaContainer;
    private NativeClickView gifView;
    private TextView titleText;
    private TextView descText;
    private NativeClickView iconView;
    private AdInstallView actionButton;
    private ImageView closeImage;
    private BannerVideoView videoView;
    private ImageView materialImage;
    /**
     * Three slots for the three-image layout. onBitmapLoaded fills them in the order the loads
     * finish, which may differ from the URL order, and uses the array length as the number of
     * successes needed.
     */
    private ImageView[] thumbnails = new ImageView[3];
    /**
     * Set once the first thumbnail load fails in the three-image layout, so the failure is
     * reported only once and later results are ignored.
     */
    private boolean loadFailed = false;
    /**
     * Number of thumbnails filled so far, which is also the index of the next slot onBitmapLoaded
     * writes into.
     */
    private int loadedCount = 0;

    /**
     * True while the dislike dialog is shown. isPlayable treats this as blocking playback.
     */
    private boolean interacting = false;
    /**
     * Comes from isShown() on attach and from onVisibilityChanged afterwards. The pre-draw
     * exposure check also needs it to be true.
     */
    private boolean visibleOnScreen = false;
    private boolean attached = false;
    /**
     * Starts true so playback and exposure are not held back before the first window-focus
     * callback arrives.
     */
    private boolean windowFocused = true;
    /**
     * Set by the video start callback. It switches updatePlayback from the autoplay-policy branch
     * to the pause-or-resume branch.
     */
    private boolean videoPlaying = false;

    private String textA = StringDecryptor.decode(new byte[]{}, 31);
    private String textB = StringDecryptor.decode(new byte[]{}, 247);
    private String textC = StringDecoderB.decode(new byte[]{}, 75);
    /**
     * Set by a card click or a video button click. sendPlayReport sends nothing once the user has
     * clicked.
     */
    private boolean clicked;
    /**
     * Wall-clock time in milliseconds when the video started, sent as the start field of the play
     * report.
     */
    private long startTime;
    /**
     * Countdown seconds already counted by timerHandler. pauseMedia keeps this value, so a pause
     * only stops the count.
     */
    private int elapsedSeconds = 0;
    /**
     * Last video position in milliseconds from onVideoProgress. sendPlayReport converts it to
     * whole seconds.
     */
    private long playProgress;
    /**
     * Tab index (0, 1 or 2) set by the info-bar link that was tapped, then passed to
     * AppInfoDialog.showAtTab.
     */
    private int clickType;
    /**
     * Guards sendPlayReport so the play report goes out at most once per card, whether it is
     * triggered by error or by completion.
     */
    private boolean reported;

    public SmallCardView(Context context) {
        this(context, null);
    }

    public SmallCardView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Only the empty card frame is created here. All content is added later by bindAd, so the view
     * shows nothing until bindAd is called with non-null arguments.
     */
    public SmallCardView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        initRootLayout();
    }

    // what 1: close countdown tick, what 2: relayout after the enter animation
    private Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            int what = message.what;
            if (what != 1) {
                if (what == 2) {
                    SmallCardView.this.requestLayout();
                    SmallCardView.this.invalidate();
                }
            } else if (SmallCardView.this.adItem != null) {
                AdConfig adParams = SmallCardView.this.adItem.getAdParams();
                if (adParams != null) {
                    AdMargin videoExtra = adParams.getVideoExtra();
                    // A missing config, or a missing AdMargin, ends the countdown chain because no
                    // further message is posted.
                    if (videoExtra == null) {
                        return;
                    }
                    // The limit is read from getMarginLeft on each tick. With a limit of 5 and the
                    // first tick sent 1 s after scheduleTimer(true), ticks at 1–5 s raise
                    // elapsedSeconds from 0 to 5, and the tick at about 6 s sees 5 >= 5 and closes
                    // the card.
                    if (SmallCardView.this.elapsedSeconds >= videoExtra.getMarginLeft()) {
                        SmallCardView.this.onCloseClicked();
                    } else {
                        SmallCardView.this.elapsedSeconds += 1;
                        // Removing pending ticks before posting keeps only one tick in the queue,
                        // so the count advances at most once per second.
                        SmallCardView.this.timerHandler.removeMessages(1);
                        SmallCardView.this.timerHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                }
            }
        }
    };

    private ExposureListener exposureListener;

    private VivoNativeSmallCardListener smallCardListener;

    /**
     * Returns false when the bid info has an icon URL, when there are more than two expose URLs,
     * or when the developer string contains a fixed marker. It returns true for every other case,
     * including a null ad, a null video config and an empty expose list. buildDefaultLayout and
     * buildStackedLayout use the result to choose between the icon or GIF path and the image path.
     */
    private boolean isTextOnlyAd(AdInfo adInfo) {
        if (adInfo != null) {
            AdAppInfo bidInfo = adInfo.getBidInfo();
            if (bidInfo != null && !TextUtils.isEmpty(bidInfo.getIconUrl())) {
                return false;
            }
            AdTracking videoConfig = adInfo.getVideoConfig();
            if (videoConfig == null) {
                return true;
            }
            List<String> exposeUrls = videoConfig.getExposeUrls();
            if (exposeUrls != null && !exposeUrls.isEmpty()) {
                if (exposeUrls.size() > 2) {
                    return false;
                }
                String developer = videoConfig.getDeveloper();
                if (!TextUtils.isEmpty(developer) && developer.contains(StringDecoderB.decode(new byte[]{}, 191))) {
                    return false;
                }
                return true;
            }
        }
        return true;
    }

    /**
     * Creates the inner card, 312 dp wide with content height, centred with a 24 dp top margin.
     * The section builders later stack header, content and button row inside it.
     */
    private void initRootLayout() {
        this.rootLayout = new SmallCardView2(this.context);
        this.rootLayout.setBackground(createBackground(Color.parseColor(StringDecryptor.decode(new byte[]{}, 62))));
        this.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SmallCardView.this.clicked = true;
                // A tap anywhere on the card marks it clicked, which suppresses the play report.
                // It then forwards a click record built from the down and up coordinates inherited
                // from BaseAdView, tagged with the card as the clicked view.
                SmallCardView.this.onClick(view, AdClickInfo.create(SmallCardView.this.downX, SmallCardView.this.downY, SmallCardView.this.upX, SmallCardView.this.upY, false, ClickSource.source).setClickView(view));
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(this.context, 312.0f), RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.topMargin = DensityUtils.dp2px(this.context, 24.0f);
        addView(this.rootLayout, layoutParams);
    }

    /**
     * Draws two rounded rectangles with a 16 dp radius. The second layer is inset 1 dp on every
     * side, so the first colour shows only as a 1 dp rim around the second colour.
     */
    public Drawable createBackground(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius((float) DensityUtils.dp2px(this.context, 16.0f));
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setColor(ColorUtils2.parseColor(StringDecoderB.decode(new byte[]{}, 253)));
        gradientDrawable2.setCornerRadius((float) DensityUtils.dp2px(this.context, 16.0f));
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable, gradientDrawable2});
        int dp2px = DensityUtils.dp2px(this.context, 1.0f);
        layerDrawable.setLayerInset(1, dp2px, dp2px, dp2px, dp2px);
        return layerDrawable;
    }

    /**
     * Lays out three equal-weight thumbnails in a horizontal row with 3 dp gaps and the material
     * height, and starts one image load per thumbnail. The results arrive through onBitmapLoaded.
     */
    private RelativeLayout buildThumbnails() {
        this.thumbnailContainer = new RelativeLayout(this.context);
        List<String> exposeUrls = this.adItem.getVideoConfig().getExposeUrls();
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.thumbnailContainer.addView(linearLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getMaterialContainerHeight()));
        for (int i = 0; i < 3; i++) {
            AdShapeView createThumbnailView = createThumbnailView();
            this.thumbnails[i] = createThumbnailView;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, getMaterialContainerHeight(), 1.0f);
            if (i > 0) {
                layoutParams.setMargins(DensityUtils.dip2px(getContext(), 3.0f), 0, 0, 0);
            }
            linearLayout.addView(createThumbnailView, layoutParams);
            // Reads expose URLs 0 to 2. This only runs for material type 2, which getMaterialType
            // returns only when the list holds more than two entries.
            loadImage(exposeUrls.get(i));
        }
        return this.thumbnailContainer;
    }

    /**
     * Uses the same 4 dp radius for all four corners. The eight values are x and y radius pairs
     * for each corner in turn.
     */
    private LinearLayout createBadge(final AdInfo adInfo, AdParams adParams) {
        int radiusPx = DensityUtils.dip2px(getContext(), 4.0f);
        float radius = (float) radiusPx;
        return createBadgeWithCorners(adInfo, adParams, new float[]{(float) radiusPx, (float) radiusPx, (float) radiusPx, (float) radiusPx, radius, radius, radius, radius});
    }

    @NonNull
    private GradientDrawable createRoundedBackground(@Nullable float[] cornerRadii) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 143)));
        gradientDrawable.setCornerRadii(cornerRadii);
        return gradientDrawable;
    }

    /**
     * Makes the ad tag with the rounded background. For a real ad, it shows the cached bitmap for
     * the creative id plus the report URL and error message fields, and tapping it opens the
     * dislike dialog. With a null ad, the tag gets no bitmap, an empty URL and a fixed text, and
     * no click handler.
     */
    private LinearLayout createBadgeWithCorners(final AdInfo adInfo, AdParams adParams, float[] cornerRadii) {
        GradientDrawable createRoundedBackground = createRoundedBackground(cornerRadii);
        AdTagView createTagView = createTagView(getContext());
        createTagView.setTagBackground(createRoundedBackground);
        if (adInfo != null) {
            if (adInfo.getImages() == null || adInfo.getImages().isEmpty()) {
                createTagView.setContent(ImageCache.getInstance().getBitmap(adInfo.getCreativeId()), adInfo.getReportUrl(), adInfo.getErrorMessage());
            } else {
                createTagView.setContent(ImageCache.getInstance().getBitmap(adInfo.getCreativeId()), adInfo.getReportUrl(), adInfo.getErrorMessage());
            }
            createTagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The show and dismiss listeners set and clear the interacting flag, so any
                    // playing video pauses while this dialog is open and resumes when it closes.
                    new DislikeDialog.Builder(SmallCardView.this.getContext()).setData(adInfo).setAdSource(SmallCardView.this.sourceAppend).setOnShowListener(SmallCardView.this.showListener).setOnDismissListener(SmallCardView.this.dismissListener).show();
                }
            });
        } else {
            createTagView.setContent((Bitmap) null, "", StringDecryptor.decode(new byte[]{}, 32));
        }
        return createTagView;
    }

    @NonNull
    private AdTagView createTagView(@NonNull Context context) {
        AdTagView cornerLayout = new AdTagView(context);
        int horizontalPadding = DensityUtils.dip2px(getContext(), 5.0f);
        int verticalPadding = DensityUtils.dip2px(getContext(), 2.0f);
        cornerLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        cornerLayout.setTextStyle(10, -1);
        return cornerLayout;
    }

    /**
     * Prefers the icon URL. If that is empty, it falls back to the first track URL when the video
     * config has one; otherwise it returns the empty icon URL. For example, an empty icon with
     * track URLs [a, b] gives a.
     */
    private String getDisplayText(AdInfo adInfo) {
        String iconUrl = AdInfoUtils.getIconUrl(adInfo);
        AdTracking videoConfig = adInfo.getVideoConfig();
        return (!TextUtils.isEmpty(iconUrl) || videoConfig == null || videoConfig.getTrackUrls() == null || videoConfig.getTrackUrls().size() <= 0) ? iconUrl : videoConfig.getTrackUrls().get(0);
    }

    /**
     * Uses a clickable image with an 8 dp size argument and FIT_XY. It is wired to the widget
     * listener as it stands at build time.
     */
    private AdShapeView createThumbnailView() {
        SizedClickView sizedClickView = new SizedClickView(this.context, DensityUtils.dip2px(this.context, 8.0f));
        sizedClickView.setScaleType(ImageView.ScaleType.FIT_XY);
        sizedClickView.setOnADWidgetClickListener(this.widgetClickListener);
        return sizedClickView;
    }

    /**
     * A black base plus a full-size overlay View in a configured colour, clipped to a 12 dp
     * radius. The generated id allows relative positioning against it.
     */
    private ListenerClickView2 createVideoContainer() {
        ListenerClickView2 listenerClickView2 = new ListenerClickView2(getContext());
        listenerClickView2.setBackgroundColor(Color.BLACK);
        View view = new View(getContext());
        view.setBackground(new ColorDrawable(Color.parseColor(StringDecoderB.decode(new byte[]{}, 16))));
        listenerClickView2.addView(view);
        listenerClickView2.setId(IdGenerator.generateId());
        listenerClickView2.setRadius(DensityUtils.dip2px(this.context, 12.0f));
        return listenerClickView2;
    }

    /**
     * Same black base, colour overlay and 12 dp radius as the video container, but with no id.
     * Callers set the id after adding their content.
     */
    private ListenerClickView createMaskContainer() {
        ListenerClickView listenerClickView = new ListenerClickView(getContext());
        listenerClickView.setBackgroundColor(Color.BLACK);
        View view = new View(getContext());
        view.setBackground(new ColorDrawable(Color.parseColor(StringDecryptor.decode(new byte[]{}, 131))));
        listenerClickView.addView(view);
        listenerClickView.setRadius(DensityUtils.dip2px(this.context, 12.0f));
        return listenerClickView;
    }

    public ImageView createMaterialImage() {
        ImageView imageView = new ImageView(this.context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    public NativeClickView createGifView() {
        NativeClickView nativeClickView = new NativeClickView(this.context, DensityUtils.dip2px(this.context, 8.0f));
        nativeClickView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return nativeClickView;
    }

    private void buildHeader() {
        this.headerLayout = new RelativeLayout(this.context);
        this.headerLayout.setId(IdGenerator.generateId());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this.context, 40.0f));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.leftMargin = DensityUtils.dp2px(this.context, 18.0f);
        layoutParams.rightMargin = DensityUtils.dp2px(this.context, 18.0f);
        this.rootLayout.addView(this.headerLayout, layoutParams);
        this.iconView = new NativeClickView(this.context, DensityUtils.dip2px(this.context, 4.0f));
        int dip2px = DensityUtils.dip2px(this.context, 14.0f);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(dip2px, dip2px);
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        this.iconView.setLayoutParams(layoutParams2);
        this.iconView.setId(IdGenerator.generateId());
        this.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.iconView.setOnADWidgetClickListener(this.widgetClickListener);
        this.headerLayout.addView(this.iconView);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.leftMargin = DensityUtils.dip2px(this.context, 6.0f);
        layoutParams3.addRule(RelativeLayout.RIGHT_OF, this.iconView.getId());
        layoutParams3.addRule(RelativeLayout.CENTER_VERTICAL);
        this.titleText = new TextView(getContext());
        this.titleText.setId(IdGenerator.generateId());
        this.titleText.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 233)));
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        this.titleText.setSingleLine();
        this.titleText.setEllipsize(TextUtils.TruncateAt.END);
        this.titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        this.headerLayout.addView(this.titleText, layoutParams3);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this.context, 16.0f), DensityUtils.dip2px(this.context, 16.0f));
        layoutParams4.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.closeImage = new ImageView(getContext());
        // The FrameLayout params set here are replaced when the view is added with layoutParams4
        // further down, so the RelativeLayout rules are the ones that apply.
        this.closeImage.setLayoutParams(new FrameLayout.LayoutParams(DensityUtils.dip2px(getContext(), 16.0f), DensityUtils.dip2px(getContext(), 16.0f)));
        this.closeImage.setImageDrawable(ResourceUtils.getDrawable(getContext(), StringDecryptor.decode(new byte[]{}, 240)));
        this.closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The external close listener runs first, and then the card animates out and
                // notifies onAdClose.
                if (SmallCardView.this.closeClickListener != null) {
                    SmallCardView.this.closeClickListener.onClick(view);
                }
                SmallCardView.this.onCloseClicked();
            }
        });
        this.headerLayout.addView(this.closeImage, layoutParams4);
        String displayText = getDisplayText(this.adItem);
        Bitmap bitmap;
        // When the icon URL ends with a fixed suffix, the raw bytes are loaded through
        // ResourceLoader and handed to the icon as GIF data. The bitmap stays null, so nothing is
        // set synchronously.
        if (!TextUtils.isEmpty(displayText) && displayText.endsWith(StringDecoderB.decode(new byte[]{}, 181))) {
            ResourceLoader.getInstance().load(displayText, new LoadCallback() {
                @Override
                public void onFileLoaded(String url, final byte[] data, final File file) {
                    // The load callback may arrive off the UI thread, so the GIF data is set
                    // through post on the icon view.
                    SmallCardView.this.iconView.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            SmallCardView.this.iconView.setGifData(data, file);
                        }
                    });
                }
            });
            bitmap = null;
        } else {
            // Takes only what the image cache already holds. If nothing is cached, the icon stays
            // empty, because this path starts no load.
            bitmap = ImageCache.getInstance().getBitmap(displayText);
        }
        if (bitmap != null) {
            this.iconView.setImageBitmap(bitmap);
        }
        this.titleText.setText(AdInfoUtils.getAppName(this.adItem));
    }

    /**
     * Forwards clicks from children to the external widget listener, read at click time. Clicks
     * are dropped if no listener has been set.
     */
    @Override
    public void onClick(View view, AdClickInfo adClickInfo) {
        AdWidgetClickListener adWidgetClickListener = this.widgetClickListener;
        if (adWidgetClickListener != null) {
            adWidgetClickListener.onClick(view, adClickInfo);
        }
    }

    /**
     * Adds the action button and the link text below the content section. It also reports exposure
     * for the action button using code 5.
     */
    private void buildButtonRow() {
        this.buttonLayout = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Positions itself below contentLayout's id, so a content builder must have run first.
        // bindAd keeps that order.
        layoutParams.addRule(RelativeLayout.BELOW, this.contentLayout.getId());
        layoutParams.leftMargin = DensityUtils.dp2px(this.context, 18.0f);
        layoutParams.rightMargin = DensityUtils.dp2px(this.context, 18.0f);
        this.rootLayout.addView(this.buttonLayout, layoutParams);
        int dp2px = DensityUtils.dp2px(this.context, 8.0f);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = dp2px;
        this.actionButton = new AdInstallView(getContext());
        this.actionButton.setId(IdGenerator.generateId());
        this.actionButton.applyDefaultStyle();
        this.actionButton.setText(this.adItem);
        // This wrapper reads widgetClickListener at click time, unlike the children that received
        // the listener directly during building.
        this.actionButton.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo adClickInfo) {
                if (SmallCardView.this.widgetClickListener != null) {
                    SmallCardView.this.widgetClickListener.onClick(view, adClickInfo);
                }
            }
        });
        this.actionButton.setTextSize(1, 16.0f);
        this.buttonLayout.addView(this.actionButton, layoutParams2);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(this.context, 11.67f));
        layoutParams3.addRule(RelativeLayout.BELOW, this.actionButton.getId());
        layoutParams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams3.topMargin = DensityUtils.dp2px(this.context, 8.0f);
        layoutParams3.bottomMargin = DensityUtils.dp2px(this.context, 8.33f);
        // If the helper returns null, an empty TextView takes its place so the row keeps the same
        // layout params and margins.
        TextView linkText = AdClickBinder.createLinkText(this.context, this.adItem, this.widgetClickListener, -7171438);
        if (linkText == null) {
            linkText = new TextView(this.context);
        }
        this.buttonLayout.addView(linkText, layoutParams3);
        AdExposureUtils.reportExposure(this.context, 5, this.adItem, this.actionButton);
    }

    /**
     * Material type 4 layout: two-line bold description 176.67 dp wide on the left, the media box
     * sized by material type on its right, the ad badge at the top right, and the info bar below
     * the media. It then starts loading the ad image.
     */
    private void buildImageRightLayout() {
        this.contentLayout = new RelativeLayout(this.context);
        this.contentLayout.setId(IdGenerator.generateId());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, this.headerLayout.getId());
        layoutParams.leftMargin = DensityUtils.dp2px(this.context, 18.0f);
        layoutParams.rightMargin = DensityUtils.dp2px(this.context, 18.0f);
        this.rootLayout.addView(this.contentLayout, layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(DensityUtils.dp2px(this.context, 176.67f), RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = DensityUtils.dp2px(this.context, 6.0f);
        this.descText = new TextView(this.context);
        this.descText.setId(IdGenerator.generateId());
        this.descText.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 109)));
        this.descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        this.descText.setMaxLines(2);
        this.descText.setEllipsize(TextUtils.TruncateAt.END);
        this.descText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        this.descText.setText(AdDescUtils.getDescription(this.adItem));
        this.contentLayout.addView(this.descText, layoutParams2);
        this.mediaContainer = createMaskContainer();
        this.materialImage = createMaterialImage();
        this.mediaContainer.addView(this.materialImage, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.mediaContainer.setOnADWidgetClickListener(this.widgetClickListener);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight());
        layoutParams3.addRule(RelativeLayout.RIGHT_OF, this.descText.getId());
        layoutParams3.topMargin = DensityUtils.dip2px(getContext(), 6.0f);
        layoutParams3.leftMargin = DensityUtils.dip2px(getContext(), 10.67f);
        this.mediaContainer.setId(IdGenerator.generateId());
        this.contentLayout.addView(this.mediaContainer, layoutParams3);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams4.topMargin = DensityUtils.dp2px(this.context, 12.67f);
        layoutParams4.rightMargin = DensityUtils.dp2px(this.context, 6.67f);
        this.contentLayout.addView(createBadge(this.adItem, this.adParams), layoutParams4);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(this.context, 16.0f));
        layoutParams5.topMargin = DensityUtils.dip2px(getContext(), 8.0f);
        layoutParams5.addRule(RelativeLayout.BELOW, this.mediaContainer.getId());
        LinearLayout infoBar;
        // The info bar is centred only when app info exists. Otherwise an empty LinearLayout keeps
        // the 16 dp slot below the media.
        if (AdCheckUtil.hasAppInfo(this.adItem)) {
            layoutParams5.addRule(RelativeLayout.CENTER_HORIZONTAL);
            AdInfo adInfo = this.adItem;
            infoBar = createInfoBar(adInfo, AdDescUtils.getAdStyle(adInfo) == 4);
        } else {
            infoBar = new LinearLayout(this.context);
        }
        this.contentLayout.addView(infoBar, layoutParams5);
        // The loaded bitmap reaches materialImage through onBitmapLoaded, which also adds a
        // blurred copy behind it.
        loadImage(AdDescUtils.getImageUrl(this.adItem));
    }

    /**
     * Height in dp by material type: 118 for types 1 and 3, 68 for types 2 and 4, and 37.33 for
     * everything else. It is converted to pixels with the view's context.
     */
    private int getMaterialContainerHeight() {
        Context viewContext;
        float heightDp;
        int materialType = getMaterialType(this.adItem);
        if (materialType == 1 || materialType == 3) {
            viewContext = getContext();
            heightDp = 118.0f;
        } else if (materialType == 2 || materialType == 4) {
            viewContext = getContext();
            heightDp = 68.0f;
        } else {
            viewContext = getContext();
            heightDp = 37.33f;
        }
        return DensityUtils.dip2px(viewContext, heightDp);
    }

    /**
     * Width in dp by material type: 276 for types 1 and 3, 90.67 for types 2 and 4, and 37.33 for
     * everything else. With an ad style of 4, these sizes also set the video view size.
     */
    private int getMaterialContainerWidth() {
        Context viewContext;
        float widthDp;
        int materialType = getMaterialType(this.adItem);
        if (materialType == 1 || materialType == 3) {
            viewContext = getContext();
            widthDp = 276.0f;
        } else if (materialType == 2 || materialType == 4) {
            viewContext = getContext();
            widthDp = 90.67f;
        } else {
            viewContext = getContext();
            widthDp = 37.33f;
        }
        return DensityUtils.dip2px(viewContext, widthDp);
    }

    /**
     * Ad style 4 gets a video container with a BannerVideoView sized to the material box. Any
     * other style gets the mask container with a full-size image that onBitmapLoaded fills. Either
     * way, the widget listener is attached to the container.
     */
    private AdContainer buildVideoSection() {
        if (AdDescUtils.getAdStyle(this.adItem) == 4) {
            this.mediaContainer = createVideoContainer();
            this.videoView = createVideoView();
            this.mediaContainer.addView(this.videoView, new RelativeLayout.LayoutParams(this.videoView.getLayoutParams()));
            Boolean audioFocus = null;
            AdParams params = this.adParams;
            if (params != null) {
                audioFocus = params.getAudioFocus();
            }
            // Audio focus is taken from the params when they are present. Otherwise null is
            // passed, leaving the choice to the video view.
            this.videoView.setData(this.adItem, this.sourceAppend, StringDecoderB.decode(new byte[]{}, 176), audioFocus);
        } else {
            this.mediaContainer = createMaskContainer();
            this.materialImage = createMaterialImage();
            this.mediaContainer.addView(this.materialImage, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        this.mediaContainer.setOnADWidgetClickListener(this.widgetClickListener);
        return this.mediaContainer;
    }

    /**
     * The video's own button marks the card clicked before forwarding, which blocks the play
     * report. Setting setShowSmallEndingCardStyle(true) selects the compact ending style.
     */
    private BannerVideoView createVideoView() {
        BannerVideoView bannerVideoView = new BannerVideoView(this.context, DensityUtils.dip2px(this.context, 12.0f));
        bannerVideoView.setMediaListener(this.videoListener);
        bannerVideoView.setBtnClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo adClickInfo) {
                if (SmallCardView.this.widgetClickListener != null) {
                    SmallCardView.this.clicked = true;
                    SmallCardView.this.widgetClickListener.onClick(view, adClickInfo);
                }
            }
        });
        bannerVideoView.setLayoutParams(new RelativeLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));
        bannerVideoView.setShowSmallEndingCardStyle(true);
        return bannerVideoView;
    }

    /**
     * Material type 2 layout: a full-width description, then the three-thumbnail row below it with
     * the badge at its top left, then the info bar below the row. Images load from within
     * buildThumbnails.
     */
    private void buildThumbnailLayout() {
        this.contentLayout = new RelativeLayout(this.context);
        this.contentLayout.setId(IdGenerator.generateId());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, this.headerLayout.getId());
        layoutParams.leftMargin = DensityUtils.dp2px(this.context, 18.0f);
        layoutParams.rightMargin = DensityUtils.dp2px(this.context, 18.0f);
        this.rootLayout.addView(this.contentLayout, layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = DensityUtils.dp2px(this.context, 6.0f);
        this.descText = new TextView(this.context);
        this.descText.setId(IdGenerator.generateId());
        this.descText.setTextColor(Color.parseColor(StringDecryptor.decode(new byte[]{}, 94)));
        this.descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        this.descText.setMaxLines(2);
        this.descText.setEllipsize(TextUtils.TruncateAt.END);
        this.descText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        this.descText.setText(AdDescUtils.getDescription(this.adItem));
        this.contentLayout.addView(this.descText, layoutParams2);
        this.thumbnailContainer = buildThumbnails();
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getMaterialContainerHeight());
        layoutParams3.addRule(RelativeLayout.BELOW, this.descText.getId());
        layoutParams3.topMargin = DensityUtils.dip2px(getContext(), 8.0f);
        this.thumbnailContainer.setId(IdGenerator.generateId());
        this.contentLayout.addView(this.thumbnailContainer, layoutParams3);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams4.topMargin = DensityUtils.dp2px(this.context, 8.0f);
        layoutParams4.leftMargin = DensityUtils.dp2px(this.context, 8.0f);
        this.thumbnailContainer.addView(createBadge(this.adItem, this.adParams), layoutParams4);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(this.context, 16.0f));
        layoutParams5.topMargin = DensityUtils.dip2px(getContext(), 8.0f);
        layoutParams5.addRule(RelativeLayout.BELOW, this.thumbnailContainer.getId());
        LinearLayout infoBar;
        if (AdCheckUtil.hasAppInfo(this.adItem)) {
            layoutParams5.addRule(RelativeLayout.CENTER_HORIZONTAL);
            AdInfo adInfo = this.adItem;
            infoBar = createInfoBar(adInfo, AdDescUtils.getAdStyle(adInfo) == 4);
        } else {
            infoBar = new LinearLayout(this.context);
        }
        this.contentLayout.addView(infoBar, layoutParams5);
    }

    /**
     * Layout for every material type other than 1 to 4. The description sits on the left and a
     * fixed 90.67 by 68 dp media box on its right. The GIF or image inside is centred and sized by
     * material type, for example 37.33 dp square for type 5.
     */
    private void buildDefaultLayout() {
        this.contentLayout = new RelativeLayout(this.context);
        this.contentLayout.setId(IdGenerator.generateId());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, this.headerLayout.getId());
        layoutParams.leftMargin = DensityUtils.dp2px(this.context, 18.0f);
        layoutParams.rightMargin = DensityUtils.dp2px(this.context, 18.0f);
        this.rootLayout.addView(this.contentLayout, layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(DensityUtils.dp2px(this.context, 176.67f), RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = DensityUtils.dp2px(this.context, 6.0f);
        this.descText = new TextView(this.context);
        this.descText.setId(IdGenerator.generateId());
        this.descText.setTextColor(Color.parseColor(StringDecryptor.decode(new byte[]{}, 135)));
        this.descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        this.descText.setMaxLines(2);
        this.descText.setEllipsize(TextUtils.TruncateAt.END);
        this.descText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        this.descText.setText(AdDescUtils.getDescription(this.adItem));
        this.contentLayout.addView(this.descText, layoutParams2);
        this.mediaContainer = createMaskContainer();
        String displayText = getDisplayText(this.adItem);
        // Takes the GIF path only when isTextOnlyAd holds and the display URL ends with a fixed
        // suffix. Otherwise it falls back to a plain image view filled by onBitmapLoaded.
        if (isTextOnlyAd(this.adItem) && !TextUtils.isEmpty(displayText) && displayText.endsWith(StringDecryptor.decode(new byte[]{}, 227))) {
            this.gifView = createGifView();
            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight());
            layoutParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.mediaContainer.addView(this.gifView, layoutParams3);
            ResourceLoader.getInstance().load(displayText, new LoadCallback() {
                @Override
                public void onFileLoaded(String url, final byte[] data, final File file) {
                    // Posts to the GIF view because the loader callback may come from a worker
                    // thread.
                    SmallCardView.this.gifView.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            SmallCardView.this.gifView.setGifData(data, file);
                        }
                    });
                }
            });
        } else {
            this.materialImage = createMaterialImage();
            RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight());
            layoutParams4.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.mediaContainer.addView(this.materialImage, layoutParams4);
        }
        this.mediaContainer.setOnADWidgetClickListener(this.widgetClickListener);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(DensityUtils.dip2px(getContext(), 90.67f), DensityUtils.dip2px(getContext(), 68.0f));
        layoutParams5.addRule(RelativeLayout.RIGHT_OF, this.descText.getId());
        layoutParams5.topMargin = DensityUtils.dip2px(getContext(), 6.0f);
        layoutParams5.leftMargin = DensityUtils.dip2px(getContext(), 10.67f);
        this.mediaContainer.setId(IdGenerator.generateId());
        this.contentLayout.addView(this.mediaContainer, layoutParams5);
        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams6.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams6.topMargin = DensityUtils.dp2px(this.context, 12.67f);
        layoutParams6.rightMargin = DensityUtils.dp2px(this.context, 6.67f);
        this.contentLayout.addView(createBadge(this.adItem, this.adParams), layoutParams6);
        RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(this.context, 16.0f));
        layoutParams7.topMargin = DensityUtils.dip2px(getContext(), 8.0f);
        layoutParams7.addRule(RelativeLayout.BELOW, this.mediaContainer.getId());
        LinearLayout infoBar;
        if (AdCheckUtil.hasAppInfo(this.adItem)) {
            layoutParams7.addRule(RelativeLayout.CENTER_HORIZONTAL);
            AdInfo adInfo = this.adItem;
            infoBar = createInfoBar(adInfo, AdDescUtils.getAdStyle(adInfo) == 4);
        } else {
            infoBar = new LinearLayout(this.context);
        }
        this.contentLayout.addView(infoBar, layoutParams7);
        // The image load still runs on the GIF path. materialImage is null there, so
        // onBitmapLoaded only adds the blurred backdrop and reports the render.
        loadImage(displayText);
    }

    /**
     * Picks a sample size of floor(cached image width / container width), or 1 when the cache has
     * no two-value size. For example, a 1656 px wide image with an 828 px container gives
     * floor(2.0) = 2. The result comes back to this view's onBitmapLoaded.
     */
    private void loadImage(String url) {
        int sampleSize;
        int[] imageSize = ImageCache.getInstance().getImageSize(url);
        if (imageSize == null || imageSize.length != 2) {
            sampleSize = 1;
        } else {
            sampleSize = (int) Math.floor(((double) imageSize[0]) / getMaterialContainerWidth());
        }
        ImageCache.getInstance().loadAsync(url, sampleSize, this);
    }

    /**
     * Returns null when the ad or its material config is missing. Callers only reach it after
     * AdCheckUtil.hasAppInfo passes. Video style gets a PlainClickView container; any other style
     * gets a ClickListenerView. The whole bar forwards clicks to the widget listener as it stands
     * at build time.
     */
    public LinearLayout createInfoBar(final AdInfo adInfo, boolean isVideo) {
        TextView textView;
        if (adInfo == null || adInfo.getMaterialConfig() == null) {
            return null;
        }
        AdSimpleClickView infoListenerClickView;
        if (isVideo) {
            infoListenerClickView = new PlainClickView(this.context);
        } else {
            infoListenerClickView = new ClickListenerView(this.context);
        }
        infoListenerClickView.setOrientation(LinearLayout.HORIZONTAL);
        NativeAd materialConfig = adInfo.getMaterialConfig();
        // A single params object (a 0.5 by 10 dp line with 4 dp side margins) is shared by every
        // divider. Each divider is added with the same size.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = DensityUtils.dip2px(this.context, 10.0f);
        layoutParams.width = DensityUtils.dip2px(this.context, 0.5f);
        layoutParams.leftMargin = DensityUtils.dip2px(this.context, 4.0f);
        layoutParams.rightMargin = DensityUtils.dip2px(this.context, 4.0f);
        // Up to three optional labels come first, each only when its field is non-empty and each
        // followed by a divider: the download URL field limited to 7 ems, the title limited to 4
        // ems, and the logo URL field with a fixed prefix limited to 7 ems.
        if (!TextUtils.isEmpty(materialConfig.getDownloadUrl())) {
            textView = new TextView(this.context);
            textView.setIncludeFontPadding(false);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
            textView.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 71)));
            textView.setMaxEms(7);
            textView.setText(materialConfig.getDownloadUrl());
            infoListenerClickView.addView(textView);
            View view = new View(this.context);
            view.setBackgroundColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 17)));
            infoListenerClickView.addView(view, layoutParams);
        }
        if (!TextUtils.isEmpty(materialConfig.getTitle())) {
            textView = new TextView(this.context);
            textView.setIncludeFontPadding(false);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
            textView.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 27)));
            textView.setMaxEms(4);
            textView.setText(materialConfig.getTitle());
            infoListenerClickView.addView(textView);
            View view2 = new View(this.context);
            view2.setBackgroundColor(Color.parseColor(StringDecryptor.decode(new byte[]{}, 52)));
            infoListenerClickView.addView(view2, layoutParams);
        }
        if (!TextUtils.isEmpty(materialConfig.getLogoUrl())) {
            textView = new TextView(this.context);
            textView.setIncludeFontPadding(false);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
            textView.setTextColor(Color.parseColor(StringDecryptor.decode(new byte[]{}, 190)));
            textView.setMaxEms(7);
            textView.setText(StringDecoderB.decode(new byte[]{}, 128) + materialConfig.getLogoUrl());
            infoListenerClickView.addView(textView);
            View view3 = new View(this.context);
            view3.setBackgroundColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 161)));
            infoListenerClickView.addView(view3, layoutParams);
        }
        TextView textView2 = new TextView(this.context);
        textView2.setIncludeFontPadding(false);
        textView2.setSingleLine();
        textView2.setEllipsize(TextUtils.TruncateAt.END);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
        textView2.setTextColor(Color.parseColor(StringDecryptor.decode(new byte[]{}, 160)));
        textView2.setText(StringDecryptor.decode(new byte[]{}, 166));
        textView2.setPaintFlags(textView2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The three underlined links set clickType to 0, 1 or 2, report the info click, and open
        // the app-info dialog at that tab. The third link has no trailing divider.
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SmallCardView.this.clickType = 0;
                AdEventReporter.reportInfoClick(adInfo, SmallCardView.this.sourceAppend);
                SmallCardView.this.showDialog();
            }
        });
        infoListenerClickView.addView(textView2);
        View view4 = new View(this.context);
        view4.setBackgroundColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 87)));
        infoListenerClickView.addView(view4, layoutParams);
        TextView textView3 = new TextView(this.context);
        textView3.setIncludeFontPadding(false);
        textView3.setSingleLine();
        textView3.setEllipsize(TextUtils.TruncateAt.END);
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
        textView3.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 65)));
        textView3.setText(StringDecoderB.decode(new byte[]{}, 76));
        textView3.setPaintFlags(textView3.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SmallCardView.this.clickType = 1;
                AdEventReporter.reportInfoClick(adInfo, SmallCardView.this.sourceAppend);
                SmallCardView.this.showDialog();
            }
        });
        infoListenerClickView.addView(textView3);
        View view5 = new View(this.context);
        view5.setBackgroundColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 14)));
        infoListenerClickView.addView(view5, layoutParams);
        TextView textView4 = new TextView(this.context);
        textView4.setIncludeFontPadding(false);
        textView4.setSingleLine();
        textView4.setEllipsize(TextUtils.TruncateAt.END);
        textView4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
        textView4.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 94)));
        textView4.setText(StringDecoderB.decode(new byte[]{}, 25));
        textView4.setPaintFlags(textView4.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SmallCardView.this.clickType = 2;
                AdEventReporter.reportInfoClick(adInfo, SmallCardView.this.sourceAppend);
                SmallCardView.this.showDialog();
            }
        });
        infoListenerClickView.addView(textView4);
        infoListenerClickView.setOnADWidgetClickListener(this.widgetClickListener);
        return infoListenerClickView;
    }

    /**
     * Does nothing without a bound ad or without a valid Activity behind the context. It creates a
     * fresh dialog each time, and any exception from showing it is logged instead of thrown.
     */
    private void showDialog() {
        if (this.adItem == null) {
            return;
        }
        Context c = ActivityFinder.findActivity(this.context);
        if ((c instanceof Activity) && !ActivityUtils.isContextInvalid(c)) {
            // This dialog gets no show or dismiss listener, so unlike the dislike dialog it does
            // not change the interacting flag.
            this.dialog = new AppInfoDialog(getContext(), this.adItem, this.sourceAppend);
            if (!this.dialog.isShowing()) {
                try {
                    this.dialog.showAtTab(this.clickType);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

    /**
     * Stops the countdown and pauses the video only if it is playing and not finished.
     * elapsedSeconds is kept, so the countdown continues from there when resumed.
     */
    public void pauseMedia() {
        scheduleTimer(false);
        BannerVideoView video = this.videoView;
        if (video != null && video.isPlaying() && !this.videoView.isCompleted()) {
            this.videoView.pause();
        }
    }

    /**
     * Restarts the countdown with a full one-second wait before the next tick, and resumes the
     * video whenever it is not already playing.
     */
    public void resumeMedia() {
        scheduleTimer(true);
        BannerVideoView video = this.videoView;
        if (video != null && !video.isPlaying()) {
            this.videoView.resume();
        }
    }

    /**
     * Builds nothing when either argument is null. Otherwise it stores the ad and params, applies
     * the video policy to the shared VideoPolicyManager, then builds header, content and button
     * row in that order and reports the show.
     */
    public void bindAd(AdInfo adInfo, AdParams adParams) {
        if (adInfo != null && adParams != null) {
            this.adItem = adInfo;
            this.adParams = adParams;
            this.sourceAppend = adParams.getSourceAppend();
            // The policy is set before any building, because updatePlayback later consults the
            // same shared manager for autoplay.
            VideoPolicyManager.getInstance().setVideoPolicy(adParams.getVideoPolicy());
            buildHeader();
            int materialType = getMaterialType(adInfo);
            if (materialType == 1 || materialType == 3) {
                buildStackedLayout();
            } else if (materialType == 2) {
                buildThumbnailLayout();
            } else if (materialType == 4) {
                buildImageRightLayout();
            } else {
                buildDefaultLayout();
            }
            // Must come after the content builder, because the row is placed below contentLayout.
            buildButtonRow();
            AdExposureUtils.reportShow(this.context, adInfo);
        }
    }

    /**
     * Material type 1 and 3 layout: a full-width description, the large media box from
     * buildVideoSection below it with the badge at its top left, and the info bar below the media.
     */
    private void buildStackedLayout() {
        this.contentLayout = new RelativeLayout(this.context);
        this.contentLayout.setId(IdGenerator.generateId());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, this.headerLayout.getId());
        layoutParams.leftMargin = DensityUtils.dp2px(this.context, 18.0f);
        layoutParams.rightMargin = DensityUtils.dp2px(this.context, 18.0f);
        this.rootLayout.addView(this.contentLayout, layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = DensityUtils.dp2px(this.context, 6.0f);
        this.descText = new TextView(this.context);
        this.descText.setId(IdGenerator.generateId());
        this.descText.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 251)));
        this.descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        this.descText.setMaxLines(2);
        this.descText.setEllipsize(TextUtils.TruncateAt.END);
        this.descText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        this.descText.setText(AdDescUtils.getDescription(this.adItem));
        this.contentLayout.addView(this.descText, layoutParams2);
        this.mediaContainer = buildVideoSection();
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight());
        layoutParams3.addRule(RelativeLayout.BELOW, this.descText.getId());
        layoutParams3.topMargin = DensityUtils.dip2px(getContext(), 8.0f);
        this.mediaContainer.setId(IdGenerator.generateId());
        this.contentLayout.addView(this.mediaContainer, layoutParams3);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams4.topMargin = DensityUtils.dp2px(this.context, 8.0f);
        layoutParams4.leftMargin = DensityUtils.dp2px(this.context, 8.0f);
        this.mediaContainer.addView(createBadge(this.adItem, this.adParams), layoutParams4);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(this.context, 16.0f));
        layoutParams5.topMargin = DensityUtils.dip2px(getContext(), 8.0f);
        layoutParams5.addRule(RelativeLayout.BELOW, this.mediaContainer.getId());
        LinearLayout infoBar;
        if (AdCheckUtil.hasAppInfo(this.adItem)) {
            layoutParams5.addRule(RelativeLayout.CENTER_HORIZONTAL);
            AdInfo adInfo = this.adItem;
            infoBar = createInfoBar(adInfo, AdDescUtils.getAdStyle(adInfo) == 4);
        } else {
            infoBar = new LinearLayout(this.context);
        }
        this.contentLayout.addView(infoBar, layoutParams5);
        // Text-only ads load the icon URL and others load the image URL. For a video ad, the
        // bitmap still produces the blurred backdrop behind the video in onBitmapLoaded.
        loadImage(isTextOnlyAd(this.adItem) ? AdInfoUtils.getIconUrl(this.adItem) : AdDescUtils.getImageUrl(this.adItem));
    }

    // 1/3: large media, 2: three images, 4: small media beside the text, 5: small icon
    public int getMaterialType(AdInfo adInfo) {
        // Any bid info with an icon URL gives type 1 before any other check. Every case not
        // matched below ends at type 5, including a null ad.
        if (adInfo != null) {
            AdAppInfo bidInfo = adInfo.getBidInfo();
            if (bidInfo != null && !TextUtils.isEmpty(bidInfo.getIconUrl())) {
                return 1;
            }
            if (!(adInfo.getVideoConfig() == null || adInfo.getVideoConfig().getExposeUrls() == null || adInfo.getVideoConfig().getExposeUrls().isEmpty())) {
                // Three or more expose URLs give type 2. That guarantees buildThumbnails three
                // URLs to read.
                if (adInfo.getVideoConfig().getExposeUrls().size() > 2) {
                    return 2;
                }
                // When the developer string contains a fixed marker, its leading number before a
                // fixed separator chooses the type. For example, a leading 300 gives 3 (over 240)
                // and a leading 200 gives 4.
                if (!TextUtils.isEmpty(adInfo.getVideoConfig().getDeveloper()) && adInfo.getVideoConfig().getDeveloper().contains(StringDecryptor.decode(new byte[]{}, 138))) {
                    return NumberUtils.toInt(adInfo.getVideoConfig().getDeveloper().split(StringDecoderB.decode(new byte[]{}, 157))[0]) > 240 ? 3 : 4;
                }
            } else if (!(adInfo.getVideoConfig() == null || adInfo.getVideoConfig().getTrackUrls() == null || adInfo.getVideoConfig().getTrackUrls().isEmpty() || TextUtils.isEmpty(adInfo.getVideoConfig().getDeveloper()) || !adInfo.getVideoConfig().getDeveloper().contains(StringDecryptor.decode(new byte[]{}, 246)))) {
                return 5;
            }
        }
        return 5;
    }

    /**
     * Playback is allowed only when the view is attached, visible, in a focused window, and no
     * dislike dialog is open.
     */
    public boolean isPlayable() {
        return this.attached && this.visibleOnScreen && this.windowFocused && !this.interacting;
    }

    /**
     * Animates a named float property of this view from −306 dp to 40 dp over 300 ms. The message
     * 2 sent 50 ms after the end makes the handler request layout and redraw.
     */
    private void animateIn() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, StringDecryptor.decode(new byte[]{}, 217), -((float) DensityUtils.dip2px(this.context, 306.0f)), (float) DensityUtils.dip2px(this.context, 40.0f));
        animator.setDuration(300L);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {
            }

            @Override
            public void onAnimationStart(@NonNull Animator animator) {
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                SmallCardView.this.timerHandler.sendEmptyMessageDelayed(2, 50);
            }
        });
        animator.start();
    }

    /**
     * Animates a named property from 0 to minus the current height over 300 ms, and only then
     * removes the card from its overlay.
     */
    private void animateOut() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, StringDecoderB.decode(new byte[]{}, 176), 0.0f, -((float) getHeight()));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {
            }

            @Override
            public void onAnimationStart(@NonNull Animator animator) {
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                SmallCardView.this.unregisterFromActivity();
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {
            }
        });
        animator.setDuration(300L);
        animator.start();
    }

    /**
     * The close callback fires immediately, while the exit animation is still running, not after
     * it ends.
     */
    private void onCloseClicked() {
        animateOut();
        VivoNativeSmallCardListener vivoNativeSmallCardListener = this.smallCardListener;
        if (vivoNativeSmallCardListener != null) {
            vivoNativeSmallCardListener.onAdClose();
        }
    }

    /**
     * Registers the one-shot exposure pre-draw listener and re-evaluates playback with the new
     * attached state.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        this.visibleOnScreen = isShown();
        getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
        updatePlayback(this.visibleOnScreen, this.windowFocused);
    }

    @Override
    public void onDetachedFromWindow() {
        // Removes the pre-draw listener so a detached card cannot report exposure. Playback is
        // then re-evaluated, which pauses a playing video because attached is now false.
        super.onDetachedFromWindow();
        this.attached = false;
        getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
        updatePlayback(this.visibleOnScreen, this.windowFocused);
    }

    @Override
    public void onVisibilityChanged(View view, int visibility) {
        super.onVisibilityChanged(view, visibility);
        // Any visibility other than VISIBLE, including INVISIBLE, counts as hidden.
        this.visibleOnScreen = visibility == View.VISIBLE;
        updatePlayback(this.visibleOnScreen, this.windowFocused);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.windowFocused = hasFocus;
        updatePlayback(this.visibleOnScreen, this.windowFocused);
    }

    /**
     * Once the video has started, it pauses whenever isPlayable is false and resumes otherwise.
     * Before the first start, it resumes only when the shared policy allows autoplay and
     * isPlayable is true. Without a video view, nothing happens.
     */
    private void updatePlayback(boolean visible, boolean focused) {
        BannerVideoView video = this.videoView;
        if (video != null) {
            if (this.videoPlaying) {
                if (!isPlayable()) {
                    this.videoView.pause();
                    return;
                }
            } else if (!VideoPolicyManager.getInstance().canAutoPlay() || !isPlayable()) {
                return;
            }
            this.videoView.resume();
        }
    }

    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Runs on every frame until the view is attached, visible and has an exposure
            // listener. It then removes itself, so exposure, the entrance animation and the
            // countdown start exactly once. Returning true lets every frame draw.
            if (SmallCardView.this.attached && SmallCardView.this.visibleOnScreen && SmallCardView.this.exposureListener != null) {
                SmallCardView.this.getViewTreeObserver().removeOnPreDrawListener(SmallCardView.this.preDrawListener);
                SmallCardView.this.exposureListener.onExposure();
                SmallCardView.this.animateIn();
                SmallCardView.this.scheduleTimer(true);
            }
            return true;
        }
    };

    /**
     * Read at click time by onClick and the wrapper listeners, but passed by value to several
     * children while building. A listener set after bindAd reaches only the former.
     */
    private AdWidgetClickListener widgetClickListener;

    /**
     * Passing true restarts the tick one second out. Passing false cancels pending ticks and
     * leaves elapsedSeconds as it is.
     */
    private void scheduleTimer(boolean active) {
        if (active) {
            this.timerHandler.removeMessages(1);
            this.timerHandler.sendEmptyMessageDelayed(1, 1000);
            return;
        }
        this.timerHandler.removeMessages(1);
    }

    private SmallCardRenderCallback renderCallback;

    /**
     * Render results are dropped if no callback is registered. The three-image path reports at
     * most one failure or one success.
     */
    private void notifyRender(boolean success) {
        SmallCardRenderCallback callback = this.renderCallback;
        if (callback != null) {
            callback.onRenderResult(success);
        }
    }

    /**
     * Three-image ads count successes into the thumbnails and report false on the first failure.
     * Other ads show the bitmap in materialImage and add a blurred copy behind the media. A
     * missing bitmap counts as success only for ad style 4, where the video can still play.
     */
    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        if (getMaterialType(this.adItem) == 2) {
            if (!this.loadFailed) {
                if (bitmap == null || TextUtils.isEmpty(url)) {
                    this.loadFailed = true;
                    notifyRender(false);
                } else {
                    // The slot index is the success count, so bitmaps fill thumbnails left to
                    // right in arrival order. The length check stops writes past the third slot.
                    int index = this.loadedCount;
                    ImageView[] thumbnailViews = this.thumbnails;
                    if (index < thumbnailViews.length) {
                        thumbnailViews[index].setImageBitmap(bitmap);
                        this.loadedCount++;
                    }
                }
                // Success is reported only when all three slots are filled. For example, three
                // successful loads report true on the third, while a fail-then-succeed sequence
                // reports only the single false.
                if (this.loadedCount == this.thumbnails.length) {
                    notifyRender(true);
                    return;
                }
                return;
            }
            return;
        }
        // A recycled bitmap is treated like a missing one, since it can no longer be drawn.
        if (bitmap == null || bitmap.isRecycled()) {
            notifyRender(AdDescUtils.getAdStyle(this.adItem) == 4);
            return;
        }
        ImageView imageView = this.materialImage;
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
        // The blur works on a copy scaled to a third of the container. For example, 828 by 354 px
        // becomes 276 by 118 px, which is blurred with 3.0 and 50 as the blur arguments. The
        // result is inserted at index 0 so it sits behind the existing media. The render counts as
        // successful even if the blur fails.
        BitmapBlurUtil.blur(BitmapBlurUtil.scale(bitmap, getMaterialContainerWidth() / 3, getMaterialContainerHeight() / 3), 3.0f, 50, new BitmapBlurUtil.BlurCallback() {
            @Override
            public void onBlurFinished(Bitmap bitmap) {
                if (SmallCardView.this.mediaContainer != null) {
                    ImageView imageView = new ImageView(SmallCardView.this.getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageBitmap(bitmap);
                    SmallCardView.this.mediaContainer.addView(imageView, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                }
                SmallCardView.this.notifyRender(true);
            }

            @Override
            public void onBlurFailed() {
                SmallCardView.this.notifyRender(true);
            }
        });
    }

    /**
     * Needs adItem and adParams, which are set by bindAd before the video view that triggers this
     * can exist. It sends nothing without bid info, after a click, or once a report has been sent.
     */
    private void sendPlayReport(String reason) {
        int seconds = (int) (this.playProgress / 1000);
        boolean reachedLimit = false;
        if (this.adItem.getBidInfo() != null) {
            int priority = this.adItem.getBidInfo().getPriority();
            // Whole seconds are rounded down and then incremented before comparing with the
            // priority, and a priority of 0 disables the report. For example, 4500 ms gives 4,
            // then 5; priority 4 reports, while priority 5 does not.
            if (++seconds > priority && priority != 0) {
                reachedLimit = true;
            }
        }
        if (!this.clicked && reachedLimit && !this.reported) {
            this.reported = true;
            ReportUtil.reportVideoPlay(this.adItem, AdModelType.SMALL_CARD, this.adParams.getSourceAppend(), 2, String.valueOf(seconds), String.valueOf(this.startTime), String.valueOf(System.currentTimeMillis()), reason, null, null);
        }
    }

    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialogInterface) {
            // Marks the dislike dialog as open so updatePlayback pauses a playing video. The
            // dismiss listener below reverses this.
            SmallCardView.this.interacting = true;
            SmallCardView smallCardView = SmallCardView.this;
            smallCardView.updatePlayback(smallCardView.visibleOnScreen, SmallCardView.this.windowFocused);
        }
    };

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            SmallCardView.this.interacting = false;
            SmallCardView smallCardView = SmallCardView.this;
            smallCardView.updatePlayback(smallCardView.visibleOnScreen, SmallCardView.this.windowFocused);
        }
    };

    /**
     * Looks up the overlay attached to the host Activity. It removes this card and dismisses the
     * overlay only if it is showing, so a second call does nothing.
     */
    private void unregisterFromActivity() {
        CardOverlay overlay = CardOverlay.get(ActivityFinder.findActivity(this.context));
        if (overlay != null && overlay.isShowing()) {
            overlay.removeCard(this);
            overlay.dismiss();
        }
    }

    /**
     * Replaced on every showDialog call. Only the latest dialog is referenced.
     */
    private AppInfoDialog dialog;

    public void setCloseClickListener(View.OnClickListener onClickListener) {
        this.closeClickListener = onClickListener;
    }

    private View.OnClickListener closeClickListener;

    /**
     * The exposure listener must be set before the first frame that satisfies the pre-draw check.
     * If it is missing, the pre-draw listener keeps waiting and exposure, slide-in and countdown
     * do not start.
     */
    public void setExposureListener(ExposureListener exposureListener) {
        this.exposureListener = exposureListener;
    }

    public void setSmallCardRenderCallback(SmallCardRenderCallback callback) {
        this.renderCallback = callback;
    }

    /**
     * Call this before bindAd, because icons, thumbnails, the media container and the info bar
     * copy the value at build time.
     */
    public void setOnADWidgetItemClickListener(AdWidgetClickListener adWidgetClickListener) {
        this.widgetClickListener = adWidgetClickListener;
    }

    public void setVivoNativeSmallCardListener(VivoNativeSmallCardListener vivoNativeSmallCardListener) {
        this.smallCardListener = vivoNativeSmallCardListener;
    }

    /**
     * Describes the parent container, and returns null while the card has no parent.
     */
    @Override
    public JSONObject getAdCompntInfo() {
        ViewParent parent = getParent();
        if (parent != null) {
            return ViewPropertyUtil.buildViewInfoJson((ViewGroup) parent);
        }
        return null;
    }

    /**
     * Wraps the action button's description in a one-element array, or returns null when no
     * description is produced, for example before bindAd has created the button.
     */
    @Override
    public JSONArray getBtnCompntInfos() {
        JSONArray array = new JSONArray();
        JSONObject buildViewInfoJson = ViewPropertyUtil.buildViewInfoJson(this.actionButton);
        if (buildViewInfoJson != null) {
            array.put(buildViewInfoJson);
            return array;
        }
        return null;
    }

    @Override
    public JSONObject getCloseCompntInfo() {
        return ViewPropertyUtil.buildViewInfoJson(this.closeImage);
    }

    private MediaListenerProxy videoListener = new MediaListenerProxy() {
        @Override
        public void onVideoStart() {
            super.onVideoStart();
            SmallCardView.this.videoPlaying = true;
            SmallCardView.this.startTime = System.currentTimeMillis();
            // Clears the video view callback once playback has started, and records the start time
            // used by the play report.
            SmallCardView.this.videoView.setVideoViewCallback(null);
        }

        @Override
        public void onVideoPause() {
            super.onVideoPause();
        }

        @Override
        public void onVideoError(VivoAdError galbeTecError) {
            super.onVideoError(galbeTecError);
            // Playback errors send the play report with a fixed reason, subject to the limits in
            // sendPlayReport.
            SmallCardView.this.sendPlayReport(StringDecoderB.decode(new byte[]{}, 74));
        }

        @Override
        public void onVideoCached() {
        }

        @Override
        public void onVideoPlay() {
            super.onVideoPlay();
        }

        @Override
        public void onVideoProgress(long position, long duration) {
            super.onVideoProgress(position, duration);
            // Only the latest position is kept, and sendPlayReport reads it as the watched
            // duration.
            SmallCardView.this.playProgress = position;
        }

        @Override
        public void onVideoCompletion() {
            // Completion sends the play report with a different fixed reason. After an earlier
            // error report, the reported flag blocks it.
            SmallCardView.this.sendPlayReport(StringDecoderB.decode(new byte[]{}, 163));
        }
    };
}
