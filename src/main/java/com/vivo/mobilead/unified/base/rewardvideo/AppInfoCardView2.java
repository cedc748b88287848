/*
 * Builds a vertical ad panel with a white rounded background: app icon, title, an optional
 * description, a rating row, a privacy/download bar, and a large AdCardView button card at the
 * bottom, all created once by the constructor. bindAd then fills these views from an AdInfo,
 * loading the icon asynchronously and choosing between the rating row and the description
 * depending on whether material config exists. updateRewardText recolours the card button's text
 * in three spans around a marker. dispatchTouchEvent records the last lift-off coordinates, which
 * the click listener from setOnAdWidgetClickListener reports, while onTouchEvent tracks down and
 * up positions for slide handling.
 */
package com.vivo.mobilead.unified.base.rewardvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.BaseConfig;
import com.vivo.ad.model.NativeAd;
import com.vivo.ad.model.TemplateConfig;
import com.vivo.ad.card.RatingView;
import com.vivo.ad.view.AdShapeView;
import com.vivo.ad.widget.PrivacyBar;
import com.vivo.ad.widget.AppInfoDialog.ShowDismissListener;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.popup.AdCardView;
import com.vivo.mobilead.unified.base.view.gesture.SlideClickHelper;
import com.vivo.mobilead.util.ActivityUtils;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdDescUtils;
import com.vivo.mobilead.util.ClickGuard;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.v1.cache.ResourceLoader;
import com.vivo.mobilead.util.v1.cache.callback.LoadCallback;
import com.vivo.mobilead.view.BaseSimpleClickView;

import java.io.File;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import org.json.JSONObject;

/**
 * Relies on BaseSimpleClickView behaving as a LinearLayout: initViews calls setOrientation and
 * setGravity on this view, and every direct child is added with LinearLayout.LayoutParams.
 */
public class AppInfoCardView2 extends BaseSimpleClickView {
    /**
     * Set by bindAd, even when null; the click listener passes it to ClickGuard and onTouchEvent
     * passes it to the slide check.
     */
    private AdInfo adInfo;
    private AdCardView bigCard;
    private PrivacyBar downloadView;
    /**
     * Saved by bindAd and forwarded to the privacy bar in bindDownloadView, so bindAd has to run
     * first for the bar to receive it.
     */
    private String source;
    private AdShapeView iconView;
    private RatingView ratingBar;
    private LinearLayout ratingLayout;
    private TextView countView;
    private TextView scoreView;
    private TextView descView;
    private TextView titleView;
    /**
     * Y position of the last ACTION_DOWN, compared with the ACTION_UP position to decide whether
     * the gesture counts as a slide.
     */
    private float touchDownY;
    /**
     * Local and raw (screen) coordinates of the last ACTION_UP, captured in dispatchTouchEvent and
     * read by the click listener; all stay 0 until the first lift-off.
     */
    private int touchX = 0;
    private int touchY = 0;
    private int rawTouchX = 0;
    private int rawTouchY = 0;
    /**
     * Receives the start and end coordinates and touch timestamps written by onTouchEvent on down,
     * up and cancel.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    private String hiddenTextA = StringDecryptor.decrypt(new byte[]{}, 245);

    private String hiddenTextB = StringDecryptor.decrypt(new byte[]{}, 139);

    private String hiddenTextC = StringDecoderB.decrypt(new byte[]{}, 123);

    /**
     * Plain storage for callers: set by setClickArea and returned by getClickArea.
     */
    private int clickArea = 0;

    /**
     * These static accessors expose private state to the anonymous listener classes below, which
     * call them with AppInfoCardView2.this; the icon accessor lets the load callback set the
     * image.
     */
    public static AdInfo getAdInfo(AppInfoCardView2 appInfoCardView2) {
        return appInfoCardView2.adInfo;
    }

    public static int getRawTouchX(AppInfoCardView2 appInfoCardView2) {
        return appInfoCardView2.rawTouchX;
    }

    public static int getRawTouchY(AppInfoCardView2 appInfoCardView2) {
        return appInfoCardView2.rawTouchY;
    }

    public static int getTouchX(AppInfoCardView2 appInfoCardView2) {
        return appInfoCardView2.touchX;
    }

    public static int getTouchY(AppInfoCardView2 appInfoCardView2) {
        return appInfoCardView2.touchY;
    }

    public static AdShapeView getIconView(AppInfoCardView2 appInfoCardView2) {
        return appInfoCardView2.iconView;
    }

    public AppInfoCardView2(Context context) {
        this(context, null);
    }

    public AppInfoCardView2(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * All three constructors end here, so every child view exists before any bind or setter call.
     */
    public AppInfoCardView2(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initViews();
    }

    /**
     * The top group is added before the big card, so the card is the last child of the vertical
     * layout; with bottom gravity the whole stack sits against the bottom edge.
     */
    private void initViews() {
        setId(IdGenerator.generateViewId());
        setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        setLayoutParams(layoutParams);
        addTopLayout(this);
        int cornerRadius = DensityUtils.dip2px(getContext(), 16.0f);
        // The radii array gets 16dp in its first two and last two entries and zero in the middle
        // four, so only the corners those entries map to are rounded.
        setBackground(IdGenerator.createRoundRectDrawable(new float[]{cornerRadius, cornerRadius, 0.0f, 0.0f, 0.0f, 0.0f, cornerRadius, cornerRadius}, 0.0f, Color.WHITE));
        addBigCard(this);
    }

    private void addTopLayout(LinearLayout linearLayout) {
        addIconView(linearLayout);
        addTitleViews(linearLayout);
    }

    private void addIconView(LinearLayout linearLayout) {
        // The icon is a fixed 50dp square with a 12dp corner shape and a 10dp gap below it.
        this.iconView = new AdShapeView(getContext(), DensityUtils.dip2px(getContext(), 12.0f));
        this.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        // setOnClickListener marks a view clickable as a side effect, so setClickable(false) must
        // come after it; a non-clickable icon does not consume touches, letting them reach this
        // panel's onTouchEvent and click listener.
        this.iconView.setOnClickListener(null);
        this.iconView.setClickable(false);
        int iconSize = DensityUtils.dip2px(getContext(), 50.0f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        layoutParams.bottomMargin = DensityUtils.dip2px(getContext(), 10.0f);
        linearLayout.addView(this.iconView, layoutParams);
    }

    /**
     * The title is capped at 107dp and ellipsized on one line; the description starts hidden and
     * bindAd shows it only when the ad has no material config.
     */
    private void addTitleViews(LinearLayout linearLayout) {
        this.titleView = new TextView(getContext());
        this.titleView.setMaxWidth(DensityUtils.dip2px(getContext(), 107.0f));
        this.titleView.setId(IdGenerator.generateViewId());
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        this.titleView.setTextColor(Color.BLACK);
        this.titleView.setIncludeFontPadding(false);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setSingleLine();
        linearLayout.addView(this.titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.descView = new TextView(getContext());
        this.descView.setVisibility(View.GONE);
        this.descView.setId(IdGenerator.generateViewId());
        this.descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
        this.descView.setEllipsize(TextUtils.TruncateAt.END);
        this.descView.setSingleLine();
        this.descView.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 130)));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), 4.0f);
        linearLayout.addView(this.descView, layoutParams);
        // Adding these rows after the description fixes the vertical order: icon, title,
        // description, rating row, download bar, then the big card.
        addRatingView(linearLayout);
        addDownloadView(linearLayout);
    }

    /**
     * The rating row stays hidden until bindAd finds material config; it holds the stars, the
     * score text, a thin divider and the install count.
     */
    private void addRatingView(LinearLayout linearLayout) {
        this.ratingLayout = new LinearLayout(getContext());
        this.ratingLayout.setVisibility(View.GONE);
        this.ratingLayout.setGravity(Gravity.CENTER);
        this.ratingBar = new RatingView(getContext());
        this.ratingBar.setFirstNoMargin(true);
        this.ratingBar.setStarSize(10, 10);
        // Starts at zero; bindAd replaces it with a value of at least 4.
        this.ratingBar.setRating(0.0f);
        this.ratingLayout.addView(this.ratingBar);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DensityUtils.dip2px(getContext(), 3.0f), 0, 0, 0);
        this.scoreView = new TextView(getContext());
        this.scoreView.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 213)));
        this.scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        this.ratingLayout.addView(this.scoreView, layoutParams);
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 241)));
        int dividerSize = DensityUtils.dip2px(getContext(), 8.0f);
        // The divider is 0.34dp wide and 8dp tall, with 8dp margins on both sides separating the
        // score from the count.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 0.34f), dividerSize);
        dividerParams.setMargins(dividerSize, 0, dividerSize, 0);
        this.ratingLayout.addView(view, dividerParams);
        this.countView = new TextView(getContext());
        this.countView.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 12)));
        this.countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
        this.countView.setLines(1);
        Drawable drawable = ResourceUtils.loadDrawable(getContext(), StringDecoderB.decrypt(new byte[]{}, 252));
        // Without the drawable the count text is shown alone; when present, its bounds pass the
        // minimum width and intrinsic height through dip2px, and it sits to the right of the text
        // with 4dp padding.
        if (drawable != null) {
            drawable.setBounds(0, 0, DensityUtils.dip2px(getContext(), drawable.getMinimumWidth()), DensityUtils.dip2px(getContext(), drawable.getIntrinsicHeight()));
            this.countView.setCompoundDrawables(null, null, drawable, null);
            this.countView.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4.0f));
        }
        this.ratingLayout.addView(this.countView);
        linearLayout.addView(this.ratingLayout);
    }

    private void addDownloadView(LinearLayout linearLayout) {
        LinearLayout downloadRow = new LinearLayout(getContext());
        downloadRow.setOrientation(LinearLayout.HORIZONTAL);
        downloadRow.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 34dp bottom margin keeps the download bar apart from the big card below it.
        layoutParams.bottomMargin = DensityUtils.dip2px(getContext(), 34.0f);
        downloadRow.setLayoutParams(layoutParams);
        this.downloadView = new PrivacyBar(getContext());
        this.downloadView.setId(IdGenerator.generateViewId());
        downloadRow.addView(this.downloadView);
        linearLayout.addView(downloadRow);
    }

    private void addBigCard(LinearLayout linearLayout) {
        this.bigCard = new AdCardView(getContext());
        this.bigCard.setBigCardMode(3);
        this.bigCard.setBackground(IdGenerator.createRoundRectDrawable(null, DensityUtils.dip2px(getContext(), 14.0f), 218103808));
        // The card spans the full width at a fixed 126dp height.
        linearLayout.addView(this.bigCard, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 126.0f)));
    }

    /**
     * Acts only when the player options are a TemplateConfig; a null ad, any other config type, or
     * empty resulting text leaves the card button untouched.
     */
    public void updateRewardText(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        BaseConfig playerOptions = adInfo.getPlayerOptions();
        if (playerOptions instanceof TemplateConfig) {
            TemplateConfig templateConfig = (TemplateConfig) playerOptions;
            String text = templateConfig.getText();
            // If the material config's package is already installed, the text is replaced by a
            // fixed string, the player mode is set to 2, and the template's own text is
            // overwritten too, so later reads of the config see the new text.
            if (adInfo.getMaterialConfig() != null && CommonHelper.isAppInstalled(getContext(), adInfo.getMaterialConfig().getPackageName())) {
                text = StringDecoderB.decrypt(new byte[]{}, 191);
                adInfo.setPlayerMode(2);
                templateConfig.setText(StringDecoderB.decrypt(new byte[]{}, 11));
            }
            if (TextUtils.isEmpty(text)) {
                return;
            }
            String marker = StringDecoderB.decrypt(new byte[]{}, 63);
            // Appending the marker when it is absent means indexOf below always finds it.
            if (!text.contains(marker)) {
                text = text + marker;
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            int markerIndex = text.indexOf(marker);
            if (markerIndex != -1) {
                // Three colour ranges: before the marker, the two marker chars, and the rest
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 210))), 0, markerIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // For a 10-character text with the marker at index 6, the three ranges are [0,6),
                // [6,8) and [8,10); end indexes are exclusive.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoderB.decrypt(new byte[]{}, 28))), markerIndex, markerIndex + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 251))), markerIndex + 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The styled text reaches the big card only inside this branch.
                this.bigCard.setButtonTextReward(spannableStringBuilder);
            }
        }
    }

    /**
     * Stores source and adInfo before the null check, so a null ad clears the stored ad but leaves
     * the views showing their previous content.
     */
    public void bindAd(AdInfo adInfo, String source) {
        String title;
        this.source = source;
        this.adInfo = adInfo;
        if (adInfo == null) {
            return;
        }
        this.bigCard.setAdInfo(adInfo);
        // The description becomes the button text; the second argument is 3 when the platform
        // value is 4, and 1 otherwise.
        this.bigCard.setButtonTextAndReport(AdDescUtils.getDescription(adInfo), adInfo.getPlatform() == 4 ? 3 : 1);
        String adTitle = AdInfoUtils.getAppName(adInfo);
        String iconUrl = AdInfoUtils.getIconUrl(adInfo);
        NativeAd materialConfig = adInfo.getMaterialConfig();
        boolean appAd = AdCheckUtil.isAppAd(adInfo);
        // The icon loads asynchronously; each callback checks the context first so a finished
        // activity's view is not updated, and file data goes through setGifData while decoded
        // bitmaps go to setImageBitmap.
        ResourceLoader.getInstance().load(iconUrl, new LoadCallback() {
            @Override
            public void onFileLoaded(String url, byte[] data, File file) {
                if (ActivityUtils.isContextInvalid(AppInfoCardView2.this.getContext())) {
                    return;
                }
                AppInfoCardView2.getIconView(AppInfoCardView2.this).setGifData(data, file);
            }

            @Override
            public void onBitmapLoaded(String url, Bitmap bitmap) {
                if (ActivityUtils.isContextInvalid(AppInfoCardView2.this.getContext())) {
                    return;
                }
                AppInfoCardView2.getIconView(AppInfoCardView2.this).setImageBitmap(bitmap);
            }
        });
        // App ads use the material config's own title; other ads show the name from
        // AdInfoUtils.getAppName.
        if (AdCheckUtil.isAppAd(adInfo)) {
            title = adInfo.getMaterialConfig().getTitle();
        } else {
            title = adTitle;
        }
        this.titleView.setText(title);
        LinearLayout linearLayout = this.ratingLayout;
        if (materialConfig != null) {
            linearLayout.setVisibility(View.VISIBLE);
            RatingView ratingView = this.ratingBar;
            if (ratingView != null) {
                // The stars and the score text both floor at 4: a score of 3.2 shows 4 stars and
                // "4.0".
                ratingView.setRating(Math.max(materialConfig.getScore(), 4.0f));
            }
            setAppTextScore(materialConfig.getScore());
            TextView textView = this.countView;
            if (textView != null) {
                textView.setText(AdColorUtils.getInstallText(materialConfig));
            }
        } else {
            // With no material config the rating row is hidden, the title grows from 13dp to 16dp,
            // and the description line is shown in its place.
            linearLayout.setVisibility(View.GONE);
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            this.descView.setVisibility(View.VISIBLE);
            this.descView.setText(AdDescUtils.getDescription(adInfo));
            ViewGroup.LayoutParams layoutParams = this.titleView.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) layoutParams).bottomMargin = DensityUtils.dip2px(getContext(), 5.3f);
            }
        }
        // Uses the app-ad flag computed before the icon load started.
        bindDownloadView(adInfo, appAd);
    }

    /**
     * App ads bind the privacy bar with the source stored by bindAd; any other ad hides the bar.
     */
    public void bindDownloadView(AdInfo adInfo, boolean appAd) {
        if (appAd) {
            PrivacyBar privacyBar = this.downloadView;
            if (privacyBar != null) {
                privacyBar.bindAd(adInfo, this.source);
                return;
            }
            return;
        }
        this.downloadView.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Coordinates are captured before super dispatches the event, so when the click listener
        // runs after lift-off it sees this gesture's values; raw values are screen coordinates,
        // the others are relative to this view, and the int casts drop the fraction.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.rawTouchX = (int) motionEvent.getRawX();
            this.rawTouchY = (int) motionEvent.getRawY();
            this.touchX = (int) motionEvent.getX();
            this.touchY = (int) motionEvent.getY();
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Returns a JSON description of the big card view built by ViewPropertyUtil.
     */
    public JSONObject getBtnCompntInfo() {
        return ViewPropertyUtil.buildViewInfoJson(this.bigCard);
    }

    public int getClickArea() {
        return this.clickArea;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // ACTION_DOWN stores the start point, ACTION_UP stores the end point and time,
        // ACTION_CANCEL only stamps the time, and other actions go straight to super.
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_CANCEL) {
                    this.touchInfo.setTouch(true, System.currentTimeMillis());
                }
            } else {
                this.touchInfo.setEndCoordinate(motionEvent.getX(), motionEvent.getY());
                this.touchInfo.setTouch(true, System.currentTimeMillis());
                // Consume the event when the down/up distance is handled as a slide
                if (SlideClickHelper.handleSlideUp(getContext(), this.adInfo, motionEvent.getY(), this.touchDownY)) {
                    // Returning before super.onTouchEvent skips the click that View performs on
                    // ACTION_UP, so a recognized slide does not also fire the panel's click
                    // listener.
                    return true;
                }
            }
        } else {
            this.touchDownY = motionEvent.getY();
            motionEvent.getX();
            this.touchInfo.setStartCoordinate(motionEvent.getX(), motionEvent.getY());
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setAppTextScore(float score) {
        // Rounds to one decimal and floors at 4: 4.26 becomes round(42.6) = 43, then 4.3, while
        // 3.7 becomes 4.0.
        float round = Math.round(score * 10.0f) / 10.0f;
        if (round < 4.0f) {
            round = 4.0f;
        }
        TextView textView = this.scoreView;
        if (textView != null) {
            textView.setText(String.valueOf(round));
        }
    }

    /**
     * Sets the listener on the big card's button only; clicks on the panel itself go through
     * setOnAdWidgetClickListener.
     */
    public void setBtnClick(AdWidgetClickListener adWidgetClickListener) {
        AdCardView bigCardView = this.bigCard;
        if (bigCardView != null) {
            bigCardView.setOnADWidgetClickListener(adWidgetClickListener);
        }
    }

    /**
     * Forwards the text to the big card's button.
     */
    public void setButtonText(String text) {
        AdCardView bigCardView = this.bigCard;
        if (bigCardView != null) {
            bigCardView.setButtonText(text);
        }
    }

    public void setClickArea(int clickArea) {
        this.clickArea = clickArea;
    }

    /**
     * Forwards the dialog show/dismiss listener to the privacy bar.
     */
    public void setDialogListener(ShowDismissListener showDismissListener) {
        PrivacyBar privacyBar = this.downloadView;
        if (privacyBar != null) {
            privacyBar.setDialogListener(showDismissListener);
        }
    }

    /**
     * Installs the panel's own click listener; a click is dropped when the listener is null or
     * ClickGuard rejects the view for the current ad.
     */
    public void setOnAdWidgetClickListener(final AdWidgetClickListener adWidgetClickListener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adWidgetClickListener == null || ClickGuard.isInvalidView(view, AppInfoCardView2.getAdInfo(AppInfoCardView2.this))) {
                    return;
                }
                // The click info carries the raw and local ACTION_UP coordinates recorded in
                // dispatchTouchEvent, a false flag, and the jump handling and area that
                // NativeManager reports for the clicked view.
                adWidgetClickListener.onClick(view, AdClickInfo.create(AppInfoCardView2.getRawTouchX(AppInfoCardView2.this), AppInfoCardView2.getRawTouchY(AppInfoCardView2.this), AppInfoCardView2.getTouchX(AppInfoCardView2.this), AppInfoCardView2.getTouchY(AppInfoCardView2.this), false, ((ClickSource) null).source).setHandlerJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view)));
            }
        });
    }
}
