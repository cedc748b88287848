/*
 * Builds a fixed-size ad card and fills it from an AdInfo. renderAd first calls initViews, which
 * clears the card and creates fresh child views and listeners. It then picks one of four layouts:
 * app info, source, image background or text. Each bind method only arranges and fills those
 * shared views. After that it adds the close button and the optional split-info and close-logo
 * overlays, then calls bindAdView. Card and icon clicks go to interactionListener as area clicks,
 * while button and text-block clicks go as button clicks. For the image-background layout, a
 * cached image is blurred off the calling path, and the BlurResultCallback tasks post a rounded
 * copy back as the card background.
 */
package com.vivo.mobilead.unified.base.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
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

import com.vivo.ad.model.AdAssetInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdTracking;
import com.vivo.ad.model.NativeAd;
import com.vivo.ad.card.DrawableUtil;
import com.vivo.ad.widget.AdClickableView;
import com.vivo.ad.view.AdShapeView;
import com.vivo.ad.widget.PrivacyPermissionLinksView;
import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.listener.AdEventListener2;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.clickview.AngleClickView;
import com.vivo.mobilead.unified.base.clickview.AreaClickView;
import com.vivo.mobilead.unified.base.clickview.NativeClickView;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.AdClickBinder;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.BitmapBlurUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.ScreenUtil;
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
 * Card view that also reports its card, button and close-button geometry as JSON through the three
 * get*CompntInfo methods.
 */
public class AdCardView extends AdBaseView implements S8View, AdEventListener2 {

    /**
     * Holds the action button and, when bindSplitInfo adds one, the split-info view. Its generated
     * id is the target of the text blocks' LEFT_OF rules, so the text never runs under the button.
     */
    private RelativeLayout actionContainer;
    private RelativeLayout contentLayout;
    private ImageView closeButton;
    private NativeClickView adImageView;
    private AdClickableView closeLogoView;
    private ImageView iconView;
    private ImageView arrowView;
    private TextView countView;
    private TextView sourceView;
    private TextView titleTextView;
    private TextView titleView;
    private TextView nameView;
    private TextView sizeView;
    private TextView developerView;
    private PrivacyPermissionLinksView progressView;
    private AngleClickView actionButton;
    private RelativeLayout closeContainer;
    /**
     * Set at the start of renderAd. Every click callback passes it to the listener, so clicks
     * before the first render pass null.
     */
    private AdInfo adData;
    private String placeholderText = StringDecoderB.decodeString(new byte[]{}, 74);
    private String fallbackText = StringDecryptor.decryptString(new byte[]{}, 104);
    private String defaultLabel = StringDecryptor.decryptString(new byte[]{}, 129);

    /**
     * Kept so a later bindSplitInfo can remove the previous instance before adding a new one.
     */
    private AreaClickView splitInfoView;

    /**
     * Shared by the action button, the text block (through AdClickBinder) and the split-info view,
     * so all of them report button clicks with the same ad. It does nothing while
     * interactionListener is null.
     */
    private final AdWidgetClickListener widgetClickListener = new AdWidgetClickListener() {
        @Override
        public void onClick(View view, AdClickInfo clickInfo) {
            if (interactionListener != null) {
                interactionListener.onButtonClick(view, adData, clickInfo);
            }
        }
    };

    /**
     * Used by the close button or, when a valid close logo is bound, by that logo instead. Either
     * way a click becomes a single onCancel.
     */
    private final OnClickListener closeClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (interactionListener != null) {
                interactionListener.onCancel();
            }
        }
    };

    public AdCardView(Context context) {
        this(context, null);
    }

    public AdCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Lets the blur callbacks, which live outside this class, round a bitmap for the card background.
    static Bitmap roundCornersOf(AdCardView cardView, Bitmap source, float corner) {
        return cardView.roundCorners(source, corner);
    }

    /**
     * Draws an anti-aliased rounded rectangle on a transparent bitmap of the same size, then draws
     * the source over it with SRC_IN. Only pixels inside the rounded shape keep the source
     * colours, and the corners stay transparent. For example, a 990x270 source with corner 48
     * gives a 990x270 result whose four 48px corner arcs are empty. The output uses ARGB_4444, so
     * each channel keeps 4 bits.
     */
    private Bitmap roundCorners(Bitmap source, float corner) {
        Bitmap roundedBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(roundedBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect src = new Rect(0, 0, source.getWidth(), source.getHeight());
        RectF dst = new RectF(src);
        // Clears the new bitmap to fully transparent so that the areas outside the rounded
        // rectangle become see-through corners.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(dst, corner, corner, paint);
        // The transfer mode is set only after the mask is drawn. The mask itself must be drawn
        // normally, and only the source bitmap should be clipped to it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, src, dst, paint);
        return roundedBitmap;
    }

    /**
     * Returns the install text plus a fixed suffix when the ad has non-empty install text. If
     * nativeAd is null or the text is empty, it returns a fixed default string instead.
     */
    private String formatSourceText(NativeAd nativeAd) {
        if (nativeAd != null && !TextUtils.isEmpty(AdColorUtils.getInstallText(nativeAd))) {
            return AdColorUtils.getInstallText(nativeAd) + StringDecoderB.decodeString(new byte[]{}, 237);
        }
        return StringDecoderB.decodeString(new byte[]{}, 55);
    }

    /**
     * Called at the start of each renderAd. It rebuilds every shared child view, so styling
     * changed by one layout, such as the white titles in bindBackgroundLayout, does not carry into
     * the next render.
     */
    private void initViews(final Context context) {
        // Drops the views of any earlier render, including the previous content layout and close
        // container, before the new ones are built.
        removeAllViews();
        // Any click on the card body that no child consumes is reported as an area click. It
        // carries the touch-down and touch-up coordinates recorded by the base view.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) {
                    AdClickInfo clickInfo = new AdClickInfo();
                    // If building the detailed click info throws, the empty AdClickInfo created
                    // above is sent instead, so the listener is still told about the click.
                    try {
                        clickInfo = AdClickInfo.create(downX, downY, upX, upY,
                                false, ClickSource.source).setHandlerJump(NativeManager.getInstance().handlerJump(v))
                                .setArea(NativeManager.getInstance().getArea(v));
                    } catch (Throwable ignored) {
                    }
                    interactionListener.onAreaClick(v, adData, clickInfo);
                }
            }
        });
        // Gives the card a rounded background drawable with radius 16. The image-background layout
        // may later replace it with a blurred image.
        setBackground(DrawableUtil.createRoundDrawable(getContext(), 16,
                StringDecryptor.decryptString(new byte[]{}, 166)));

        // The icon is 60dp square with 14dp above and below it, which takes 88dp of the card's
        // 90dp default height.
        int imageSize = DensityUtils.dip2px(context, 60);
        int verticalMargin = DensityUtils.dip2px(context, 14);

        adImageView = new NativeClickView(context, DensityUtils.dip2px(context, 15));
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
        imageParams.leftMargin = DensityUtils.dip2px(context, 15);
        imageParams.topMargin = verticalMargin;
        imageParams.bottomMargin = verticalMargin;
        adImageView.setLayoutParams(imageParams);
        // The icon needs an id because the text blocks in bindSourceLayout and bindAppLayout are
        // placed RIGHT_OF it.
        adImageView.setId(IdGenerator.generateId());
        adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Clicks on the icon image are reported as area clicks, not button clicks.
        adImageView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo info) {
                if (interactionListener != null) {
                    interactionListener.onAreaClick(view, adData, info);
                }
            }
        });

        titleTextView = new TextView(context);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleTextView.setTextColor(Color.BLACK);
        titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
        titleTextView.setSingleLine();
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);

        iconView = new ImageView(context);
        // The small leading icon in the detail row is 8x9dp, with a 3dp gap before the score text.
        LinearLayout.LayoutParams smallParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 8), DensityUtils.dip2px(context, 9));
        smallParams.rightMargin = DensityUtils.dip2px(context, 3);
        iconView.setImageDrawable(ResourceUtils.getDrawable(context,
                StringDecoderB.decodeString(new byte[]{}, 162)));
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        iconView.setLayoutParams(smallParams);

        countView = new TextView(context);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        countView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 176)));
        countView.setSingleLine();
        countView.setIncludeFontPadding(false);

        sourceView = new TextView(context);
        sourceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        sourceView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 198)));
        sourceView.setSingleLine();
        sourceView.setAlpha(0.7F);
        sourceView.setIncludeFontPadding(false);

        arrowView = new ImageView(context);
        arrowView.setImageDrawable(ResourceUtils.getDrawable(context,
                StringDecryptor.decryptString(new byte[]{}, 100)));
        // The trailing arrow is about 7.4dp square and sits 4.3dp after the source text.
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 7.42F), DensityUtils.dip2px(context, 7.4F));
        arrowParams.leftMargin = DensityUtils.dip2px(context, 4.3F);

        arrowView.setScaleType(ImageView.ScaleType.FIT_XY);
        arrowView.setLayoutParams(arrowParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        titleView.setTextColor(Color.BLACK);
        titleView.setAlpha(0.5F);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        nameView.setTextColor(Color.parseColor(StringDecoderB.decodeString(new byte[]{}, 185)));
        nameView.setSingleLine();
        nameView.setAlpha(0.5F);

        sizeView = new TextView(context);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        sizeView.setTextColor(Color.parseColor(StringDecoderB.decodeString(new byte[]{}, 14)));
        sizeView.setSingleLine();
        sizeView.setAlpha(0.5F);

        developerView = new TextView(context);
        developerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        developerView.setTextColor(Color.parseColor(StringDecoderB.decodeString(new byte[]{}, 97)));
        developerView.setSingleLine();
        developerView.setEllipsize(TextUtils.TruncateAt.END);

        // The container is as tall as its parent and right-aligned with a 15dp margin. These
        // params apply in the source and app layouts; the text and background layouts pass their
        // own params when adding it.
        actionContainer = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams buttonContainerParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        actionButton = new AngleClickView(context);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionButton.setLayoutParams(buttonParams);

        // This id must exist before any bind method runs, because their text params reference it
        // with LEFT_OF.
        actionContainer.setId(IdGenerator.generateId());
        buttonContainerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonContainerParams.rightMargin = DensityUtils.dip2px(context, 15);
        actionContainer.setLayoutParams(buttonContainerParams);
        actionContainer.addView(actionButton);

        // Default click wiring for the button. bindSplitInfo removes it when a valid split-info
        // view takes over the clicks.
        actionButton.setOnADWidgetClickListener(widgetClickListener);
    }

    /**
     * Loads the icon through ResourceLoader and always applies the result through post, so the
     * image view is touched only on the view's thread.
     */
    private void loadImage(final AdShapeView imageView, String url) {
        ResourceLoader.getInstance()
                .load(url, new LoadCallback() {
                    @Override
                    public void onBitmapLoaded(String s, Bitmap bitmap) {
                        post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                // Both callbacks check for a null view, so a null target just
                                // drops the loaded data.
                                if (imageView != null) {
                                    imageView.setImageBitmap(bitmap);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFileLoaded(String s, final byte[] bytes, final File file) {
                        post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                if (imageView != null) {
                                    int bgColor = Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 31));
                                    imageView.setGifRoundWithOverlayColor(bgColor);
                                    imageView.setGifData(bytes, file);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Layout for app ads without app info. The icon is on the left, the action button on the
     * right, and between them a text column of title, a detail row and a description.
     */
    private void bindSourceLayout(AdInfo adData) {
        Context context = getContext();

        contentLayout = new RelativeLayout(context);
        // Sized to the card defaults, for example about 990x270px on a 1080px-wide screen at
        // density 3.
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams textContainerParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textContainerParams.leftMargin = DensityUtils.dip2px(context, 10);
        textContainerParams.rightMargin = DensityUtils.dip2px(context, 11);
        textContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The RIGHT_OF and LEFT_OF rules rely on ids set in initViews, so this must run after
        // initViews in the same render.
        textContainerParams.addRule(RelativeLayout.RIGHT_OF, adImageView.getId());
        textContainerParams.addRule(RelativeLayout.LEFT_OF, actionContainer.getId());

        LinearLayout detailLayout = new LinearLayout(context);
        detailLayout.setGravity(Gravity.CENTER_VERTICAL);
        detailLayout.setOrientation(LinearLayout.HORIZONTAL);
        detailLayout.addView(iconView);
        detailLayout.addView(countView);
        // Thin 1x8dp separator between the score and the source text.
        View divider = new View(context);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1F),
                DensityUtils.dip2px(context, 8));
        dividerParams.leftMargin = DensityUtils.dip2px(context, 7);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 7);
        dividerParams.topMargin = DensityUtils.dip2px(context, 0.33F);
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 169)));
        divider.setAlpha(0.7F);
        detailLayout.addView(divider);
        detailLayout.addView(sourceView);
        detailLayout.addView(arrowView);

        textContainer.addView(titleTextView);
        int verticalMargin = DensityUtils.dip2px(context, 4);

        LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        detailParams.topMargin = verticalMargin;
        textContainer.addView(detailLayout, detailParams);

        LinearLayout.LayoutParams subTitleParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        subTitleParams.topMargin = verticalMargin;
        textContainer.addView(titleView, subTitleParams);

        // The text column becomes a button-click area. The previous binding is passed in and the
        // returned one replaces it.
        clickBinding = AdClickBinder.bind(getContext(), textContainer,
                adData, clickBinding, widgetClickListener);

        // The icon and action container use the params set in initViews. Only the text column gets
        // params here.
        contentLayout.addView(adImageView);
        contentLayout.addView(textContainer, textContainerParams);
        contentLayout.addView(actionContainer);

        loadImage(adImageView, AdInfoUtils.getIconUrl(adData));

        // The title is filled only when getVideoConfig is non-null. Otherwise titleTextView stays
        // empty for this render.
        AdTracking adTracking = adData.getVideoConfig();
        if (adTracking != null) {
            AdReporter.bindTitle(getContext(), adData, titleTextView, AdInfoUtils.getAppName(adData));
        }

        // Without material config the whole detail row is hidden, so no score or source text
        // shows.
        NativeAd video = adData.getMaterialConfig();
        if (video == null) {
            detailLayout.setVisibility(View.GONE);
        } else {
            countView.setText(String.valueOf(video.getScore()));
            sourceView.setText(formatSourceText(video));
        }

        titleView.setText(getDescText(adData));
        // The button is reset and restyled on every bind so that state from an earlier ad does not
        // remain.
        actionButton.resetState();
        actionButton.applyDefaultStyle();
        actionButton.setText(adData);
    }

    /**
     * Layout for app ads with app info. The text column has three rows: title, a name and size
     * row, and a footer with the developer, a divider and the privacy-permission links.
     */
    private void bindAppLayout(AdInfo adInfo) {
        Context context = getContext();

        contentLayout = new RelativeLayout(context);
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams textContainerParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textContainerParams.leftMargin = DensityUtils.dip2px(context, 10);
        textContainerParams.rightMargin = DensityUtils.dip2px(context, 11);
        textContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textContainerParams.addRule(RelativeLayout.RIGHT_OF, adImageView.getId());
        textContainerParams.addRule(RelativeLayout.LEFT_OF, actionContainer.getId());

        LinearLayout detailLayout = new LinearLayout(context);
        detailLayout.setGravity(Gravity.CENTER_VERTICAL);
        detailLayout.setOrientation(LinearLayout.HORIZONTAL);
        detailLayout.addView(nameView);

        View divider = new View(context);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1F),
                DensityUtils.dip2px(context, 10));
        dividerParams.leftMargin = DensityUtils.dip2px(context, 7);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 7);
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(Color.parseColor(StringDecoderB.decodeString(new byte[]{}, 148)));

        detailLayout.addView(divider);
        detailLayout.addView(sizeView);

        LinearLayout footerLayout = new LinearLayout(context);
        footerLayout.setOrientation(LinearLayout.HORIZONTAL);
        footerLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams developerParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the developer name take the footer's leftover width and end with an
        // ellipsis. The divider and links keep weight 0.
        developerParams.weight = 1;
        footerLayout.addView(developerView, developerParams);

        View secondDivider = new View(context);
        int margin = DensityUtils.dip2px(context, 4);
        int width = DensityUtils.dip2px(context, 1F);
        LinearLayout.LayoutParams secondDividerParams = new LinearLayout.LayoutParams(
                width, DensityUtils.dip2px(context, 8));
        secondDividerParams.leftMargin = margin;
        secondDividerParams.rightMargin = margin;
        secondDividerParams.weight = 0;
        secondDivider.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 109)));
        footerLayout.addView(secondDivider, secondDividerParams);

        LinearLayout.LayoutParams detailAreaParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        detailAreaParams.weight = 0;
        progressView = new PrivacyPermissionLinksView(getContext());
        progressView.setLinkStyle(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 253)), 9);
        progressView.setId(IdGenerator.generateId());
        footerLayout.addView(progressView, detailAreaParams);

        textContainer.addView(titleTextView);

        int topMargin = DensityUtils.dip2px(context, 4);
        LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        detailParams.topMargin = topMargin;
        textContainer.addView(detailLayout, detailParams);

        LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        footerParams.topMargin = topMargin;
        textContainer.addView(footerLayout, footerParams);

        clickBinding = AdClickBinder.bind(getContext(), textContainer, adInfo, clickBinding,
                widgetClickListener);

        contentLayout.addView(adImageView);
        contentLayout.addView(textContainer, textContainerParams);
        contentLayout.addView(actionContainer);
        loadImage(adImageView, AdInfoUtils.getIconUrl(adInfo));

        NativeAd video = adInfo.getMaterialConfig();
        if (video == null) {
            // With no material config the name and size row is hidden, and the developer and title
            // are not filled for this render.
            detailLayout.setVisibility(View.GONE);
        } else {
            if (adInfo.getVideoConfig() != null && !TextUtils.isEmpty(adInfo.getVideoConfig().getVersionName())) {
                String text = adInfo.getVideoConfig().getVersionName();
                // A fixed prefix is joined to the version name, and the whole string, prefix
                // included, is cut to at most 8 characters. A long version therefore loses its
                // tail.
                String name = StringDecoderB.decodeString(new byte[]{}, 143).concat(text);
                if (name.length() > 8) {
                    name = name.substring(0, 8);
                }
                nameView.setText(name);
            }
            // Integer division by 1024 with a floor of 1, so a value from 0 to 1023 shows as 1.
            // For example, 3145728 gives 3072, and 500 gives 0, which is raised to 1.
            long length = video.getTimestamp2();
            int size = (int) (length / 1024);
            size = size <= 0 ? 1 : size;
            sizeView.setText(size + StringDecoderB.decodeString(new byte[]{}, 226));

            // setText(null) leaves the developer line empty when there is no video config.
            developerView.setText(adInfo.getVideoConfig() == null ? null : adInfo.getVideoConfig().getDeveloper());
            // Here the title comes from the material config's app name, not AdInfoUtils.getAppName
            // as in the other layouts.
            AdReporter.bindTitle(getContext(), adInfo, titleTextView, video.getAppName());
        }

        // Passes the base view's adSourceText along with the ad to the links view.
        progressView.setAdInfo(adInfo, adSourceText);
        actionButton.resetState();
        actionButton.applyDefaultStyle();
        actionButton.setText(adInfo);
    }

    /**
     * Layout for non-app ads that have at least one image URL. A rounded root frame holds a
     * 52dp-tall content strip centred vertically, with white shadowed title text left of the
     * action button.
     */
    private void bindBackgroundLayout(AdInfo adInfo) {
        Context context = getContext();
        FrameLayout root = new FrameLayout(context);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(getDefaultWidth(), getDefaultHeight());
        root.setBackground(DrawableUtil.createRoundDrawable(context, 16,
                StringDecryptor.decryptString(new byte[]{}, 94)));
        addView(root, rootParams);

        contentLayout = new RelativeLayout(context);
        LinearLayout textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        // The titles are restyled white and bold with a shadow because they sit over an image.
        // initViews recreates these views, so the change lasts only for this render.
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
        titleTextView.setShadowLayer(4.0F, 0.0F, 4.0F,
                Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 135)));
        titleView.setTextColor(Color.WHITE);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setShadowLayer(4.0F, 0.0F, 4.0F,
                Color.parseColor(StringDecoderB.decodeString(new byte[]{}, 104)));
        titleView.setAlpha(1.0F);
        textContainer.addView(titleTextView);
        textContainer.addView(titleView);

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = DensityUtils.dip2px(context, 24);
        // 27dp above and below the text column. Together with CENTER_VERTICAL this keeps the
        // column centred in the strip.
        float verticalMargin = 27;
        textParams.topMargin = DensityUtils.dip2px(context, verticalMargin);
        textParams.bottomMargin = DensityUtils.dip2px(context, verticalMargin);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textParams.addRule(RelativeLayout.LEFT_OF, actionContainer.getId());
        contentLayout.addView(textContainer, textParams);

        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams.rightMargin = DensityUtils.dip2px(context, 15);
        // The action container is re-added with wrap-content height, replacing the match-parent
        // params set in initViews.
        contentLayout.addView(actionContainer, buttonParams);

        actionButton.resetState();
        actionButton.applyDefaultStyle();
        actionButton.setText(adInfo);

        AdTracking tracking = adInfo.getVideoConfig();
        if (tracking != null) {
            AdReporter.bindTitle(getContext(), adInfo, titleTextView, AdInfoUtils.getAppName(adInfo));
            List<String> urls = tracking.getImageUrls();
            if (urls != null && !urls.isEmpty()) {
                String url = urls.get(0);
                // Only an image already in ImageCache is used. If it is not cached, no picture
                // background appears for this render.
                Bitmap bitmap = ImageCache.getInstance().getBitmap(url);
                if (bitmap != null) {
                    // The unblurred bitmap is shown on the strip at once. Then a copy scaled to
                    // the card size is blurred, and BlurResultCallback later sets it, rounded, as
                    // the whole card's background.
                    contentLayout.setBackground(new BitmapDrawable(bitmap));
                    bitmap = BitmapBlurUtil.scale(bitmap, getDefaultWidth(), getDefaultHeight());
                    BitmapBlurUtil.blur(bitmap, 1.0F, 50, new BlurResultCallback(this, context, bitmap));
                }
            }
        }

        titleView.setText(getDescText(adInfo));

        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(getDefaultWidth(),
                DensityUtils.dip2px(context, 52F));
        contentParams.gravity = Gravity.CENTER_VERTICAL;
        root.addView(contentLayout, contentParams);
        // The whole root frame is bound as a button-click area, not just the text column.
        clickBinding = AdClickBinder.bind(getContext(), root, adInfo, clickBinding, widgetClickListener);
    }

    /**
     * Layout for non-app ads with no image URLs. The card shows only the title and description
     * text to the left of the action button.
     */
    private void bindTextLayout(AdInfo adInfo) {
        Context context = getContext();
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        textContainer.addView(titleTextView);
        textContainer.addView(titleView);
        clickBinding = AdClickBinder.bind(getContext(), textContainer, adInfo, clickBinding, widgetClickListener);

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = DensityUtils.dip2px(context, 24);
        // 27dp top and bottom margins leave 36dp of the 90dp card for the two text lines.
        float verticalMargin = 27;
        textParams.topMargin = DensityUtils.dip2px(context, verticalMargin);
        textParams.bottomMargin = DensityUtils.dip2px(context, verticalMargin);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textParams.addRule(RelativeLayout.LEFT_OF, actionContainer.getId());
        contentLayout.addView(textContainer, textParams);

        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams.rightMargin = DensityUtils.dip2px(context, 15);
        contentLayout.addView(actionContainer, buttonParams);

        AdTracking tracking = adInfo.getVideoConfig();
        if (tracking != null) {
            AdReporter.bindTitle(getContext(), adInfo, titleTextView, AdInfoUtils.getAppName(adInfo));
        }

        titleView.setText(getDescText(adInfo));
        actionButton.resetState();
        actionButton.applyDefaultStyle();
        actionButton.setText(adInfo);
    }

    /**
     * Runs only when getSdkConfig is non-null. It re-applies the button text and, for valid info,
     * adds an AreaClickView to the action container.
     */
    private void bindSplitInfo(AdInfo adInfo) {
        AdAssetInfo info = adInfo.getSdkConfig();
        if (info != null) {
            if (splitInfoView != null) {
                // Removes the view added by an earlier call, so repeated calls never stack
                // split-info views.
                actionContainer.removeView(splitInfoView);
            }
            actionButton.setText(adInfo);
            if (!info.isInvalid()) {
                splitInfoView = new AreaClickView(getContext());
                // Button clicks move from the action button to the split-info view, so each tap is
                // reported once, through the overlay.
                actionButton.setOnADWidgetClickListener(null);
                splitInfoView.setOnADWidgetClickListener(widgetClickListener);
                splitInfoView.setDataToView(info);
                actionContainer.addView(splitInfoView);
            }
        }
    }

    /**
     * Adds a 16dp close icon in its own container, 8dp from the left and about 2.3dp from the top.
     * renderAd calls it after the content so it sits on top in child order.
     */
    private void initCloseButton() {
        closeContainer = new RelativeLayout(getContext());
        closeButton = new ImageView(getContext());
        FrameLayout.LayoutParams closeSize = new FrameLayout.LayoutParams(DensityUtils.dip2px(getContext(), 16), DensityUtils.dip2px(getContext(), 16));
        closeButton.setLayoutParams(closeSize);
        closeButton.setImageDrawable(ResourceUtils.getDrawable(getContext(),
                StringDecryptor.decryptString(new byte[]{}, 215)));
        closeButton.setOnClickListener(closeClickListener);
        FrameLayout.LayoutParams closeContainerParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeContainerParams.leftMargin = DensityUtils.dip2px(getContext(), 8);
        closeContainerParams.topMargin = DensityUtils.dip2px(getContext(), 2.33F);
        // RelativeLayout.addView converts the FrameLayout params to RelativeLayout.LayoutParams,
        // keeping the 16x16 size. bindCloseLogo relies on that type.
        closeContainer.addView(closeButton);
        addView(closeContainer, closeContainerParams);
    }

    /**
     * Needs initCloseButton to have run, since it reads closeButton and closeContainer. With
     * config present it centres and resizes the close icon, using 16 as the default width and
     * height, and adds the logo view when the info is valid.
     */
    private void bindCloseLogo(AdInfo adInfo) {
        AdAssetInfo info = adInfo.getHeightPxConfig();
        if (info != null) {
            closeLogoView = new AdClickableView(getContext());
            ViewGroup.LayoutParams params = closeButton.getLayoutParams();
            closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
            if (params instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) params;
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                lp.width = info.resolveWidth(getContext(), 16);
                lp.height = info.resolveHeight(getContext(), 16);
                closeButton.setLayoutParams(lp);
            }
            if (!info.isInvalid()) {
                // Once the logo view is shown, clicks on it cancel the ad and the icon itself
                // stops listening.
                closeButton.setOnClickListener(null);
                closeLogoView.setDataToView(info);
                closeLogoView.setOnClickListener(closeClickListener);
                closeContainer.addView(closeLogoView);
            }
        }
    }

    @Override
    public int getDefaultWidth() {
        // Takes the smaller of 360dp and the shorter screen side, then subtracts 15dp on each
        // side. For example, at density 3 on a 1080x2340 screen, min(1080, 1080) - 90 gives 990px,
        // in either orientation.
        int minWidth = Math.min(DensityUtils.dip2px(getContext(), 360), Math.min(ScreenUtil.getScreenWidth(getContext()),
                DensityUtils.getScreenHeight(getContext())));
        return minWidth - 2 * DensityUtils.dip2px(getContext(), 15);
    }

    @Override
    public int getDefaultHeight() {
        return DensityUtils.dip2px(getContext(), 90);
    }

    @Override
    public void renderAd(AdInfo adInfo, int logoPosition) {
        this.adData = adInfo;
        initViews(getContext());

        // App ads with app info get the app layout and other app ads get the source layout.
        // Non-app ads with one or more image URLs get the background layout, and all others get
        // the text layout.
        if (AdCheckUtil.isAppAd(adInfo)) {
            if (AdCheckUtil.hasAppInfo(adInfo)) {
                bindAppLayout(adInfo);
            } else {
                bindSourceLayout(adInfo);
            }
        } else {
            boolean useTextLayout = true;
            AdTracking tracking = adInfo.getVideoConfig();
            if (tracking != null && tracking.getImageUrls() != null && tracking.getImageUrls().size() > 0) {
                useTextLayout = false;
            }
            if (useTextLayout) {
                bindTextLayout(adInfo);
            } else {
                bindBackgroundLayout(adInfo);
            }
        }

        initCloseButton();
        bindSplitInfo(adInfo);
        bindCloseLogo(adInfo);
        // Clears the base view's pendingView before bindAdView registers this card for the new ad.
        pendingView = null;
        bindAdView(this, adInfo);
    }

    @Override
    public JSONObject getAdCompntInfo() {
        return ViewPropertyUtil.buildViewInfoJson(this);
    }

    @Override
    public JSONArray getBtnCompntInfos() {
        // A one-element array, since the card has a single action button.
        return new JSONArray().put(ViewPropertyUtil.buildViewInfoJson(actionButton));
    }

    @Override
    public JSONObject getCloseCompntInfo() {
        // Always reports the close icon, even when a close-logo overlay has taken its clicks.
        return ViewPropertyUtil.buildViewInfoJson(closeButton);
    }

}
