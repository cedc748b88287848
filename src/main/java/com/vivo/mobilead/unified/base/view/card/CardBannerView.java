package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.smmfgmj.vivo.R;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.NativeAd;
import com.vivo.ad.widget.AppInfoDialog.ShowDismissListener;
import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.clickview.NativeClickView2;
import com.vivo.mobilead.unified.base.component.AdInteractionListener;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.BaseAdClickView;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;

import org.json.JSONObject;

/**
 * The reward page's bottom banner: the app's icon, title and description with an action button
 * in the ad's theme colour. A click on the button and one on the rest of the banner go to the
 * {@link AdInteractionListener} apart. Used on the main thread.
 */
public class CardBannerView extends BaseAdClickView {

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView descView;
    private final NativeClickView2 actionButton;
    private final TextView actionText;
    private AdInfo adInfo;
    private AdInteractionListener bannerClickListener;
    private int scene;

    /** {@code style} is the banner's layout style; -1 is the plain one. */
    public CardBannerView(Context context, int style) {
        super(context);
        int pad = DensityUtils.dip2px(context, 12);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DensityUtils.dip2px(context, 12));
        row.setBackground(background);

        iconView = new ImageView(context);
        int iconSize = DensityUtils.dip2px(context, 48);
        row.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        descView = new TextView(context);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        descView.setTextColor(Color.DKGRAY);
        descView.setSingleLine(true);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(titleView);
        texts.addView(descView);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        textParams.leftMargin = pad;
        textParams.rightMargin = pad;
        row.addView(texts, textParams);

        actionButton = new NativeClickView2(context);
        actionText = new TextView(context);
        actionText.setTextColor(Color.WHITE);
        actionText.setGravity(Gravity.CENTER);
        actionText.setPadding(pad, pad / 2, pad, pad / 2);
        actionButton.addView(actionText);
        row.addView(actionButton);

        LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int margin = DensityUtils.dip2px(context, 16);
        rowParams.setMargins(margin, 0, margin, margin);
        addView(row, rowParams);

        actionButton.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo clickInfo) {
                if (bannerClickListener != null) {
                    bannerClickListener.onButtonClick(view, adInfo, clickInfo);
                }
            }
        });
        setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo clickInfo) {
                if (bannerClickListener != null) {
                    bannerClickListener.onAreaClick(view, adInfo, clickInfo);
                }
            }
        });
    }

    /**
     * Shows the ad: the title and description of its app (else of {@code adDetail}), its icon
     * from the image cache, and the button in {@code themeColor} (none: the default colour).
     */
    public void bindData(AdInfo adInfo, AdDetail adDetail, int themeColor) {
        this.adInfo = adInfo;
        if (adInfo == null) {
            return;
        }
        NativeAd nativeAd = adInfo.getMaterialConfig();
        String title = nativeAd != null ? nativeAd.getTitle() : null;
        if (TextUtils.isEmpty(title) && adDetail != null) {
            title = adDetail.getTitle();
        }
        titleView.setText(title);
        descView.setText(nativeAd != null ? nativeAd.getDesc() : null);
        String iconUrl = nativeAd != null && !TextUtils.isEmpty(nativeAd.getIconUrl())
                ? nativeAd.getIconUrl() : adInfo.getIconUrl();
        if (!TextUtils.isEmpty(iconUrl)) {
            iconView.setImageBitmap(ImageCache.getInstance().getBitmap(iconUrl));
        }
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(themeColor != 0 ? themeColor : Color.BLUE);
        buttonBackground.setCornerRadius(DensityUtils.dip2px(getContext(), 16));
        actionText.setBackground(buttonBackground);
        refreshButton();
    }

    /** Shows on the action button what it does now: open the app once it is installed, else install it. */
    public void refreshButton() {
        NativeAd nativeAd = adInfo == null ? null : adInfo.getMaterialConfig();
        boolean installed = nativeAd != null && CommonHelper.isAppInstalled(getContext(), nativeAd.getPackageName());
        actionText.setText(installed ? R.string.reward_open_ad : R.string.reward_install);
    }

    public void setBannerClickListener(AdInteractionListener listener) {
        this.bannerClickListener = listener;
    }

    /** Takes the listener of the app-info dialog; the banner opens none itself. */
    public void setDialogListener(ShowDismissListener listener) {
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public JSONObject getBtnCompntInfo() {
        return ViewPropertyUtil.buildViewInfoJson(actionButton);
    }
}
