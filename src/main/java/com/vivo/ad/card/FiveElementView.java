package com.vivo.ad.card;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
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
    private int selectedTab;
    private String presetText = StringDecryptor.decryptString(new byte[]{}, 241);
    private String presetHint = StringDecryptor.decryptString(new byte[]{}, 156);
    private String presetLabel = StringDecryptor.decryptString(new byte[]{}, 136);
    // Remembers the tapped tab and opens the app info dialog on it
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == FiveElementView.this.firstTabView.getId()) {
                FiveElementView.this.selectedTab = 0;
            } else if (id == FiveElementView.this.secondTabView.getId()) {
                FiveElementView.this.selectedTab = 1;
            } else if (id == FiveElementView.this.thirdTabView.getId()) {
                FiveElementView.this.selectedTab = 2;
            }
            AdEventReporter.reportClick(FiveElementView.this.adInfo, FiveElementView.this.extraInfo);
            FiveElementView.this.showPopup();
        }
    };

    public FiveElementView(Context context) {
        super(context);
        setOrientation(1);
        setGravity(1);
        this.infoRow = new LinearLayout(context);
        this.infoRow.setOrientation(0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 1;
        addView(this.infoRow, layoutParams);
        this.titleView = new TextView(context);
        addTabView(context, this.titleView, 90, this.infoRow, true, false);
        this.downloadUrlView = new TextView(context);
        addTabView(context, this.downloadUrlView, 180, this.infoRow, true, false);
        this.logoUrlView = new TextView(context);
        addTabView(context, this.logoUrlView, 90, this.infoRow, false, false);
        this.tabRow = new LinearLayout(context);
        layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 1;
        this.tabRow.setOrientation(0);
        addView(this.tabRow, layoutParams);
        this.firstTabView = new TextView(context);
        this.firstTabView.setId(IdGenerator.generateId());
        this.firstTabView.setOnClickListener(this.tabClickListener);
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

    private void showPopup() {
        if (this.adInfo == null) {
            return;
        }
        this.appInfoDialog = new AppInfoDialog(ActivityFinder.findActivity(getContext()), this.adInfo, this.extraInfo);
        if (!this.appInfoDialog.isShowing()) {
            this.appInfoDialog.showAtTab(this.selectedTab);
        }
    }

    private void addTabView(Context context, TextView textView, int i, LinearLayout linearLayout, boolean z, boolean z2) {
        TextView textView2 = textView;
        textView2.setSingleLine(true);
        textView2.setEllipsize(TextUtils.TruncateAt.END);
        if (i > 0) {
            textView2.setMaxWidth(DensityUtils.dip2px(context, (float) i));
        }
        textView2.setTextSize(1, 9.0f);
        textView2.setTextColor(-7829368);
        if (z2) {
            textView2.setPaintFlags(textView.getPaintFlags() | 8);
        }
        linearLayout.addView(textView2, new LinearLayout.LayoutParams(-2, -2));
        if (z) {
            int dp2px = DensityUtils.dp2px(context, 6.0f);
            View view = new View(context);
            String decodeString = StringDecoderB.decodeString(new byte[]{}, 187);
            view.setBackgroundColor(Color.parseColor(decodeString));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1.0f), dp2px);
            layoutParams.gravity = 17;
            layoutParams.setMargins(dp2px, 0, dp2px, 0);
            linearLayout.addView(view, layoutParams);
        }
    }

    @Override
    public void onClick(View view) {
        AdClickInfo adClickInfo = AdClickInfo.create(this.clickRawX, this.clickRawY, this.clickX, this.clickY, false, ((ClickSource) null).source).setArea(NativeManager.getInstance().getArea(view)).setHandlerJump(NativeManager.getInstance().handlerJump(view));
        if (this.adClickListener != null) {
            this.adClickListener.onClick(view, adClickInfo);
        }
    }
}
