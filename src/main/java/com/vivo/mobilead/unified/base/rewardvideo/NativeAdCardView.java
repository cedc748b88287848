/*
 * Builds an ad card as a vertical stack inside one clickable content layout: an icon, a row of
 * title, version and size text, a one-line colored notice, a call-to-action button and a
 * permission bar. The constructors create the empty views, and bindAd then fills them from an
 * AdInfo, loads the icon, reports exposure and appends the permission bar. onInterceptTouchEvent
 * records where each tap is released, so the click handlers of the icon, content layout and button
 * can pass position data on to the ButtonClickListener given to setBtnClick. On each attach, a
 * one-shot pre-draw listener hands the bound views to AdReporter. setLayoutOrientation switches
 * the card width and the notice text size at layout time.
 */
package com.vivo.mobilead.unified.base.rewardvideo;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.card.DrawableUtil;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.BaseConfig;
import com.vivo.ad.model.NativeAd;
import com.vivo.ad.model.TemplateConfig;
import com.vivo.ad.widget.AdSimpleClickView;
import com.vivo.ad.widget.ButtonClickListener;
import com.vivo.ad.widget.AppInfoDialog.ShowDismissListener;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.clickview.HandlerJumpClickView;
import com.vivo.mobilead.unified.base.clickview.NativeClickView2;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.popup.PermissionLinkBar;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.AdExposureUtils;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.ClickGuard;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.v1.cache.ResourceLoader;
import com.vivo.mobilead.util.v1.cache.callback.LoadCallback;

import java.io.File;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import org.json.JSONObject;

public class NativeAdCardView extends LinearLayout {
    private ButtonClickListener btnClickListener;
    private AdInfo adInfo = null;

    private AdSimpleClickView contentLayout = null;
    private HandlerJumpClickView iconView; // 图标
    private LinearLayout infoRow;// title和version
    private TextView titleView;
    private TextView versionView;//version
    private TextView sizeView;
    private NativeClickView2 actionButton; // 操作按钮
    private TextView privacyView;
    /**
     * Text shown in privacyView. bindAd replaces it with a TemplateConfig text, and
     * updatePrivacyText replaces it when the ad's app is installed. Before it is displayed, it
     * always has linkMarker appended if the marker is missing.
     */
    private String privacyText = StringDecryptor.decryptString(new byte[]{}, 109);
    private ShowDismissListener permissionListener;
    private PermissionLinkBar permissionView;
    // 横竖屏
    private int layoutOrientation = 0;
    /**
     * Passed to the exposure report in bindAd, so setScene must run before bindAd for the report
     * to carry the right scene.
     */
    private int scene;
    private boolean rewarded;
    /**
     * Substring that splits the notice into three colored parts in updatePrivacyText.
     */
    private String linkMarker = StringDecryptor.decryptString(new byte[]{}, 12);
    /**
     * Set on each ACTION_UP in onInterceptTouchEvent: raw values are screen coordinates, touchX
     * and touchY are relative to this card. The click handlers read them after that same release.
     */
    protected int touchRawX;
    protected int touchRawY;
    protected int touchX;
    protected int touchY;
    /**
     * Reads titleView's text at draw time, so the reported title is whatever bindAd set before the
     * first frame after attaching.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {

        @Override
        public boolean onPreDraw() {
            // Removing itself first makes the bind run once per attach, and returning true lets
            // the frame draw.
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            AdReporter.bind(getContext(), adInfo, titleView,
                    String.valueOf(titleView.getText()), actionButton, contentLayout);
            return true;
        }
    };


    public NativeAdCardView(@NonNull Context context) {
        this(context, null);
    }

    public NativeAdCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so initView runs on every construction path.
     */
    public NativeAdCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Must run after initIconView and initInfoRow, because it adds to contentLayout without a null
     * check and its position in the stack follows the call order. It calls
     * updatePrivacyText(false) while adInfo is still null, so only the marker and coloring steps
     * apply at first.
     */
    private void initPrivacyView() {
        privacyView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), 10);
        privacyView.setLayoutParams(layoutParams);
        privacyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        privacyView.setLines(1);
        privacyView.setEllipsize(TextUtils.TruncateAt.END);
        privacyView.setTypeface(Typeface.DEFAULT_BOLD);
        privacyView.setPadding(DensityUtils.dip2px(getContext(), 10), 0, DensityUtils.dip2px(getContext(), 10), 0);
        updatePrivacyText(false);
        contentLayout.addView(privacyView, layoutParams);
    }


    private void initInfoRow(Context context) {
        titleView = new TextView(context);
        versionView = new TextView(context);
        sizeView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        titleView.setMaxLines(1);
        // Title and version text are capped at 5 and 9 ems and cut with an ellipsis, which keeps
        // the row on one centered line.
        titleView.setMaxEms(5);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        versionView.setMaxLines(1);
        versionView.setMaxEms(9);
        versionView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 36)));
        versionView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 169)));
        sizeView.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 16)));

        // One LayoutParams object is shared by the title and version views, so both get a 5dp
        // right margin. The size view, last in the row, gets default params with no margin.
        LinearLayout.LayoutParams titleCompLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleCompLp.rightMargin = DensityUtils.dip2px(context, 5);
        LinearLayout.LayoutParams retractCompLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        retractCompLp.rightMargin = DensityUtils.dip2px(context, 5);
        infoRow = new LinearLayout(context);
        infoRow.addView(titleView, titleCompLp);
        infoRow.addView(versionView, titleCompLp);
        infoRow.addView(sizeView);
        infoRow.setOrientation(LinearLayout.HORIZONTAL);
        infoRow.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams infoRowLP = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        infoRowLP.gravity = Gravity.CENTER;
        infoRowLP.topMargin = DensityUtils.dip2px(getContext(), 10);
        if (contentLayout != null) {
            contentLayout.addView(infoRow, infoRowLP);
        }

    }

    private void initActionButton() {
        actionButton = new NativeClickView2(getContext());
        // The button is 41.33dp high and spans the full width less 15dp on each side, with 10dp
        // above and below.
        int buttonHeight = DensityUtils.dp2px(getContext(), 41.33f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, buttonHeight);
        int marginTop = DensityUtils.dip2px((Context) getContext(), 10);
        int marginWidth = DensityUtils.dip2px((Context) getContext(), 15);
        layoutParams.topMargin = marginTop;
        layoutParams.leftMargin = marginWidth;
        layoutParams.rightMargin = marginWidth;
        layoutParams.bottomMargin = marginTop;
        contentLayout.addView(actionButton, layoutParams);
        actionButton.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo adClickInfo) {
                // Forwards with code 3 only when a listener, an ad and click info are all present;
                // otherwise the click is dropped.
                if (btnClickListener != null && adInfo != null && adClickInfo != null) {
                    btnClickListener.onClick(view, adInfo, adClickInfo, 3);
                }
            }
        });

    }


    /**
     * The order of the init calls sets the vertical order: icon, info row, notice, button. The
     * permission bar is added last, in bindAd.
     */
    private void initView() {
        setId(IdGenerator.generateId());
        // Created before the init helpers run, since each of them adds its view into this layout.
        contentLayout = new AdSimpleClickView(getContext());
        int maxWidth = DensityUtils.dip2px(getContext(), 199.33333f);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        linearLayoutParams.gravity = Gravity.CENTER;
        contentLayout.setLayoutParams(linearLayoutParams);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackground(DrawableUtil.createRoundDrawable(getContext(), 16, StringDecryptor.decryptString(new byte[]{}, 51)));
        addView(contentLayout);
        initIconView();
        initInfoRow(getContext());
        initPrivacyView();
        initActionButton();
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the card body are ignored until setBtnClick is called or when ClickGuard
                // rejects the view for this ad. The recorded coordinates go into an AdClickInfo;
                // if building it throws, the default instance is sent instead, with code 4.
                if (btnClickListener != null && !ClickGuard.isInvalidView(v, adInfo)) {
                    AdClickInfo clickInfo = new AdClickInfo();
                    try {
                        clickInfo = AdClickInfo.create(touchRawX, touchRawY, touchX, touchY, false, ((ClickSource) null).source).setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
                    } catch (Exception e) {
                    }

                    btnClickListener.onDetailClick(v, adInfo, clickInfo, 4);
                }
            }
        });
        // Created here so setPermissionDialogListener can forward to it before binding. It only
        // joins the layout in bindAd.
        permissionView = new PermissionLinkBar(getContext());
    }

    public void bindAd(AdInfo adInfo, AdDetail adDetail) {
        this.adInfo = adInfo;

        int padding = DensityUtils.dip2px(getContext(), 15);
        // Card style drops the top padding; otherwise all four sides get 15dp.
        if (adDetail != null && adDetail.isCardStyle()) {
            this.setPadding(padding, 0, padding, padding);
        } else {
            this.setPadding(padding, padding, padding, padding);
        }

        String iconUrl = AdInfoUtils.getIconUrl(this.adInfo);
        if (iconView != null) {
            // The callbacks may arrive off the UI thread, so each one posts its view update to the
            // view's message queue.
            ResourceLoader.getInstance().load(iconUrl, new LoadCallback() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (bitmap != null) {
                                iconView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onFileLoaded(String url, byte[] bytes, File gifFile) {
                    // Runs the interface's default handling before the GIF update is queued.
                    LoadCallback.super.onFileLoaded(url, bytes, gifFile);
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // Either raw bytes or a file is enough to show an animated icon; the
                            // overlay color is set before the data.
                            if (bytes != null || gifFile != null) {
                                iconView.setGifRoundWithOverlayColor(ColorUtils2.parseColor(StringDecoderB.decode(new byte[]{}, 127)));
                                iconView.setGifData(bytes, gifFile);
                            }
                        }
                    });
                }
            });
        }
        // The info row is filled only for ads with app info. Any exception leaves the previous
        // text in place.
        if (AdCheckUtil.hasAppInfo(adInfo)) {
            try {
                NativeAd nativeAd = adInfo.getMaterialConfig();
                if (nativeAd != null) {
                    titleView.setText(nativeAd.getTitle());
                    versionView.setText(StringDecoderB.decode(new byte[]{}, 71) + nativeAd.getLogoUrl());
                    // Integer division by 1024 truncates; for example, 5,300,000 / 1024 gives 5175
                    // before the suffix is added.
                    sizeView.setText(nativeAd.getTimestamp2() / 1024L + StringDecoderB.decode(new byte[]{}, 137));
                }

            } catch (Exception ignored) {
            }
        }
        // Sets the text first and then refreshState, after reporting exposure against the button
        // view.
        actionButton.setText(this.adInfo);
        AdExposureUtils.reportExposure(getContext(), scene, this.adInfo, actionButton);
        actionButton.refreshState();
        actionButton.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 38)));
        // With no configured button color, a fixed two-color gradient with radius 30 is used;
        // otherwise a round drawable in the configured color.
        if (TextUtils.isEmpty(AdColorUtils.getButtonColor(adInfo))) {
            actionButton.setBackground(DrawableUtil.createGradientBackground(getContext(), 30,
                    StringDecoderB.decode(new byte[]{}, 89),
                    StringDecoderB.decode(new byte[]{}, 84)
            ));
        } else {

            actionButton.setBackground(DrawableUtil.createRoundDrawable(getContext(), 30, AdColorUtils.getButtonColor(adInfo)));
        }
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        actionButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // 尝试获取自定义文案
        if (adInfo != null) {
            // A non-empty TemplateConfig text replaces privacyText, but privacyView is not redrawn
            // here. The new text appears only when updatePrivacyText(false) runs next.
            BaseConfig playerOptions = adInfo.getPlayerOptions();
            if (playerOptions instanceof TemplateConfig) {
                String text = ((TemplateConfig) playerOptions).getText();
                if (text != null && !text.isEmpty()) {
                    this.privacyText = text;
                }
            }
        }
        // The boolean passed to the permission bar is true only when the device reports portrait.
        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
            permissionView.updateAd(adInfo, true, "");
        } else {
            permissionView.updateAd(adInfo, false, "");
        }
        LinearLayout.LayoutParams permissionViewLp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        permissionViewLp.gravity = Gravity.CENTER;
        permissionViewLp.bottomMargin = DensityUtils.dip2px(getContext(), 13);
        // Appended below the button with a 13dp bottom margin, making it the last child of the
        // card.
        contentLayout.addView(permissionView, permissionViewLp);
    }


    /**
     * Passing true hides the notice; passing false rebuilds its colored text. It does nothing
     * before initPrivacyView has created the view.
     */
    public void updatePrivacyText(boolean showPrivacy) {
        if (privacyView == null) {
            return;
        }
        if (showPrivacy) {
            // INVISIBLE rather than GONE keeps the notice's space, so the card height does not
            // change. The text is left as it was.
            privacyView.setVisibility(View.INVISIBLE);

            return;
        }

        // When the ad's package is already installed, the notice text is overridden, the player
        // mode is set to 2, and a TemplateConfig gets new text. This needs adInfo, its material
        // config and its ad params.
        if (adInfo != null
                && adInfo.getMaterialConfig() != null
                && adInfo.getAdParams() != null
                && CommonHelper.isAppInstalled(getContext(), adInfo.getMaterialConfig().getPackageName())) {
            privacyText = StringDecoderB.decode(new byte[]{}, 154);
            adInfo.setPlayerMode(2);
            BaseConfig playerOptions = adInfo.getPlayerOptions();
            if (playerOptions instanceof TemplateConfig) {
                ((TemplateConfig) playerOptions).setText(StringDecryptor.decryptString(new byte[]{}, 16));
            }
        }
        // After this step the marker is always present, so the -1 check below only guards against
        // an unexpected result.
        if (!privacyText.contains(linkMarker)) {
            privacyText = privacyText + linkMarker;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(privacyText);
        int startIndex = privacyText.indexOf(linkMarker);
        if (startIndex == -1) {
            return;
        }
        // Three spans color the text before the marker, the two characters starting at the marker,
        // and the rest. For a 12-character text with the marker at 8, the ranges are [0,8), [8,10)
        // and [10,12).
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoderB.decode(new byte[]{}, 48))), 0, startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 60))), startIndex, startIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 167))), startIndex + 2, privacyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyView.setText(ssb);
    }


    private void initIconView() {
        iconView = new HandlerJumpClickView(getContext(), DensityUtils.dip2px(getContext(), 12));
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        // A 50dp square centered at the top of the card, 15dp below its edge.
        int iconSize = DensityUtils.dip2px(getContext(), 50);
        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        imageLayoutParams.gravity = Gravity.CENTER;
        imageLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 15);
        if (contentLayout != null) {
            contentLayout.addView(iconView, imageLayoutParams);
        }
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same handling as a tap on the card body, with the same code 4 sent to
                // onDetailClick.
                if (btnClickListener != null && !ClickGuard.isInvalidView(v, adInfo)) {
                    AdClickInfo clickInfo = new AdClickInfo();
                    try {
                        clickInfo = AdClickInfo.create(touchRawX, touchRawY, touchX, touchY, false, ((ClickSource) null).source).setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
                    } catch (Exception e) {
                    }
                    btnClickListener.onDetailClick(v, adInfo, clickInfo, 4);
                }
            }
        });
    }

    public JSONObject getBtnCompntInfo() {
        // Describes the action button as JSON through ViewPropertyUtil.
        return ViewPropertyUtil.buildViewInfoJson(actionButton);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added again on every attach, because the listener removes itself after its first
        // pre-draw.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Also removed here in case the card is detached before it draws once.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Only ACTION_UP is recorded, so the stored position is where the finger lifted.
        switch (action) {
            case MotionEvent.ACTION_UP:
                touchRawX = (int) event.getRawX();
                touchRawY = (int) event.getRawY();
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                break;
        }
        // Defers to the default result, so children still receive the events that were recorded.
        return super.onInterceptTouchEvent(event);
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The width changed here applies on the next measure pass; setLayoutOrientation requests
        // that pass when the value changes.
        if (contentLayout != null && contentLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            switch (layoutOrientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    // The portrait card is 233dp wide, which is narrower than the full width used
                    // for case 0.
                    linearLayoutParams.width = DensityUtils.dip2px(getContext(), 233.000000f);
                    privacyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    break;
                case 0:
                    linearLayoutParams.width = LayoutParams.MATCH_PARENT;
                    privacyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    break;

            }
        }
    }

    /** Whether the reward has been granted. */
    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    public void updateRewardState(boolean rewarded) {
        // Delegates to setRewarded. No other shown code reads the stored flag.
        setRewarded(rewarded);
    }

    public void setBtnClick(ButtonClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    public void setLayoutOrientation(int layoutOrientation) {
        // Setting the same value again skips the relayout.
        if (this.layoutOrientation != layoutOrientation) {
            this.layoutOrientation = layoutOrientation;
            requestLayout();
        }
    }

    public void setPermissionDialogListener(ShowDismissListener listener) {
        this.permissionListener = listener;
        // Always true after construction, since initView creates the permission bar. The listener
        // is also kept in a field.
        if (permissionView != null) {
            permissionView.setPermissionDialogListener(listener);
        }
    }

    public void setScene(int scene) {
        this.scene = scene;
    }
}
