/*
 * Builds and fills a white, rounded ad card for a reward video: an info row with an icon, title,
 * description, rating row and privacy bar, above a full-width action button. The constructor
 * builds the whole view tree once through initView. bindAd then fills that tree from an AdInfo and
 * starts an icon load whose callbacks write into iconView later. bindAd picks either the rating
 * and install row or the plain description line, depending on whether the ad has material config.
 * Touch and click handling passes taps and upward slides on the card to the listeners and helpers
 * it is given.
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
import com.vivo.ad.view.AdShapeView;
import com.vivo.ad.widget.AppInfoDialog;
import com.vivo.ad.widget.PrivacyBar;
import com.vivo.ad.card.RatingView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.popup.AdCardView;
import com.vivo.mobilead.unified.base.view.gesture.SlideClickHelper;
import com.vivo.mobilead.unified.interstitial.view.AdContainer;
import com.vivo.mobilead.util.ActivityUtils;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdDescUtils;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.v1.cache.ResourceLoader;
import com.vivo.mobilead.util.v1.cache.callback.LoadCallback;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;

import java.io.File;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import org.json.JSONObject;

/**
 * Card container; the view fields below are created in the constructor and are not null
 * afterwards, so bindAd and the setters can only change their contents, not rebuild them.
 */
public class AppCardView extends AdContainer implements S1View {
    private AdShapeView iconView;

    private LinearLayout scoreRow;
    private LinearLayout infoRow;
    private AdCardView actionButton;
    private TextView titleView;
    private TextView descText;
    private RatingView ratingBar;
    private TextView scoreText;
    private TextView downloadText;
    private PrivacyBar dialogWidget;
    /**
     * Y of the last ACTION_DOWN, kept so the following ACTION_UP can measure the vertical distance
     * of a slide.
     */
    private float touchDownY;
    /**
     * Source string saved by bindAd and passed on to the privacy bar when it is bound.
     */
    private String source;
    /**
     * Ad from the last bindAd call, possibly null, which onTouchEvent passes to the slide check.
     */
    private AdInfo adInfo;
    private String textKeyA = StringDecoderB.decode(new byte[]{}, 202);
    private String textKeyB = StringDecryptor.decryptString(new byte[]{}, 102);
    private String textKeyC = StringDecryptor.decryptString(new byte[]{}, 53);

    public AppCardView(Context context) {
        super(context);
        initView();
    }

    /**
     * Wraps the privacy bar in its own horizontal, vertically centred row and appends that row to
     * the text column under the score row.
     */
    private void addDialogRow(LinearLayout parent) {
        LinearLayout dialogRow = new LinearLayout(getContext());
        dialogRow.setOrientation(LinearLayout.HORIZONTAL);
        dialogRow.setGravity(Gravity.CENTER_VERTICAL);
        dialogWidget = new PrivacyBar(getContext());
        dialogWidget.setId(IdGenerator.generateId());

        dialogRow.addView(dialogWidget);

        parent.addView(dialogRow);
    }

    /**
     * Builds the rating row as stars, a score label, a thin vertical divider and an install-count
     * label. It starts hidden and stays hidden until bindAd finds material config.
     */
    private void addScoreRow(LinearLayout parent) {
        scoreRow = new LinearLayout(getContext());
        scoreRow.setVisibility(GONE);
        scoreRow.setGravity(Gravity.CENTER_VERTICAL);
        ratingBar = new RatingView(getContext());
        ratingBar.setFirstNoMargin(true);
        ratingBar.setStarSize(10, 10);
        // Zero rating until bindAd sets the real value.
        ratingBar.setRating(0);
        scoreRow.addView(ratingBar);

        LinearLayout.LayoutParams scoreTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scoreTextParams.setMargins(DensityUtils.dip2px(getContext(), 3), 0, 0, 0);
        scoreText = new TextView(getContext());
        scoreText.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 235)));
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        scoreRow.addView(scoreText, scoreTextParams);

        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 254)));
        // The 8dp value is both the divider height and its left and right margin; the width is
        // 0.34dp, a hairline.
        int widthEdge = DensityUtils.dip2px(getContext(), 8);
        LinearLayout.LayoutParams lineParams =
                new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 0.34f), widthEdge);
        lineParams.setMargins(widthEdge, 0, widthEdge, 0);
        scoreRow.addView(line, lineParams);

        downloadText = new TextView(getContext());
        downloadText.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 65)));
        downloadText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        downloadText.setLines(1);
        Drawable icon = ResourceUtils.getDrawable(getContext(), StringDecoderB.decode(new byte[]{}, 68));
        // The trailing drawable is optional; if the resource is not found, the label is shown as
        // text only.
        if (icon != null) {
            icon.setBounds(0, 0, DensityUtils.dip2px(getContext(), icon.getMinimumWidth()), DensityUtils.dip2px(getContext(), icon.getIntrinsicHeight()));
            downloadText.setCompoundDrawables(null, null, icon, null);
            downloadText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));
        }
        scoreRow.addView(downloadText);

        parent.addView(scoreRow);
    }

    /**
     * 50dp square icon with 12dp corners. Its click handling is removed so taps on it reach the
     * card's own handlers.
     */
    private void addIcon(LinearLayout parent) {
        iconView = new AdShapeView(getContext(), DensityUtils.dip2px(getContext(), 12));
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        iconView.setOnClickListener(null);
        iconView.setClickable(false);
        int size = DensityUtils.dip2px(getContext(), 50);
        parent.addView(iconView, size, size);
    }

    private void addIconAndInfo(LinearLayout parent) {
        addIcon(parent);
        addTextColumn(parent);
    }

    /**
     * Vertical text column to the right of the icon, 8dp away. Rows are stacked in this order:
     * title, description, score row, privacy bar.
     */
    private void addTextColumn(LinearLayout parent) {
        LinearLayout textContainer = new LinearLayout(getContext());
        textContainer.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams containerParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        containerParams.leftMargin = DensityUtils.dip2px(getContext(), 8);
        parent.addView(textContainer, containerParams);

        // 标题
        titleView = new TextView(getContext());
        // Title is one ellipsized line at most 107dp wide, so a long app name cannot push the
        // column wider.
        titleView.setMaxWidth(DensityUtils.dip2px(getContext(), 107));
        titleView.setId(IdGenerator.generateId());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        titleView.setTextColor(Color.BLACK);
        titleView.setIncludeFontPadding(false);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        textContainer.addView(titleView);

        // 描述
        descText = new TextView(getContext());
        // Hidden until bindAd finds no material config and shows the description in place of the
        // score row.
        descText.setVisibility(GONE);
        descText.setId(IdGenerator.generateId());
        descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        descText.setEllipsize(TextUtils.TruncateAt.END);
        descText.setSingleLine();
        descText.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 5)));
        LinearLayout.LayoutParams descParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dip2px(getContext(), 4);
        textContainer.addView(descText, descParams);

        addScoreRow(textContainer);

        addDialogRow(textContainer);
    }

    /**
     * Action button sits at the bottom of the card, 126dp tall with 4dp margins, on a 14dp rounded
     * background of black at about 5% alpha (0x0D).
     */
    private void addActionButton() {
        actionButton = new AdCardView(getContext());
        actionButton.setBigCardMode(3);

        Drawable buttonBg = IdGenerator.createRoundRectDrawable(null,
                DensityUtils.dip2px(getContext(), 14),
                0x0D000000);
        actionButton.setBackground(buttonBg);

        RelativeLayout.LayoutParams btnParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 126));
        int margin = DensityUtils.dip2px(getContext(), 4);
        btnParams.setMargins(margin, margin, margin, margin);
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(actionButton, btnParams);
    }

    /**
     * Fixed 228dp card with 16dp corners. The button is added first so that the info row's ABOVE
     * rule can refer to the button's id.
     */
    private void initView() {
        RelativeLayout.LayoutParams containerParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 228));
        setLayoutParams(containerParams);
        setBackgroundColor(Color.WHITE);
        setRadius(DensityUtils.dip2px(getContext(), 16));

        addActionButton();
        infoRow = new LinearLayout(getContext());
        infoRow.setOrientation(LinearLayout.HORIZONTAL);
        infoRow.setVerticalGravity(Gravity.CENTER_VERTICAL);
        int xPadding = DensityUtils.dip2px(getContext(), 16);
        int yTopPadding = DensityUtils.dip2px(getContext(), 24);
        int yBottomPadding = DensityUtils.dip2px(getContext(), 19);
        infoRow.setPadding(xPadding, yTopPadding, yBottomPadding, yTopPadding);

        RelativeLayout.LayoutParams infoRowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        infoRowParams.addRule(RelativeLayout.ABOVE, actionButton.getId());

        addView(infoRow, infoRowParams);

        addIconAndInfo(infoRow);
    }

    /**
     * Builds the coloured reward text for the action button. Nothing happens if the ad is null,
     * the player options are not a TemplateConfig, or the resulting text is empty.
     */
    public void setRewardButtonText(AdInfo adInfo) {
        if (adInfo != null) {
            BaseConfig playerOptions = adInfo.getPlayerOptions();
            if (playerOptions instanceof TemplateConfig) {
                TemplateConfig config = (TemplateConfig) playerOptions;
                String text = config.getText();
                if (adInfo.getMaterialConfig() != null) {
                    // When the advertised package is already installed, the local text is
                    // replaced, the ad's player mode becomes 2, and the config's own text is
                    // overwritten too, so later reads of the config see the new value.
                    if (CommonHelper.isAppInstalled(getContext(), adInfo.getMaterialConfig().getPackageName())) {
                        text = StringDecoderB.decode(new byte[]{}, 93);
                        adInfo.setPlayerMode(2);
                        config.setText(StringDecoderB.decode(new byte[]{}, 140));
                    }
                }
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // The marker is appended when missing, so the indexOf below always finds it and
                // the span branch runs for any non-empty text.
                String marker = StringDecoderB.decode(new byte[]{}, 9);
                if (!text.contains(marker)) {
                    text = text + marker;
                }
                SpannableStringBuilder spans = new SpannableStringBuilder(text);
                // Three colour spans: everything before the marker, the two characters starting at
                // the marker, and everything after them up to the end.
                int index = text.indexOf(marker);
                if (index != -1) {
                    // 前半部分文字
                    spans.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoderB.decode(new byte[]{}, 255))), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // 标记部分
                    spans.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 229))), index, index + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // 后半部分文字
                    spans.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 223))), index + 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    actionButton.setButtonTextReward(spans);
                }
            }
        }
    }

    /**
     * With showTipsDialog set, the privacy bar is bound to the ad and the saved source; otherwise
     * the bar is hidden.
     */
    public void updateDialogWidget(AdInfo ad, boolean showTipsDialog) {
        if (showTipsDialog) {
            if (dialogWidget != null) {
                dialogWidget.bindAd(ad, source);
            }
        } else {
            dialogWidget.setVisibility(GONE);
        }
    }

    /**
     * Saves the ad and source first, so a null ad still clears adInfo for the touch handler before
     * returning early. The icon is filled in asynchronously; the text rows are filled at once.
     */
    public void bindAd(AdInfo ad, String s) {
        adInfo = ad;
        source = s;
        if (ad == null) {
            return;
        }
        actionButton.setAdInfo(ad);
        // The second argument is 3 for ads whose platform is 4, and 1 for every other platform.
        actionButton.setButtonTextAndReport(AdDescUtils.getDescription(ad), ad.getPlatform() == 4 ? 3 : 1);
        String title = AdInfoUtils.getAppName(ad);
        String iconUrl = AdInfoUtils.getIconUrl(ad);
        NativeAd infoConfig = ad.getMaterialConfig();
        boolean showTipsDialog = AdCheckUtil.isAppAd(ad);
        // The loader answers with either a bitmap or raw file data (the GIF path). Each callback
        // checks that the context is still valid before touching the view, because it can arrive
        // after the host has gone.
        ResourceLoader.getInstance().load(iconUrl, new LoadCallback() {

            @Override
            public void onBitmapLoaded(String url, Bitmap bitmap) {
                if (!ActivityUtils.isContextInvalid(getContext())) {
                    iconView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFileLoaded(String url, byte[] data, File file) {
                if (!ActivityUtils.isContextInvalid(getContext())) {
                    iconView.setGifData(data, file);
                }
            }
        });
        // App ads take the title straight from the material config's app name; other ads use the
        // name found by AdInfoUtils.
        if (AdCheckUtil.isAppAd(ad)) {
            NativeAd adMaterial = ad.getMaterialConfig();
            titleView.setText(adMaterial.getAppName());
        } else {
            titleView.setText(title);
        }

        if (infoConfig != null) {
            scoreRow.setVisibility(VISIBLE);
            // 星级展示
            if (ratingBar != null) {
                float score = infoConfig.getScore();
                // Stars are floored at 4: a score of 3.2 shows 4 stars, while 4.6 shows 4.6.
                score = Math.max(score, 4.0f);
                ratingBar.setRating(score);
            }

            // 评分文本
            setAppTextScore(infoConfig.getScore());

            // 下载人数
            if (downloadText != null) {
                String downloadMessage = AdColorUtils.getInstallText(infoConfig);
                downloadText.setText(downloadMessage);
            }

        } else {
            // Without material config, the card shows a larger 16dp title and a visible
            // description line in place of the rating row.
            scoreRow.setVisibility(GONE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            descText.setVisibility(VISIBLE);
            String detail = AdDescUtils.getDescription(ad);
            descText.setText(detail);

            ViewGroup.LayoutParams params = titleView.getLayoutParams();
            if (params instanceof RelativeLayout.LayoutParams) {
                ((MarginLayoutParams) params).bottomMargin = DensityUtils.dip2px(getContext(), 5.3f);
            }
        }

        // Runs on every non-null bind, so the privacy bar is either rebound or hidden according to
        // whether the ad is an app ad.
        updateDialogWidget(ad, showTipsDialog);
    }

    /**
     * Describes the action button's view properties as JSON, for callers that report on the button
     * component.
     */
    public JSONObject getBtnCompntInfo() {
        return ViewPropertyUtil.buildViewInfoJson(actionButton);
    }

    /**
     * Records the down position and, on release, lets SlideClickHelper treat the gesture as an
     * upward slide. When it does, the event is consumed; otherwise it goes to the normal click
     * handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getY();
                float touchDownX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (SlideClickHelper.handleSlideUp(getContext(), adInfo, event.getY(), touchDownY)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Rounds to one decimal and floors at 4, matching the stars. For 3.76, round(37.6)=38 gives
     * 3.8, which is raised to 4.0; for 4.35, round(43.5)=44 gives 4.4.
     */
    public void setAppTextScore(float score) {
        float score2 = Math.round(score * 10.0f) / 10.0f;
        score2 = score2 < 4 ? 4 : score2;
        if (scoreText != null) {
            scoreText.setText(String.valueOf(score2));
        }
    }

    /**
     * Click listener for the action button only; taps elsewhere on the card go through
     * setOnAdWidgetClickListener.
     */
    public void setBtnClick(final AdWidgetClickListener listener) {
        if (actionButton != null) {
            actionButton.setOnADWidgetClickListener(listener);
        }
    }

    /**
     * Sets plain button text, replacing any spanned reward text set earlier.
     */
    public void setButtonText(String buttonText) {
        if (actionButton != null) {
            actionButton.setButtonText(buttonText);
        }
    }

    /**
     * Forwards show and dismiss events of the app info dialog opened from the privacy bar.
     */
    public void setDialogListener(AppInfoDialog.ShowDismissListener listener) {
        if (dialogWidget != null) {
            dialogWidget.setDialogListener(listener);
        }
    }

    /**
     * Makes the whole card clickable. Each tap is sent to the listener with an AdClickInfo built
     * from the stored click coordinates and NativeManager's jump and area data for the tapped
     * view.
     */
    public void setOnAdWidgetClickListener(final AdWidgetClickListener listener) {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    AdClickInfo clickInfo =
                            AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, ((ClickSource) null).source)
                                    .setHandlerJump(NativeManager.getInstance().handlerJump(view))
                                    .setArea(NativeManager.getInstance().getArea(view));
                    listener.onClick(view, clickInfo);
                }
            }
        });
    }
}
