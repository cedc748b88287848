/*
 * Builds the pieces of a banner ad (a content row with an optional info icon, a row of underlined
 * disclosure links that open a tabbed app-info dialog, and a rating and size row) and loads
 * bitmaps or GIF data into shape views on the view's thread. It also runs an optional landing-page
 * web view: initWebView creates it and starts a one-second countdown on a main-looper handler, and
 * onVisibilityChanged pauses or resumes the ticks. When the countdown reaches zero, the web view
 * is shown in a CardOverlay on the activity content if it has reported its own countdown finished;
 * otherwise the event is reported and the web view is released. The webCallback listener routes
 * close and component-click events into releaseWebView and the shared widget click listener,
 * attaching the last recorded touch points. bindData fills static pixel sizes that the layout
 * builders read, so it must run before them or those sizes stay zero.
 */
package com.vivo.mobilead.unified.base.view.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdGroupInfo;
import com.vivo.ad.model.NativeAd;
import com.vivo.ad.view.AdShapeView;
import com.vivo.ad.widget.AdSimpleClickView;
import com.vivo.ad.widget.AppInfoDialog;
import com.vivo.ad.widget.AdTagView;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdContext;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.smallcard.CardOverlay;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.clickview.AngleClickView;
import com.vivo.mobilead.unified.base.clickview.AttributeSetView;
import com.vivo.mobilead.unified.base.clickview.ClickListenerView;
import com.vivo.mobilead.unified.base.clickview.PlainClickView;
import com.vivo.mobilead.unified.base.clickview.PlainContextView;
import com.vivo.mobilead.unified.base.errors.ActivityFinder;
import com.vivo.mobilead.unified.base.interaction.card.AdWebView;
import com.vivo.mobilead.unified.base.component.ComponentListener;
import com.vivo.mobilead.util.ActivityUtils;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.AdDescUtils;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.v1.cache.ResourceLoader;
import com.vivo.mobilead.util.v1.cache.callback.LoadCallback;

import java.io.File;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract base for banner layouts; subclasses are expected to supply buildContent, which this
 * class calls with corner radii.
 */
public abstract class BannerAdView extends BaseAdView {

    /**
     * Created only by initWebView when a landing page is configured. It is null before that and
     * again after releaseWebView, so every use checks for null first.
     */
    protected AdWebView webView;

    /**
     * Landing-page timeout taken from the group config. initWebView multiplies it by 1000 to get
     * countdownMillis.
     */
    private int countdownSeconds;
    /**
     * Tab index for the app-info dialog. Each of the three disclosure links sets it to 0, 1 or 2
     * just before calling showConfirmDialog.
     */
    private int dialogType;
    /**
     * True only when the group config has mark type 1 and a non-empty type name. The countdown and
     * visibility logic do nothing without it.
     */
    protected boolean hasLandingPage;

    /**
     * Replaced with a new dialog on every showConfirmDialog call.
     */
    private AppInfoDialog appInfoDialog;
    
    /**
     * Set by the web view's countdown callback. The handler shows the overlay at zero only when
     * this flag is true.
     */
    private boolean countdownFinished;

    /**
     * Appended by getBtnCompntInfos to the parent's button component info.
     */
    protected AngleClickView btnComponent;
    
    /**
     * These pixel sizes are static, so every instance shares them. Each bindData call overwrites
     * them using that instance's density, and they read as 0 until the first call.
     */
    protected static int dp3;
    protected static int dp4;
    protected static int dp5;
    protected static int dp6;
    protected static int dp8;
    protected static int dp8Point67;
    protected static int dp10;
    protected static int dp12;
    protected static int dp13;
    protected static int dp14;
    protected static int dp37;
    protected static int dp44;
    protected static int dp50;
    protected static int dp53;
    protected static int dp60;
    protected static int dp66;
    protected static int dp71;
    protected static int dp98;
    protected static int dp100;
    protected static int dp144;
    protected static int dp212;
    protected static int dp783;

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BannerAdView(AdContext adContext, @NonNull Context context, AdInfo adInfo, AdParams adParams, boolean isBuildLayout) {
        super(adContext, context, adInfo, adParams, isBuildLayout);
    }

    /**
     * Sets the recorded down and up touch coordinates to -999 after a click is forwarded, so a
     * later click from the landing page does not reuse stale points.
     */
    private void resetSizes() {
        downX = - 999;
        downY = - 999;
        upX = - 999;
        upY = - 999;
    }

    @Override
    public GradientDrawable createBackground(float[] radii) {
        GradientDrawable background = super.createBackground(radii);
        // Keeps the parent's drawable and its radii but replaces the fill color.
        background.setColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 148)));
        return background;
    }

    /**
     * Passes null radii, which makes the four-argument overload use the default 4dip rounded
     * content.
     */
    public LinearLayout buildBannerLayout(AdInfo adInfo, AdParams adParams, boolean showInfoIcon) {
        return buildBannerLayout(adInfo, adParams, showInfoIcon, null);
    }

    /**
     * Lays out the content and the optional info icon horizontally, centered vertically, with the
     * content fixed at 15dip high. A null or empty radii array falls back to buildDefaultContent.
     */
    public LinearLayout buildBannerLayout(AdInfo adInfo, AdParams adParams, boolean showInfoIcon, float[] radii) {
        LinearLayout bannerLayout = new LinearLayout(getContext());
        bannerLayout.setOrientation(LinearLayout.HORIZONTAL);
        bannerLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(hostContext, 15.0f));
        layoutParams.gravity = Gravity.CENTER;
        bannerLayout.addView((radii == null || radii.length == 0) ? buildDefaultContent(adInfo, adParams) : buildContent(adInfo, adParams, radii), layoutParams);
        if (showInfoIcon) {
            // Margins are scaled by density before conversion: at density 1.0 this gives 7dip on
            // the left and 13.67dip on the right of the icon.
            int iconLeftMargin = DensityUtils.dip2px(getContext(), density * 7.0f);
            int iconRightMargin = DensityUtils.dip2px(getContext(), density * 13.67f);
            RelativeLayout infoIcon = createInfoIcon(true);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iconParams.setMargins(iconLeftMargin, 0, iconRightMargin, 0);
            bannerLayout.addView(infoIcon, iconParams);
        }
        return bannerLayout;
    }

    /**
     * Returns null when there is no material config. Otherwise it adds an optional download-URL
     * label and an optional logo label, each followed by a divider, then three underlined links
     * separated by dividers. infoGap is used as the color for all text and dividers. maxWidth caps
     * the first label and maxWidth2 caps the second. plainStyle picks PlainClickView instead of
     * ClickListenerView as the row container.
     */
    public LinearLayout buildAdInfoRow(final AdInfo adInfo, boolean plainStyle, final String sourceAppend, int maxWidth, int maxWidth2, int infoGap, boolean addShadow) {
        if (adInfo == null || adInfo.getMaterialConfig() == null) {
            return null;
        }
        AdSimpleClickView row = plainStyle ? new PlainClickView(hostContext) : new ClickListenerView(hostContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        NativeAd nativeAd = adInfo.getMaterialConfig();
        // One LayoutParams instance is shared by every divider in the row: 0.5dip wide, 10*density
        // dip tall, with dp4 margins on both sides.
        LinearLayout.LayoutParams verticalDivider = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        verticalDivider.height = DensityUtils.dip2px(hostContext, 10 * density);
        verticalDivider.width = DensityUtils.dip2px(hostContext, 0.5f);
        verticalDivider.rightMargin = verticalDivider.leftMargin = dp4;
        // Truncated to int, so at density 1.5 the size is 13 (from 13.5), not 14.
        int infoFontSize = (int) (9 * density);
        // The first label appears only when getDownloadUrl returns non-empty text; the same holds
        // for getLogoUrl in the next block.
        if (!TextUtils.isEmpty(nativeAd.getDownloadUrl())){
            TextView downloadDescLabel = new TextView(hostContext);
            downloadDescLabel.setIncludeFontPadding(false);
            downloadDescLabel.setSingleLine();
            downloadDescLabel.setEllipsize(TextUtils.TruncateAt.END);
            downloadDescLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, infoFontSize);
            downloadDescLabel.setTextColor(infoGap);
            downloadDescLabel.setMaxWidth(maxWidth);
            downloadDescLabel.setText(nativeAd.getDownloadUrl());
            row.addView(downloadDescLabel);
            if (addShadow) {
                // Shadow with radius 4 and offset 4 downward, applied only when addShadow is set.
                // The same values are reused for the links below.
                downloadDescLabel.setShadowLayer(4.0f, 0.0f, 4.0f, 1291845632);
            }

            View leftDivider = new View(hostContext);
            leftDivider.setBackgroundColor(infoGap);
            row.addView(leftDivider, verticalDivider);
        }
        if (!TextUtils.isEmpty(nativeAd.getLogoUrl())) {
            TextView privacyTextView = new TextView(hostContext);
            privacyTextView.setIncludeFontPadding(false);
            privacyTextView.setSingleLine();
            privacyTextView.setEllipsize(TextUtils.TruncateAt.END);
            privacyTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, infoFontSize);
            privacyTextView.setTextColor(infoGap);
            privacyTextView.setMaxWidth(maxWidth2);
            privacyTextView.setText(StringDecryptor.decryptString(new byte[]{}, 186) + nativeAd.getLogoUrl());
            row.addView(privacyTextView);
            if (addShadow) {
                privacyTextView.setShadowLayer(4.0f, 0.0f, 4.0f, 1291845632);
            }
            View rightDivider = new View(hostContext);
            rightDivider.setBackgroundColor(infoGap);
            row.addView(rightDivider, verticalDivider);
        }

        TextView certInfoLabel = new TextView(hostContext);
        certInfoLabel.setIncludeFontPadding(false);
        certInfoLabel.setSingleLine();
        certInfoLabel.setEllipsize(TextUtils.TruncateAt.END);
        certInfoLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, infoFontSize);
        certInfoLabel.setTextColor(infoGap);
        certInfoLabel.setText(StringDecryptor.decryptString(new byte[]{}, 102));
        certInfoLabel.setPaintFlags(certInfoLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Each link records its own dialog tab before reporting the click and opening the dialog.
        // Because dialogType is shared, the most recent tap decides which tab opens.
        certInfoLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogType = 0;
                AdEventReporter.reportInfoClick(adInfo, sourceAppend);
                showConfirmDialog();
            }
        });
        row.addView(certInfoLabel);

        View divider1 = new View(hostContext);
        divider1.setBackgroundColor(infoGap);
        row.addView(divider1, verticalDivider);

        TextView generalCertLabel = new TextView(hostContext);
        generalCertLabel.setIncludeFontPadding(false);
        generalCertLabel.setSingleLine();
        generalCertLabel.setEllipsize(TextUtils.TruncateAt.END);
        generalCertLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, infoFontSize);
        generalCertLabel.setTextColor(infoGap);
        generalCertLabel.setText(StringDecoderB.decode(new byte[]{}, 93));
        generalCertLabel.setPaintFlags(generalCertLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        generalCertLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogType = 1;
                AdEventReporter.reportInfoClick(adInfo, sourceAppend);
                showConfirmDialog();
            }
        });
        row.addView(generalCertLabel);

        View divider2 = new View(hostContext);
        divider2.setBackgroundColor(infoGap);
        row.addView(divider2, verticalDivider);

        TextView featureCertLabel = new TextView(hostContext);
        featureCertLabel.setIncludeFontPadding(false);
        featureCertLabel.setSingleLine();
        featureCertLabel.setEllipsize(TextUtils.TruncateAt.END);
        featureCertLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, infoFontSize);
        featureCertLabel.setTextColor(infoGap);
        featureCertLabel.setText(StringDecryptor.decryptString(new byte[]{}, 58));
        featureCertLabel.setPaintFlags(featureCertLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        featureCertLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogType = 2;
                AdEventReporter.reportInfoClick(adInfo, sourceAppend);
                showConfirmDialog();
            }
        });
        row.addView(featureCertLabel);
        // Registers the shared widget click listener on the row container itself, separate from
        // the three link listeners.
        row.setOnADWidgetClickListener(widgetClickListener);
        if (addShadow) {
            featureCertLabel.setShadowLayer(4.0f, 0.0f, 4.0f, 1291845632);
            generalCertLabel.setShadowLayer(4.0f, 0.0f, 4.0f, 1291845632);
            certInfoLabel.setShadowLayer(4.0f, 0.0f, 4.0f, 1291845632);
        }
        return row;
    }

    @Override
    public AdTagView createCornerLayout(Context context) {
        AdTagView cornerLayout = new AdTagView(getContext());
        cornerLayout.setTextStyle((int) (10 * density), Color.WHITE);
        int horizontalPadding = DensityUtils.dip2px(getContext(), density * 4.0f);
        cornerLayout.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        return cornerLayout;
    }

    /**
     * Attaches the landing-page web view to an overlay on the activity and sets overlayAttached
     * when it succeeds. If the activity is not alive, it returns without reporting.
     */
    public void showInActivity(Activity activity) {
        CardOverlay mainActivityOv = CardOverlay.get(activity);
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        String sourceAppend = "";
        boolean mainActivityOvGone = true;
        // No overlay exists yet: create one and add it full-size to the android.R.id.content
        // container. If the window, decor view or content view is missing, nothing is attached and
        // web event code 6 is reported.
        if (mainActivityOv == null) {
            CardOverlay mainActivityOv2 = new CardOverlay(activity);
            Window window = activity.getWindow();
            View decorView;
            ViewGroup contentView;
            if (window != null && (decorView = window.getDecorView()) != null
                    && (contentView = (ViewGroup) decorView.findViewById(android.R.id.content)) != null) {
                contentView.addView(mainActivityOv2, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mainActivityOv2.setCard(webView);
                mainActivityOvGone = false;
            }
            if (!mainActivityOvGone) {
                overlayAttached = true;
                return;
            }
            AdInfo adInfo = this.adInfo;
            AdParams adParams = this.adParams;
            if (adParams != null) {
                sourceAppend = adParams.getSourceAppend();
            }
            AdEventReporter.reportWebEvent(adInfo, sourceAppend, 6, 1);
            return;
        } else if (!mainActivityOv.isShowing()) {
            mainActivityOv.setCard(webView);
            overlayAttached = true;
            return;
        } else {
            AdInfo adInfo2 = this.adInfo;
            AdParams adParams2 = this.adParams;
            if (adParams2 != null) {
                sourceAppend = adParams2.getSourceAppend();
            }
            AdEventReporter.reportWebEvent(adInfo2, sourceAppend, 9, 1);
            return;
        }
    }

    /**
     * The loader's callbacks are re-posted to this view's thread before they touch the image view.
     * A bitmap result is set directly; a file result is handed over as GIF bytes plus file, after
     * setting the rounding overlay color.
     */
    public void loadImage(final AdShapeView imageView, String url) {
        ResourceLoader.getInstance().load(url, new LoadCallback() {
            @Override
            public void onBitmapLoaded(String url, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onFileLoaded(String url, final byte[] encryData, final File file) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            imageView.setGifRoundWithOverlayColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 193)));
                            imageView.setGifData(encryData, file);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns null for a null nativeAd. The video check reads this.adInfo, not the argument. Video
     * ads get a star, the rounded score, a divider, the rating-count text with an icon, and a
     * second divider; the size label is added for every ad.
     */
    public LinearLayout buildRatingRow(NativeAd nativeAd) {
        if (nativeAd == null) {
            return null;
        }
        LinearLayout ratingLayout = new LinearLayout(hostContext);
        ratingLayout.setOrientation(LinearLayout.HORIZONTAL);
        ratingLayout.setGravity(Gravity.CENTER_VERTICAL);
        if (adInfo.isVideoType()) {
            Bitmap starBitmap = ResourceUtils.loadBitmap(hostContext, StringDecoderB.decode(new byte[]{}, 38));
            ImageView starIcon = new ImageView(hostContext);
            int dp9 = DensityUtils.dp2px(hostContext, 9 * density);
            LinearLayout.LayoutParams starLayoutParams = new LinearLayout.LayoutParams(dp9, dp9);
            starIcon.setImageBitmap(starBitmap);
            ratingLayout.addView(starIcon, starLayoutParams);

            TextView ratingScore = new TextView(getContext());
            ratingScore.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 201)));
            ratingScore.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10 * density);
            // Rounds to one decimal place: a score of 4.26 becomes 42.6, rounds to 43, and
            // displays as 4.3.
            ratingScore.setText(String.valueOf(((float) Math.round(nativeAd.getScore() * 10.0f)) / 10.0f));
            LinearLayout.LayoutParams ratingScoreLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ratingScoreLayoutParams.setMargins(DensityUtils.dip2px(getContext(), density * 1.0f), 0, 0, 0);
            ratingLayout.addView(ratingScore, ratingScoreLayoutParams);

            View verticalLineLeft = new View(getContext());
            verticalLineLeft.setBackgroundColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 254)));
            LinearLayout.LayoutParams verticalLineLayoutParam = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 1.0f), dp6);
            verticalLineLayoutParam.setMargins(dp6, 0, dp6, 0);
            ratingLayout.addView(verticalLineLeft, verticalLineLayoutParam);

            TextView ratingUserNum = new TextView(getContext());
            ratingUserNum.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 134)));
            ratingUserNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, density * 10.0f);
            ratingUserNum.setText(getRatingText(nativeAd));
            ratingUserNum.setLines(1);
            Drawable userIcon = ResourceUtils.loadDrawable(hostContext, StringDecryptor.decryptString(new byte[]{}, 36));
            if (userIcon != null) {
                // The icon's minimum width and intrinsic height are each passed through dip2px
                // before being used as its bounds.
                userIcon.setBounds(0, 0, DensityUtils.dip2px(getContext(), userIcon.getMinimumWidth()), DensityUtils.dip2px(getContext(), userIcon.getIntrinsicHeight()));
                ratingUserNum.setCompoundDrawables(userIcon, null, null, null);
                ratingUserNum.setCompoundDrawablePadding(dp4);
            }
            ratingLayout.addView(ratingUserNum);
    
            View verticalLineRight = new View(getContext());
            verticalLineRight.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 34)));
            LinearLayout.LayoutParams verticalLineRightLayoutParam = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 1.0f), dp6);
            verticalLineRightLayoutParam.setMargins(dp6, 0, dp6, 0);
            ratingLayout.addView(verticalLineRight, verticalLineRightLayoutParam);
        }

        TextView appSizeTextView = new TextView(hostContext);
        appSizeTextView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 162)));
        appSizeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, density * 10.0f);
        // Integer division by 1024 drops the remainder: 5,242,880 becomes 5120, followed by the
        // decoded suffix.
        appSizeTextView.setText((nativeAd.getTimestamp2() / 1024L) + StringDecryptor.decryptString(new byte[]{}, 94));
        appSizeTextView.setLines(1);
        ratingLayout.addView(appSizeTextView);
        return ratingLayout;
    }

    @Override
    public void initWebView() {
        AdInfo adInfo = this.adInfo;
        if (adInfo == null) {
            return;
        }
        if (!isValidClickArea(adInfo.getClickArea())) {
            return;
        }
        AdGroupInfo dspConfig = this.adInfo.getDspConfig();
        if (dspConfig == null) {
            return;
        }
        this.hasLandingPage = dspConfig.markType() == 1 && !TextUtils.isEmpty(dspConfig.getTypeName());
        this.countdownSeconds = dspConfig.getTimeout();
        if (!this.hasLandingPage) {
            return;
        }
        this.webView = (AdWebView) IdGenerator.createWebView(this.hostContext, this.adInfo, dspConfig.getTypeName(),
                this.adParams == null ? "" : this.adParams.getSourceAppend(), this.webCallback);
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // The final argument is 1 when the web view has not been clicked and 0 when it
                // has.
                AdEventReporter.reportDownloadStart(BannerAdView.this.adInfo, BannerAdView.this.adParams == null ? "" : BannerAdView.this.adParams.getSourceAppend(), !BannerAdView.this.webView.isClick() ? 1 : 0);
            }
        });
        this.webView.setLightComponentsListener(this.webCallback);
        // For a timeout of 5 seconds, countdownMillis starts at 5000 and reaches zero on the fifth
        // tick.
        this.countdownMillis = this.countdownSeconds * 1000;
        this.countdownHandler.sendEmptyMessageDelayed(0, 1000L);
        this.adInfo.setHitCount(1);
    }

    @Override
    public void bindData(AdInfo adInfo, AdParams adParams) {
        this.adInfo = adInfo;
        this.adParams = adParams;
        dp3 = DensityUtils.dip2px(this.hostContext, this.density * 3);
        dp4 = DensityUtils.dip2px(this.hostContext, this.density * 4);
        dp5 = DensityUtils.dip2px(this.hostContext, this.density * 5);
        dp6 = DensityUtils.dip2px(this.hostContext, this.density * 6);
        dp8 = DensityUtils.dip2px(this.hostContext, this.density * 8);
        dp8Point67 = DensityUtils.dip2px(this.hostContext, this.density * 8.67f);
        dp10 = DensityUtils.dip2px(this.hostContext, this.density * 10);
        dp12 = DensityUtils.dip2px(this.hostContext, this.density * 12);
        dp13 = DensityUtils.dip2px(this.hostContext, this.density * 13);
        dp14 = DensityUtils.dip2px(this.hostContext, this.density * 14);
        DensityUtils.dip2px(this.hostContext, this.density * 16);
        dp37 = DensityUtils.dip2px(this.hostContext, this.density * 37);
        dp44 = DensityUtils.dip2px(this.hostContext, this.density * 44);
        dp50 = DensityUtils.dip2px(this.hostContext, this.density * 50);
        dp53 = DensityUtils.dip2px(this.hostContext, this.density * 53);
        dp60 = DensityUtils.dip2px(this.hostContext, this.density * 60);
        dp66 = DensityUtils.dip2px(this.hostContext, this.density * 66);
        dp71 = DensityUtils.dip2px(this.hostContext, this.density * 71);
        dp98 = DensityUtils.dip2px(this.hostContext, this.density * 98);
        dp100 = DensityUtils.dip2px(this.hostContext, this.density * 100);
        dp144 = DensityUtils.dip2px(this.hostContext, this.density * 144);
        dp212 = DensityUtils.dip2px(this.hostContext, this.density * 212);
        dp783 = DensityUtils.dip2px(this.hostContext, this.density * 783);
    }

    /**
     * Eight equal values, one x and one y radius for each of the four corners, all 4dip.
     */
    public LinearLayout buildDefaultContent(AdInfo adInfo, AdParams adParams) {
        float dp4 = DensityUtils.dip2px(this.getContext(), 4.0f);
        return this.buildContent(adInfo, adParams, new float[]{dp4, dp4, dp4, dp4, dp4, dp4, dp4, dp4});
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (!(this.hostContext instanceof Activity)) {
            return;
        }
        if (!this.hasLandingPage) {
            return;
        }
        if (visible && this.countdownMillis > 0) {
            this.countdownHandler.sendEmptyMessageDelayed(0, 1000L);
        } else {
            this.countdownHandler.removeMessages(0);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (this.webView != null) {
            this.countdownHandler.removeMessages(0);
            this.releaseWebView();
        }
    }

    /**
     * Picks the first available source: the material title when AdCheckUtil reports app info,
     * otherwise the bid info app name, otherwise the app name from AdInfoUtils when a video config
     * exists. If none applies, it returns an empty string.
     */
    public String getAdTitle(AdInfo adInfo) {
        String title = "";
        if (adInfo != null) {
            if (AdCheckUtil.hasAppInfo(adInfo)) {
                title = adInfo.getMaterialConfig().getTitle();
            } else if (adInfo.getBidInfo() != null) {
                title = adInfo.getBidInfo().getAppName();
            } else if (adInfo.getVideoConfig() != null) {
                title = AdInfoUtils.getAppName(adInfo);
            }
        }
        return title;
    }

    /**
     * When z is true, the icon gets a rounded 4dip background, 2dip padding and an 11.3dp image;
     * when false, there is no background, 6dip padding and an 8dp image. Each call overwrites the
     * iconLayout field. Taps are forwarded to clickListener.
     */
    public RelativeLayout createInfoIcon(boolean z) {
        float[] radii;
        GradientDrawable gradientDrawable;
        int padding = DensityUtils.dip2px(getContext(), z ? 2F : 6F);
        iconLayout = new RelativeLayout(getContext());
        if (z) {
            float radius = DensityUtils.dip2px(this.getContext(), 4.0f);
            radii = new float[] {radius, radius, radius, radius, radius, radius, radius, radius };
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor(StringDecoderB.decode(new byte[] {}, 22)));
            gradientDrawable.setCornerRadii(radii);
            iconLayout.setBackgroundDrawable(gradientDrawable);
        }
        iconLayout.setPadding(padding, padding, padding, padding);
        iconLayout.setContentDescription(StringDecoderB.decode(new byte[] {}, 43));
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(ResourceUtils.loadDrawable(getContext(), z ? StringDecryptor.decryptString(new byte[] {}, 128) : StringDecoderB.decode(new byte[] {}, 181)));
        int iconSize = DensityUtils.dp2px(getContext(), z ? 11.3f : 8F);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconLayout.addView(imageView, layoutParams);
        iconLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick(view);
            }
        });
        return iconLayout;
    }
    
   /**
    * Receives web-view events. Close and component-click work is posted to the view's thread, and
    * both paths end by releasing the web view.
    */
   private final ComponentListener webCallback = new ComponentListener() {
        @Override
        public void onProgressChanged(int progress) {
        }

        @Override
        public void onClosed() {
            post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    releaseWebView();
                    if (AdDescUtils.getAdStyle(adInfo) != 4 || !hasWebView()) {
                        return;
                    }
                    if (!ActivityTracker.getInstance().isPaused()) {
                        resume();
                    }
                }
            });

        }

        @Override
        public void onCountdownFinished() {
            countdownFinished = true;
        }

        @Override
        public void onComponentClick(final int clickType, final AdClickInfo adClickInfo) {
            post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    adInfo.setHitCount(1);
                    adInfo.setPollCount(-1);
                    if (clickType == 1) {
                        if (widgetClickListener != null) {
                            View attributeSetView = new AttributeSetView(hostContext);
                            setTouchPoints(adClickInfo);
                            adClickInfo.setClickMode(0).setClickView(attributeSetView).source = ClickSource.source;
                            widgetClickListener.onClick(attributeSetView, adClickInfo);
                            resetSizes();
                        }
                    } else if (widgetClickListener != null) {
                        View plainContextView = new PlainContextView(hostContext);
                        setTouchPoints(adClickInfo);
                        adClickInfo.rawX = 0;
                        adClickInfo.rawY = 0;
                        adClickInfo.setClickMode(1).setClickView(plainContextView).source = ClickSource.source;
                        widgetClickListener.onClick(plainContextView, adClickInfo);
                        resetSizes();
                    }
                    releaseWebView();
                }
            });

        }
    };

    /**
     * Does nothing without an ad or with an invalid host context. It opens a new dialog on the
     * activity found from the context, at the tab stored in dialogType, and logs any exception
     * from showing it.
     */
    private void showConfirmDialog() {
        if (null == adInfo) {
            return;
        }
        if (ActivityUtils.isContextInvalid(hostContext)) {
            return;
        }

        appInfoDialog = new AppInfoDialog(ActivityFinder.findActivity(getContext()), adInfo, adParams == null ? "" : adParams.getSourceAppend());

        if (!appInfoDialog.isShowing()) {
            try {
                appInfoDialog.showAtTab(dialogType);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    /***
     * 定时器
     */
    private Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        // Each tick subtracts 1000 ms. Above zero it schedules the next tick; at exactly zero it
        // either shows the overlay or releases the web view; below zero it stops.
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Other message codes are ignored, and so are ticks while isActive() is false. An
            // ignored tick is not rescheduled, so the countdown halts until onVisibilityChanged
            // restarts it.
            if (msg.what != 0 || !isActive()) {
                return;
            }
            // Clears queued duplicates, for example when onVisibilityChanged(true) has queued a
            // tick while another is pending, so only one tick chain runs.
            countdownHandler.removeMessages(0);
            countdownMillis -= 1000;
            if (countdownMillis == 0) { // 倒计时结束
                // The overlay is shown only when the web view has also reported its countdown
                // finished. Otherwise web event code 2 is reported and the web view is destroyed.
                if (hasLandingPage && countdownFinished) {
                    if (webView == null) {
                        return;
                    }
                    // For style 4 with an interaction view, that view is paused before the overlay
                    // covers it.
                    if (AdDescUtils.getAdStyle(adInfo) == 4 && hasWebView()) {
                        pause();
                    }
                    if (!ActivityUtils.isContextInvalid(hostContext)) {
                        showInActivity(ActivityFinder.findActivity(hostContext));
                        setWebViewVisible(true);
                    }
                } else {
                    AdEventReporter.reportWebEvent(adInfo, adParams == null ? "" : adParams.getSourceAppend(), 2, 1);
                    releaseWebView();
                }
            } else if (countdownMillis > 0) {
                countdownHandler.sendEmptyMessageDelayed(0, 1000L);
            } else {
                countdownHandler.removeMessages(0);
            }
        }
    };

    /**
     * Forwards the flag unchanged to bannerView.setPaused, so true passes true; nothing happens
     * when bannerView is null.
     */
    public void setWebViewVisible(boolean visible) {
        if (bannerView != null) {
            bannerView.setPaused(visible);
        }
    }
    
    @Override
    public JSONArray getBtnCompntInfos() {
        JSONArray btnJSONArray = super.getBtnCompntInfos();
        if (btnJSONArray == null) {
            btnJSONArray = new JSONArray();
        }
        JSONObject btnJSONObject = ViewPropertyUtil.buildViewInfoJson(btnComponent);
        if (btnJSONObject != null) {
            btnJSONArray.put(btnJSONObject);
        }
    return btnJSONArray;
    }
    
    public void releaseWebView() {
        // A repeated call is harmless because the first call nulls webView. The web view is
        // removed from the overlay only while the overlay is showing, then destroyed, and
        // overlayAttached is cleared.
        if (webView != null) {
            CardOverlay mainActivityOv = CardOverlay.get(ActivityFinder.findActivity(hostContext));
            if (mainActivityOv != null && mainActivityOv.isShowing()) {
                mainActivityOv.removeCard(webView);
                mainActivityOv.dismiss();
            }
            setWebViewVisible(false);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
            overlayAttached = false;
        }
    }
    
    /** Puts the last touch's down and up points on a click from the landing page. */
    private void setTouchPoints(AdClickInfo adClickInfo) {
        // Values set by resetSizes arrive as -999 when no new touch has been recorded since the
        // last forwarded click.
        adClickInfo.downX = downX;
        adClickInfo.downY = downY;
        adClickInfo.upX = upX;
        adClickInfo.upY = upY;
    }

    /**
     * Checks only interactionView; it does not look at the landing-page webView field.
     */
    public boolean hasWebView() {
        return interactionView != null;
    }
}
