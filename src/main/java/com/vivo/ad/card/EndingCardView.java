/*
 * Builds an ad's end card in code: a centred icon, a one-line title, a description of up to two
 * lines, a row with score, download count and app size, a full-width action button and, in
 * landscape, an app-details strip at the bottom. The constructor creates every child once. It
 * picks margins and background corners from the orientation the context reports at that moment;
 * later setters only change text, images, listeners and visibility. bindClick, bindInstallButton,
 * showFiveElement, setBtnText and setAdItemData each store their ad in adInfo, which setBtnStyle
 * and getEndingCardFiveElementView read later. setDesc waits for the description's next layout and
 * then moves the button row up when the text wraps.
 */
package com.vivo.ad.card;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.widget.AdClickView;
import com.vivo.mobilead.base.BaseAdView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.clickview.JumpClickView;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.TextFormatUtils;

import java.io.File;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

/**
 * Card clicks are reported with the downX, downY, upX and upY touch coordinates kept by the base
 * view.
 */
public class EndingCardView extends BaseAdView implements S15View {
    /**
     * Holds the ad from the most recent binder or setter call and is null before any of them runs;
     * setBtnStyle and getEndingCardFiveElementView read whatever is stored here.
     */
    private AdInfo adInfo;
    private IconView iconView;
    private TextView titleView;
    private TextView descView;
    private LinearLayout scoreLayout;
    private ImageView scoreIconView;
    private TextView scoreView;
    private View scoreDivider;
    private TextView downloadCountView;
    private View sizeDivider;
    private TextView appSizeView;
    private LinearLayout btnLayout;
    private JumpClickView installView;
    /**
     * Kept as a field so that setDesc can change its topMargin after layout and apply it to
     * btnLayout again.
     */
    private RelativeLayout.LayoutParams btnLayoutParams;
    private LinearLayout.LayoutParams installViewParams;
    private Context context;
    /**
     * Created only when the card is built in landscape, so it stays null in portrait; each later
     * use is guarded by isLandscape.
     */
    private FiveElementView fiveElementView;
    private String presetText = StringDecryptor.decryptString(new byte[]{}, 183);
    private String presetHint = StringDecoderB.decodeString(new byte[]{}, 233);
    private String presetLabel = StringDecoderB.decodeString(new byte[]{}, 67);
    public EndingCardView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Children are added top to bottom, and each BELOW rule uses the id of the view above it, so
     * every id must be set before the next child's params refer to it.
     */
    private void initViews(Context context) {
        int width;
        this.context = context;
        RelativeLayout.LayoutParams layoutParams;
        // The icon is a 60dp square with a 50dp top margin in landscape or 32dp in portrait, and a
        // 16dp gap below it.
        int iconSize = DensityUtils.dip2px(this.context, 60.0f);
        layoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        layoutParams.topMargin = DensityUtils.dip2px(this.context, isLandscape() ? 50.0f : 32.0f);
        layoutParams.bottomMargin = DensityUtils.dip2px(this.context, 16.0f);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.iconView = new IconView(this.context, 14);
        this.iconView.setId(IdGenerator.generateId());
        addView(this.iconView, layoutParams);
        // The title and description share side margins: 43dp in landscape (spacing) or 28dp in
        // portrait (width).
        width = DensityUtils.dip2px(this.context, 28.0f);
        int spacing = DensityUtils.dip2px(this.context, 43.0f);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = isLandscape() ? spacing : width;
        layoutParams.rightMargin = isLandscape() ? spacing : width;
        layoutParams.bottomMargin = DensityUtils.dip2px(this.context, 13.33f);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.BELOW, this.iconView.getId());
        this.titleView = new TextView(this.context);
        this.titleView.setId(IdGenerator.generateId());
        // Long titles stay on one line and end in an ellipsis.
        this.titleView.setSingleLine(true);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setIncludeFontPadding(false);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
        this.titleView.setTextColor(Color.BLACK);
        this.titleView.setGravity(Gravity.CENTER);
        addView(this.titleView, layoutParams);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = isLandscape() ? spacing : width;
        layoutParams.rightMargin = isLandscape() ? spacing : width;
        layoutParams.bottomMargin = DensityUtils.dip2px(this.context, 10.0f);
        layoutParams.addRule(RelativeLayout.BELOW, this.titleView.getId());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.descView = new TextView(this.context);
        this.descView.setId(IdGenerator.generateId());
        // The description is capped at two lines; setDesc reads the resulting line count to decide
        // the button's top margin.
        this.descView.setMaxLines(2);
        this.descView.setLineSpacing(10.0f, 1.0f);
        this.descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        this.descView.setEllipsize(TextUtils.TruncateAt.END);
        this.descView.setIncludeFontPadding(false);
        this.descView.setGravity(Gravity.CENTER);
        this.descView.setTextColor(Color.GRAY);
        this.descView.setGravity(Gravity.CENTER);
        addView(this.descView, layoutParams);
        // The stats row is centred below the description and holds, in order, score icon, score,
        // divider, download count, size divider and app size.
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.BELOW, this.descView.getId());
        this.scoreLayout = new LinearLayout(this.context);
        this.scoreLayout.setId(IdGenerator.generateId());
        this.scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        this.scoreLayout.setLayoutParams(layoutParams);
        // The score icon is loaded by resource name and drawn as an 11dp square, 1dp to the left
        // of the score text.
        Bitmap bitmap = ResourceUtils.getBitmap(context, StringDecryptor.decryptString(new byte[]{}, 154));
        this.scoreIconView = new ImageView(context);
        width = DensityUtils.dp2px(context, 11.0f);
        LinearLayout.LayoutParams scoreIconParams = new LinearLayout.LayoutParams(width, width);
        this.scoreIconView.setImageBitmap(bitmap);
        this.scoreLayout.addView(this.scoreIconView, scoreIconParams);
        this.scoreView = new TextView(this.context);
        this.scoreView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 53)));
        this.scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemParams.setMargins(DensityUtils.dip2px(this.context, 1.0f), 0, 0, 0);
        this.scoreLayout.addView(this.scoreView, itemParams);
        // From here width is the 8dp divider height and spacing is the 6dp gap on each side of a
        // 1dp-wide divider.
        width = DensityUtils.dip2px(this.context, 8.0f);
        spacing = DensityUtils.dip2px(this.context, 6.0f);
        this.scoreDivider = new View(this.context);
        this.scoreDivider.setBackgroundColor(Color.parseColor(StringDecoderB.decodeString(new byte[]{}, 231)));
        itemParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(this.context, 1.0f), width);
        itemParams.setMargins(spacing, 0, spacing, 0);
        this.scoreLayout.addView(this.scoreDivider, itemParams);
        this.downloadCountView = new TextView(this.context);
        this.downloadCountView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 43)));
        this.downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        this.downloadCountView.setLines(1);
        // When the drawable exists it sits left of the count with a 2dp gap, and its bounds come
        // from passing its minimum width and intrinsic height through dip2px; when it is null the
        // count is plain text.
        Drawable drawable = ResourceUtils.getDrawable(context, StringDecoderB.decodeString(new byte[]{}, 54));
        if (drawable != null) {
            drawable.setBounds(0, 0, DensityUtils.dip2px(this.context, drawable.getMinimumWidth()), DensityUtils.dip2px(this.context, drawable.getIntrinsicHeight()));
            this.downloadCountView.setCompoundDrawables(drawable, null, null, null);
            this.downloadCountView.setCompoundDrawablePadding(DensityUtils.dip2px(this.context, 2.0f));
        }
        this.scoreLayout.addView(this.downloadCountView);
        // The size divider and app size start hidden, and only setAppSize shows them.
        this.sizeDivider = new View(this.context);
        this.sizeDivider.setBackgroundColor(Color.parseColor(StringDecoderB.decodeString(new byte[]{}, 230)));
        this.sizeDivider.setVisibility(View.GONE);
        itemParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(this.context, 1.0f), width);
        itemParams.setMargins(spacing, 0, spacing, 0);
        this.scoreLayout.addView(this.sizeDivider, itemParams);
        this.appSizeView = new TextView(this.context);
        this.appSizeView.setTextColor(Color.parseColor(StringDecoderB.decodeString(new byte[]{}, 214)));
        this.appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        this.appSizeView.setLines(1);
        this.appSizeView.setVisibility(View.GONE);
        this.scoreLayout.addView(this.appSizeView);
        addView(this.scoreLayout, layoutParams);
        // For the button row, width is 22dp (portrait side margin and bottom margin in both
        // orientations) and spacing is 37dp (landscape side margin).
        width = DensityUtils.dip2px(this.context, 22.0f);
        spacing = DensityUtils.dip2px(this.context, 37.0f);
        this.btnLayout = new LinearLayout(this.context);
        this.btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.btnLayout.setGravity(Gravity.CENTER_VERTICAL);
        this.btnLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this.context, 48.0f));
        this.btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.btnLayoutParams.addRule(RelativeLayout.BELOW, this.scoreLayout.getId());
        this.btnLayoutParams.leftMargin = isLandscape() ? spacing : width;
        this.btnLayoutParams.rightMargin = isLandscape() ? spacing : width;
        this.btnLayoutParams.bottomMargin = width;
        // The default 42dp gap above the button; setDesc resets it to 42dp or 23dp after the
        // description is laid out.
        this.btnLayoutParams.topMargin = DensityUtils.dip2px(this.context, 42.0f);
        this.installViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The button fills the 48dp-high row, which stretches between the card's side margins.
        this.installView = new JumpClickView(this.context);
        this.installView.setGravity(Gravity.CENTER);
        this.installView.setId(IdGenerator.generateId());
        this.installView.applyDefaultStyle();
        this.btnLayout.addView(this.installView, this.installViewParams);
        addView(this.btnLayout, this.btnLayoutParams);
        // Only in landscape: the details strip is pinned to the card's bottom with 22dp margins
        // and stays hidden until showFiveElement makes it visible.
        if (isLandscape()) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = width;
            layoutParams.leftMargin = width;
            layoutParams.rightMargin = width;
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            this.fiveElementView = new FiveElementView(this.context);
            addView(this.fiveElementView, layoutParams);
            this.fiveElementView.setVisibility(View.GONE);
        }
        // The white background with 30dp corners is the card's only background, set last.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.WHITE);
        float cornerRadius = DensityUtils.dp2px(context, 30.0f);
        if (isLandscape()) {
            // In landscape only the left-hand corners are rounded
            gradientDrawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, 0.0f, 0.0f, 0.0f, 0.0f, cornerRadius, cornerRadius});
        } else {
            // Portrait rounds all four corners.
            gradientDrawable.setCornerRadius(cornerRadius);
        }
        setBackground(gradientDrawable);
    }

    /**
     * Reads the configuration again on each call, so a later answer matches the layout only while
     * the context's orientation is unchanged.
     */
    private boolean isLandscape() {
        return this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Replaces the description with a string built by TextFormatUtils; unlike setDesc it adds no
     * layout listener, so the button's top margin stays where it was.
     */
    public void refreshDesc() {
        this.descView.setText(TextFormatUtils.format(StringDecoderB.decodeString(new byte[]{}, 176), StringDecryptor.decryptString(new byte[]{}, 28), StringDecoderB.decodeString(new byte[]{}, 145), StringDecoderB.decodeString(new byte[]{}, 81)));
    }

    /**
     * The icon gets the listener directly, the whole card gets a click handler that builds the
     * click info, and the landscape strip gets the listener only when the ad has app info.
     */
    public void bindClick(AdInfo adInfo, final AdWidgetClickListener adWidgetClickListener) {
        this.adInfo = adInfo;
        // With a null listener the icon is left as it is, and the card's handler does nothing on
        // tap.
        if (adWidgetClickListener != null) {
            AdClickView adClickView = this.iconView;
            if (adClickView != null) {
                adClickView.setOnADWidgetClickListener(adWidgetClickListener);
            }
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adWidgetClickListener != null) {
                    // If building the click info or asking NativeManager throws, a plain
                    // AdClickInfo is sent instead, so a non-null listener is always called.
                    AdClickInfo clickInfo = new AdClickInfo();
                    try {
                        AdClickInfo created = AdClickInfo.create(EndingCardView.this.downX, EndingCardView.this.downY, EndingCardView.this.upX, EndingCardView.this.upY, false, ClickSource.source).setArea(NativeManager.getInstance().getArea(view));
                        clickInfo = created.setHandlerJump(NativeManager.getInstance().handlerJump(view));
                    } catch (Throwable unused) {
                    }
                    adWidgetClickListener.onClick(view, clickInfo);
                }
            }
        });
        // Uses the same test as showFiveElement and getEndingCardFiveElementView, so the strip is
        // only wired when it can appear; in portrait fiveElementView is null and this test is
        // false.
        if (isLandscape() && AdCheckUtil.hasAppInfo(this.adInfo)) {
            this.fiveElementView.setOnADWidgetClickListener(adWidgetClickListener);
        }
    }

    /**
     * Landscape passes the LANDSCAPE style with scene 2, portrait the PORTRAIT style with scene 0;
     * AdReporter.bindButton receives the title view, the button and the card itself.
     */
    public void bindInstallButton(AdInfo adInfo, String title) {
        this.adInfo = adInfo;
        DrawableUtil.ButtonStyle style;
        int scene;
        if (isLandscape()) {
            style = DrawableUtil.ButtonStyle.LANDSCAPE;
            scene = 2;
        } else {
            style = DrawableUtil.ButtonStyle.PORTRAIT;
            scene = 0;
        }
        AdReporter.bindButton(this.context, adInfo, this.titleView, title, this.installView, this, style, scene);
    }

    /**
     * Passes the raw bytes and the file straight to the icon view's setGifData.
     */
    public void loadIcon(byte[] data, File file) {
        this.iconView.setGifData(data, file);
    }

    /**
     * In portrait, or when the ad has no app info, only the ad is stored and the strip stays as it
     * was.
     */
    public void showFiveElement(AdInfo adInfo, String extraInfo) {
        this.adInfo = adInfo;
        if (isLandscape() && AdCheckUtil.hasAppInfo(adInfo)) {
            this.fiveElementView.bindData(adInfo, extraInfo);
            this.fiveElementView.setVisibility(View.VISIBLE);
        }
    }

    public JumpClickView getAdInstallView() {
        return this.installView;
    }

    public LinearLayout getEndingCardBtnLayout() {
        return this.btnLayout;
    }

    /**
     * Returns null in portrait or when the stored ad lacks app info, so callers must check for
     * null.
     */
    public FiveElementView getEndingCardFiveElementView() {
        if (isLandscape() && AdCheckUtil.hasAppInfo(this.adInfo)) {
            return this.fiveElementView;
        }
        return null;
    }

    /** Keeps the ad whose details the card shows (the button's word, the click's ad). */
    public void setAdItemData(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /** The card's entrance: it rises a quarter of its height into place while it fades in. */
    public void playAnimation() {
        setAlpha(0.0f);
        // Uses the current height: a 400px card starts 100px lower, while a card not laid out yet
        // has height 0 and only fades in.
        setTranslationY(getHeight() / 4.0f);
        animate().alpha(1.0f).translationY(0.0f).setDuration(300L).start();
    }

    /**
     * Shows the kept ad's button word on the action button, drawn in {@code color} (a colour
     * string) where the ad gives one, else in the button's default look. {@code adType} is the
     * button's kind (4 for the ads of type 4, else 1); both kinds take that look here.
     */
    public void setBtnStyle(String color, int adType) {
        // A null or empty colour keeps the button's current background; otherwise it gets a
        // 24dp-radius drawable from DrawableUtil in that colour.
        if (!TextUtils.isEmpty(color)) {
            this.installView.setBackground(DrawableUtil.createRoundDrawable(this.context, 24.0f, color));
        }
        // The text comes from the stored adInfo, not from this call's arguments.
        this.installView.setText(this.adInfo);
    }

    public void setAppSize(long size) {
        try {
            // Integer division by 1024 followed by a suffix: 5242880 gives 5120. The divider and
            // the size become visible only after the text is set; if that throws, both stay
            // hidden.
            this.appSizeView.setText((size / 1024) + StringDecryptor.decryptString(new byte[]{}, 204));
            this.appSizeView.setVisibility(View.VISIBLE);
            this.sizeDivider.setVisibility(View.VISIBLE);
        } catch (Exception unused) {
        }
    }

    /**
     * The button's listener is separate from the card-wide one set in bindClick.
     */
    public void setBtnClick(AdWidgetClickListener adWidgetClickListener) {
        this.installView.setOnADWidgetClickListener(adWidgetClickListener);
    }

    /**
     * Stores the ad as well, so a later setBtnStyle shows this ad's text.
     */
    public void setBtnText(AdInfo adInfo) {
        this.adInfo = adInfo;
        this.installView.setText(adInfo);
    }

    /**
     * Sets the text, then adds a one-time layout listener. After the next layout, one line gives
     * the button a 42dp top margin and two lines give 23dp. Each call adds its own listener.
     */
    public void setDesc(String desc) {
        this.descView.setText(desc);
        this.descView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams layoutParams = EndingCardView.this.btnLayoutParams;
                Context hostContext = EndingCardView.this.context;
                int topMarginDp = 42;
                if (EndingCardView.this.descView.getLineCount() > 1) {
                    topMarginDp = 23;
                }
                layoutParams.topMargin = DensityUtils.dip2px(hostContext, topMarginDp);
                EndingCardView.this.btnLayout.setLayoutParams(EndingCardView.this.btnLayoutParams);
                // Removing the listener after its first run keeps later layouts from resetting the
                // margin; the setLayoutParams call above triggers another layout pass.
                EndingCardView.this.descView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public void setDownloadCount(String count) {
        this.downloadCountView.setText(count);
    }

    public void setIcon(Bitmap bitmap) {
        this.iconView.setImageBitmap(bitmap);
    }

    public void setScore(float score) {
        // The score is shown as Java prints a float: 4.5f becomes "4.5" and 4f becomes "4.0".
        this.scoreView.setText(String.valueOf(score));
    }

    public void setScoreState(boolean visible) {
        // Hiding the row hides the download count and app size with the score, since all sit in
        // scoreLayout.
        this.scoreLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }
}
