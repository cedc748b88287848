/*
 * Shows a small two-row strip of app details: a first row with the title, the download URL and a
 * prefixed logo URL separated by thin dividers, and a second row of three underlined tabs.
 * bindData stores the ad and extra info and fills the text from the ad's material config. Tapping
 * a tab records its index, reports a click with the stored values and opens an AppInfoDialog on
 * that tab. Other taps go to onClick, which packs the base class's click coordinates into an
 * AdClickInfo for the listener the base class holds.
 */
package com.vivo.ad.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.NativeAd;
import com.vivo.ad.widget.AdSimpleClickView;
import com.vivo.ad.widget.AppInfoDialog;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.unified.base.errors.ActivityFinder;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdGenerator;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class FiveElementView extends AdSimpleClickView implements S15View {
    private AppInfoDialog appInfoDialog;
    private LinearLayout infoRow;
    private TextView titleView;
    private TextView downloadUrlView;
    private TextView logoUrlView;
    private LinearLayout tabRow;
    private TextView firstTabView;
    private TextView secondTabView;
    private TextView thirdTabView;
    private AdInfo adInfo;
    private String extraInfo;
    /**
     * Index of the tab last tapped (0, 1 or 2); it starts at 0 and is kept when a click matches no
     * tab id.
     */
    private int selectedTab;
    private String presetText = StringDecryptor.decryptString(new byte[]{}, 241);
    private String presetHint = StringDecryptor.decryptString(new byte[]{}, 156);
    private String presetLabel = StringDecryptor.decryptString(new byte[]{}, 136);
    // Remembers the tapped tab and opens the app info dialog on it
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Tabs are told apart by the ids generated in the constructor, which is why each tab
            // gets an id before its listener.
            int id = view.getId();
            if (id == FiveElementView.this.firstTabView.getId()) {
                FiveElementView.this.selectedTab = 0;
            } else if (id == FiveElementView.this.secondTabView.getId()) {
                FiveElementView.this.selectedTab = 1;
            } else if (id == FiveElementView.this.thirdTabView.getId()) {
                FiveElementView.this.selectedTab = 2;
            }
            // The click is reported before showPopup, so it is reported even when showPopup
            // returns early because adInfo is null.
            AdEventReporter.reportClick(FiveElementView.this.adInfo, FiveElementView.this.extraInfo);
            FiveElementView.this.showPopup();
        }
    };

    public FiveElementView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        this.infoRow = new LinearLayout(context);
        this.infoRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(this.infoRow, layoutParams);
        this.titleView = new TextView(context);
        // The info row caps widths at 90dp, 180dp and 90dp; the last item is added without a
        // divider, so dividers appear only between items.
        addTabView(context, this.titleView, 90, this.infoRow, true, false);
        this.downloadUrlView = new TextView(context);
        addTabView(context, this.downloadUrlView, 180, this.infoRow, true, false);
        this.logoUrlView = new TextView(context);
        addTabView(context, this.logoUrlView, 90, this.infoRow, false, false);
        this.tabRow = new LinearLayout(context);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        this.tabRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(this.tabRow, layoutParams);
        this.firstTabView = new TextView(context);
        this.firstTabView.setId(IdGenerator.generateId());
        this.firstTabView.setOnClickListener(this.tabClickListener);
        // A max width of 0 leaves tabs unbounded; tabs are underlined, and only the third has no
        // trailing divider.
        addTabView(context, this.firstTabView, 0, this.tabRow, true, true);
        this.secondTabView = new TextView(context);
        this.secondTabView.setId(IdGenerator.generateId());
        this.secondTabView.setOnClickListener(this.tabClickListener);
        addTabView(context, this.secondTabView, 0, this.tabRow, true, true);
        this.thirdTabView = new TextView(context);
        this.thirdTabView.setId(IdGenerator.generateId());
        this.thirdTabView.setOnClickListener(this.tabClickListener);
        addTabView(context, this.thirdTabView, 0, this.tabRow, false, true);
    }

    public void bindData(AdInfo adInfo, String str) {
        this.adInfo = adInfo;
        this.extraInfo = str;
        // adInfo must be non-null here. A null material config leaves the info row's text
        // unchanged, but the three tab labels are still set.
        NativeAd materialConfig = adInfo.getMaterialConfig();
        if (materialConfig != null) {
            this.titleView.setText(materialConfig.getTitle());
            this.downloadUrlView.setText(materialConfig.getDownloadUrl());
            this.logoUrlView.setText(StringDecryptor.decryptString(new byte[]{}, 243) + materialConfig.getLogoUrl());
        }
        this.firstTabView.setText(StringDecryptor.decryptString(new byte[]{}, 23));
        this.secondTabView.setText(StringDecoderB.decodeString(new byte[]{}, 71));
        this.thirdTabView.setText(StringDecoderB.decodeString(new byte[]{}, 196));
    }

    /**
     * Returns early with no ad bound; otherwise a new dialog is built for the activity found from
     * this view's context, replacing any earlier reference, and opened at selectedTab.
     */
    private void showPopup() {
        if (this.adInfo == null) {
            return;
        }
        this.appInfoDialog = new AppInfoDialog(ActivityFinder.findActivity(getContext()), this.adInfo, this.extraInfo);
        if (!this.appInfoDialog.isShowing()) {
            this.appInfoDialog.showAtTab(this.selectedTab);
        }
    }

    /**
     * Styles a 9dp grey single-line label that ends in an ellipsis, caps its width only when
     * maxWidthDp is above 0, and adds it to parent, followed by a divider when withDivider is
     * true.
     */
    private void addTabView(Context context, TextView textView, int maxWidthDp, LinearLayout parent, boolean withDivider, boolean underline) {
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        if (maxWidthDp > 0) {
            textView.setMaxWidth(DensityUtils.dip2px(context, maxWidthDp));
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0f);
        textView.setTextColor(Color.GRAY);
        if (underline) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        parent.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (withDivider) {
            // The same 6dp value is the divider's height and the margin on each side of it, and
            // the divider is 1dp wide.
            int dp2px = DensityUtils.dp2px(context, 6.0f);
            View view = new View(context);
            view.setBackgroundColor(Color.parseColor(StringDecoderB.decodeString(new byte[]{}, 187)));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1.0f), dp2px);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.setMargins(dp2px, 0, dp2px, 0);
            parent.addView(view, layoutParams);
        }
    }

    @Override
    public void onClick(View view) {
        // The click info carries the raw and local tap coordinates plus the area and jump flag
        // that NativeManager gives for the tapped view; nothing is reported when no listener is
        // set.
        AdClickInfo adClickInfo = AdClickInfo.create(this.clickRawX, this.clickRawY, this.clickX, this.clickY, false, ClickSource.source).setArea(NativeManager.getInstance().getArea(view)).setHandlerJump(NativeManager.getInstance().handlerJump(view));
        if (this.adClickListener != null) {
            this.adClickListener.onClick(view, adClickInfo);
        }
    }
}
