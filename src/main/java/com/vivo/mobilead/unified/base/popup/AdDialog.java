/*
 * Shows an ad as a modal card: a two-colour headline, an icon, an app name, a one-line
 * description, an install/jump button and a bottom action text. The constructor builds every view
 * in a fixed order, bindData fills them from an AdInfo, and the AdViewCallback setters supply the
 * listener, the scene and a replacement headline. onTouch, attached to each clickable view, stores
 * the last ACTION_UP coordinates that all click handlers copy into AdClickInfo. Taps on the card
 * or icon report code 505 and the install button 503, and these three complete the TaskManager
 * task, while the action text reports 504 and cancels it. Each of these handlers then dismisses
 * the dialog, which also releases the install button.
 */
package com.vivo.mobilead.unified.base.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.card.DrawableUtil;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.clickview.ContextOnlyView;
import com.vivo.mobilead.unified.base.clickview.IndexedClickView;
import com.vivo.mobilead.unified.base.clickview.JumpClickView;
import com.vivo.mobilead.unified.base.popup.dialog.AdViewCallback;
import com.vivo.mobilead.unified.base.popup.dialog.listener.AdActionListener;
import com.vivo.mobilead.util.AdDescUtils;
import com.vivo.mobilead.util.AdExposureUtils;
import com.vivo.mobilead.util.ClickGuard;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.TaskManager;
import com.vivo.mobilead.util.TextFormatUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.v1.cache.ResourceLoader;
import com.vivo.mobilead.util.v1.cache.callback.LoadCallback;

import java.io.File;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class AdDialog extends Dialog implements AdViewCallback<AdInfo>, View.OnTouchListener {

    /**
     * Root card; its children appear top to bottom in the order the init methods add them.
     */
    private ContextOnlyView container;
    private IndexedClickView imageView;
    private TextView nameView;
    private TextView descView;
    private TextView titleView;
    private JumpClickView installButton;
    private TextView actionText;

    /**
     * Null until bindData runs; the card, icon and install handlers ignore taps while it is null.
     */
    private AdInfo ad;
    private AdActionListener actionListener;

    /**
     * Initial texts for the headline, install button and action text; set in the constructor
     * before initView because the init methods read them.
     */
    private String titleText;
    private String installText;
    private String actionLabel;

    /**
     * Picks a smaller icon, side margins on the headline, 15dp instead of 20dp gaps, and lets
     * updateText replace the description.
     */
    private boolean compact;

    /**
     * Written by onTouch on ACTION_UP and read by every click handler.
     */
    private int touchX;
    private int touchY;
    private int touchRawX;
    private int touchRawY;

    /**
     * Key passed to TaskManager on completion or cancellation; 0 if setAdId was never called.
     */
    private long adId;

    /**
     * Only the value 1 triggers the exposure report, and only if set before bindData runs.
     */
    private int scene;
    private Context context;

    public void setAdId(long adId) {
        this.adId = adId;
    }

    public AdDialog(@NonNull Context context, boolean compact) {
        super(context);
        this.ad = null;
        this.container = null;
        this.titleText = StringDecoderB.decryptString(new byte[]{}, 5);
        this.installText = StringDecryptor.decryptString(new byte[]{}, 106);
        this.actionLabel = StringDecoderB.decryptString(new byte[]{}, 29);
        this.context = context;
        this.compact = compact;
        initView();
    }

    private void initView() {
        // Android requires window features to be requested before setContentView, so this must
        // stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            Drawable shadowBg = IdGenerator.createDialogBackground(context);
            getWindow().setBackgroundDrawable(shadowBg);
        }
        container = new ContextOnlyView(context);
        // Fixed 304dp card width, centred horizontally.
        LinearLayout.LayoutParams containerLP = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 304f), ViewGroup.LayoutParams.WRAP_CONTENT);
        containerLP.gravity = Gravity.CENTER_HORIZONTAL;
        container.setLayoutParams(containerLP);
        container.setOrientation(LinearLayout.VERTICAL);

        Drawable drawable = DrawableUtil.createRoundDrawable(getContext(), 30, StringDecryptor.decryptString(new byte[]{}, 95));
        container.setBackground(drawable);

        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.addView(container);
        setContentView(frameLayout);

        // Touches outside the card do not close the dialog.
        setCanceledOnTouchOutside(false);

        // This call order fixes the vertical order: headline, icon, app name, description, install
        // button, action text.
        initAppName();

        initImage();

        initTitleView();

        initDescView();

        initInstallButton();

        initActionText();

        // The touch listener runs before the click, so the click handler reads this tap's
        // coordinates.
        container.setOnTouchListener(this);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are dropped without a listener or bound ad, or when ClickGuard reports the
                // view as invalid.
                if (actionListener != null && ad != null && !ClickGuard.isInvalidView(view, ad)) {
                    int area = 0;
                    String url = null;
                    // If either lookup throws, the link becomes an empty string; area stays 0
                    // unless getArea had already returned before handlerJump threw.
                    try {
                        area = NativeManager.getInstance().getArea(view);
                        url = NativeManager.getInstance().handlerJump(view);
                    } catch (Throwable e) {
                        url = "";
                    }
                    AdClickInfo clickInfo = AdClickInfo.create(touchRawX, touchRawY
                            , touchX, touchY, false, ClickSource.source).setArea(area).setHandlerJump(url);
                    // 505 is shared with the icon; the install button sends 503 and the action
                    // text 504.
                    actionListener.onAction(view, 505, clickInfo, ClickSource.source);
                    // Marks the task complete before dismissing; the action text cancels it
                    // instead.
                    TaskManager.getInstance().completeTask(adId);
                    dismiss();
                }
            }
        });
    }

    private void initImage() {
        imageView = new IndexedClickView(context, DensityUtils.dip2px(context, 12f));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Square icon side: about 57.1dp when compact, about 66.7dp otherwise.
        int width = DensityUtils.dip2px(context, compact ? 57.142857f : 66.666664f);
        LinearLayout.LayoutParams imageLP = new LinearLayout.LayoutParams(width, width);
        imageLP.gravity = Gravity.CENTER_HORIZONTAL;
        imageLP.topMargin = DensityUtils.dip2px(context, 15f);
        container.addView(imageView, imageLP);
        // Shares the dialog-wide onTouch, so icon taps also update the stored coordinates.
        imageView.setOnTouchListener(this);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null && ad != null && !ClickGuard.isInvalidView(view, ad)) {
                    int area = 0;
                    String url = null;
                    try {
                        area = NativeManager.getInstance().getArea(view);
                        url = NativeManager.getInstance().handlerJump(view);
                    } catch (Throwable e) {
                        url = "";
                    }
                    AdClickInfo clickInfo = AdClickInfo.create(touchRawX, touchRawY
                            , touchX, touchY, false, ClickSource.source).setArea(area).setHandlerJump(url);
                    actionListener.onAction(view, 505, clickInfo, ClickSource.source);
                    TaskManager.getInstance().completeTask(adId);
                    dismiss();
                }
            }
        });
    }

    private void initAppName() {
        titleView = new TextView(context);
        LinearLayout.LayoutParams titleLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLP.gravity = Gravity.CENTER_HORIZONTAL;
        titleLP.topMargin = DensityUtils.dip2px(context, 20F);
        // Side margins only in compact mode; otherwise the headline can run to the card edges.
        if (compact) {
            titleLP.leftMargin = DensityUtils.dip2px(context, 20F);
            titleLP.rightMargin = DensityUtils.dip2px(context, 20F);
        }

        titleView.setLayoutParams(titleLP);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);

        SpannableStringBuilder builder = new SpannableStringBuilder(titleText);
        // Splits at the first occurrence of the marker: characters before it get the first colour,
        // the marker and everything after get the second.
        int index = titleText.indexOf(StringDecoderB.decryptString(new byte[]{}, 209));
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoderB.decryptString(new byte[]{}, 85))), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置颜色
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoderB.decryptString(new byte[]{}, 195))), index, titleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置颜色
        titleView.setText(builder);

        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        container.addView(titleView, titleLP);
    }

    private void initTitleView() {
        nameView = new TextView(context);
        LinearLayout.LayoutParams nameLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameLP.topMargin = DensityUtils.dip2px(context, 13.3333333f);
        nameLP.gravity = Gravity.CENTER_HORIZONTAL;
        nameView.setLayoutParams(nameLP);
        nameView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 87)));
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        // The name is limited to one line and cut with an ellipsis at the end.
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        // These margins are set after setLayoutParams but still apply, because the same params
        // object is passed to addView.
        nameLP.leftMargin = DensityUtils.dip2px(context, 15);
        nameLP.rightMargin = DensityUtils.dip2px(context, 15);
        nameView.setLines(1);
        nameView.setTypeface(Typeface.DEFAULT_BOLD);
        container.addView(nameView, nameLP);
    }

    private void initDescView() {
        descView = new TextView(context);
        LinearLayout.LayoutParams descLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descLP.topMargin = DensityUtils.dip2px(context, 10f);
        descLP.gravity = Gravity.CENTER_HORIZONTAL;
        descLP.leftMargin = DensityUtils.dip2px(context, 15f);
        descLP.rightMargin = DensityUtils.dip2px(context, 15f);
        descView.setLayoutParams(descLP);
        descView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 127)));
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        descView.setLines(1);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        container.addView(descView, descLP);
    }

    private void initInstallButton() {
        installButton = new JumpClickView(context);
        // Default style is applied before the install text so the text set next is not overwritten
        // by it.
        installButton.applyDefaultStyle();
        installButton.setInstallText(installText);
        int installWidth = DensityUtils.dp2px(context, 206.66667f);
        int installHeight = DensityUtils.dp2px(context, 46f);
        LinearLayout.LayoutParams installButtonLP = new LinearLayout.LayoutParams(installWidth, installHeight);
        // Gap above the button is 20dp normally and 15dp in compact mode.
        if (!compact) {
            installButtonLP.topMargin = DensityUtils.dip2px(context, 20f);
        }
        if (compact) {
            installButtonLP.topMargin = DensityUtils.dip2px(context, 15f);
        }
        installButtonLP.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(installButton, installButtonLP);
    }

    private void initActionText() {
        actionText = new TextView(context);
        LinearLayout.LayoutParams textLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!compact) {
            textLP.topMargin = DensityUtils.dip2px(context, 20f);
        }
        if (compact) {
            textLP.topMargin = DensityUtils.dip2px(context, 15f);
        }
        // The fixed 20dp bottom margin closes the card below the last view.
        textLP.bottomMargin = DensityUtils.dip2px(context, 20f);
        textLP.gravity = Gravity.CENTER_HORIZONTAL;
        actionText.setLayoutParams(textLP);
        actionText.setText(actionLabel);
        actionText.setTextColor(Color.parseColor(StringDecoderB.decryptString(new byte[]{}, 208)));
        actionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        actionText.setTypeface(Typeface.DEFAULT_BOLD);

        // Added without params, so it keeps the ones given through setLayoutParams above.
        container.addView(actionText);
        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other handlers this one needs no bound ad, so it works even before
                // bindData.
                if (actionListener != null) {
                    AdClickInfo clickInfo = AdClickInfo.create(touchRawX, touchRawY
                            , touchX, touchY, false, ClickSource.source);
                    actionListener.onAction(view, 504, clickInfo, ClickSource.source);
                    // Cancels the task rather than completing it, matching the 504 code.
                    TaskManager.getInstance().cancelTask(adId);
                    dismiss();
                }
            }
        });
        actionText.setOnTouchListener(this);
    }

    @Override
    public void bindData(AdInfo adInfo) {
        // A null ad is ignored and keeps whatever content was shown before.
        if (adInfo == null) {
            return;
        }
        this.ad = adInfo;
        if (imageView != null) {
            // The icon loads asynchronously; both callbacks post to the container so views are
            // touched on its UI thread.
            ResourceLoader.getInstance().load(AdInfoUtils.getIconUrl(ad),
                    new LoadCallback() {
                        @Override
                        public void onBitmapLoaded(String url, Bitmap bitmap) {
                            container.post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    // A null bitmap leaves the icon empty instead of clearing it.
                                    if (bitmap != null) {
                                        imageView.setImageBitmap(bitmap);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFileLoaded(String url, byte[] bytes, File file) {
                            container.post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    // Animated data is used when either the bytes or the file is
                                    // present, and a tinted overlay is set before the data.
                                    if (bytes != null || file != null) {
                                        imageView.setGifRoundWithOverlayColor(ColorUtils2.parseColor(StringDecoderB.decryptString(new byte[]{}, 6)));
                                        imageView.setGifData(bytes, file);
                                    }
                                }
                            });
                        }
                    });
        }
        String appName = "";
        String adDesc = "";
        // Bid info takes precedence over video config; with neither, name and description both
        // stay empty.
        if (ad.getBidInfo() != null) {
            appName = ad.getBidInfo().getAppName();
            adDesc = AdDescUtils.getDescription(ad);
        } else if (ad.getVideoConfig() != null) {
            appName = AdInfoUtils.getAppName(ad);
            adDesc = ad.getVideoConfig().getAppDesc();
        }
        // Fall back to the material's name when no name was found
        if (TextUtils.isEmpty(appName) && ad.getMaterialConfig() != null) {
            appName = ad.getMaterialConfig().getAppName();
        }
        nameView.setText(appName);
        descView.setText(adDesc);

        // The button is reconfigured on every bindData, and its click listener replaces any
        // earlier one.
        installButton.setText(adInfo);
        installButton.refreshState();
        installButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        installButton.setTypeface(Typeface.DEFAULT_BOLD);
        installButton.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo adClickInfo) {
                // The area and jump link come from the button's own click info, while the
                // coordinates come from this dialog's record; the click type is also the button's.
                if (actionListener != null && ad != null && adClickInfo != null) {
                    AdClickInfo clickInfo = AdClickInfo.create(touchRawX, touchRawY
                            , touchX, touchY, false, ClickSource.source).setArea(adClickInfo.area).setHandlerJump(adClickInfo.handlerJump);
                    actionListener.onAction(view, 503, clickInfo, adClickInfo.clickType);
                    TaskManager.getInstance().completeTask(adId);
                    dismiss();
                }
            }
        });
        installButton.setOnTouchListener(this);

        // Exposure is reported only when the scene was set to 1 before this call.
        if (scene == 1) {
            AdExposureUtils.reportExposure(getContext(), 1, ad, installButton);
        }
    }

    @Override
    public void setScene(int scene) {
        this.scene = scene;
    }

    @Override
    public void setTitle(String title) {
        // An empty or null title keeps the headline built in initAppName.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        // Splits at the last occurrence of the marker; in a 10-character title with the marker at
        // index 4, characters 0–3 get one colour and 4–9 the other.
        int index = title.lastIndexOf(StringDecoderB.decryptString(new byte[]{}, 104));
        // Without the marker the whole title gets a single colour.
        if (index == -1) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoderB.decryptString(new byte[]{}, 175))), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置颜色
        } else {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 102))), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置颜色
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 43))), index, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置颜色
        }
        titleView.setText(builder);
    }

    @Override
    public void setShowListener(DialogInterface.OnShowListener listener) {
        setOnShowListener(listener);
    }

    @Override
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    @Override
    public void updateText() {
        // Only compact dialogs replace the description with formatted text; otherwise nothing
        // changes.
        if (compact) {
            String name = TextFormatUtils.format(StringDecoderB.decryptString(new byte[]{}, 116), StringDecoderB.decryptString(new byte[]{}, 51), StringDecryptor.decryptString(new byte[]{}, 60), StringDecoderB.decryptString(new byte[]{}, 168));
            descView.setText(name);
        }

    }

    @Override
    public void setActionListener(AdActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void dismiss() {
        // The window closes first, then the install button releases its resources.
        super.dismiss();
        if (installButton != null) {
            installButton.release();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP is stored, truncated to whole pixels.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
        }
        // Returning false lets the view carry on with its own handling, so its click listener
        // still fires.
        return false;
    }
}
