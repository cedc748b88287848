/*
 * Renders one row of app details under an ad: developer, privacy version and size labels separated
 * by 1dp dividers, followed by a PrivacyPermissionLinksView. The constructor builds every child.
 * bindAd then fills the labels from an AdInfo, or hides the whole bar when the ad has no app info.
 * applyShadow, setTextColor and setTextSize restyle the three labels and the link view together,
 * and none of them touch the text, so they work before or after bindAd.
 */
package com.vivo.ad.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.NativeAd;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdGenerator;

import crypto.StringDecoderA;
import crypto.StringDecoderB;

public class PrivacyBar extends LinearLayout {
   private TextView developerText;
   private TextView versionText;
   private TextView sizeText;
   protected PrivacyPermissionLinksView privacyLink;


   public PrivacyBar(Context context){
       this(context, null);
   }

   public PrivacyBar(Context paramContext, @Nullable AttributeSet attributeSet){
       this(paramContext, attributeSet, 0);
   }

    public PrivacyBar(Context paramContext, @Nullable AttributeSet attributeSet, int paramInt){
       super(paramContext, attributeSet, paramInt);
       super.setLayoutParams(new LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
       setGravity(Gravity.CENTER_VERTICAL);
       initViews();
   }

    private void initViews(){
       setOrientation(LinearLayout.HORIZONTAL);
       privacyLink = new PrivacyPermissionLinksView(getContext());
       setBottomPrivacy(getContext());
    }

    private void setBottomPrivacy(Context context) {
        //开发者
        LayoutParams developerParams = new LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        developerText = new TextView(getContext());
        developerText.setTextColor(ColorUtils2.parseColorStateList(StringDecoderB.decode(new byte[]{}, 146)));
        developerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        developerText.setEllipsize(TextUtils.TruncateAt.END);
        developerText.setMaxEms(6);
        developerText.setSingleLine();
        developerText.setLayoutParams(developerParams);
        addView(developerText);

        //分割线
        View divideLineTv = new View(context);
        LayoutParams dividedParams = new LayoutParams(
                DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        dividedParams.leftMargin = DensityUtils.dip2px(context, 4);
        dividedParams.rightMargin = DensityUtils.dip2px(context, 4);
        dividedParams.gravity = Gravity.CENTER_VERTICAL;
        divideLineTv.setBackgroundColor(Color.parseColor(StringDecoderA.decode(new byte[]{}, 43)));
        addView(divideLineTv, dividedParams);
        //隐私版本
        versionText = new TextView(context);
        versionText.setTextColor(ColorUtils2.parseColorStateList(StringDecoderA.decode(new byte[]{}, 81)));
        versionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        versionText.setMaxEms(7);
        versionText.setSingleLine();
        addView(versionText);

        //分割线
        View divideLineTv2 = new View(context);
        LayoutParams dividedParams2 = new LayoutParams(
                DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        dividedParams2.leftMargin = DensityUtils.dip2px(context, 4);
        dividedParams2.rightMargin = DensityUtils.dip2px(context, 4);
        dividedParams2.gravity = Gravity.CENTER_VERTICAL;
        divideLineTv2.setBackgroundColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 189)));
        addView(divideLineTv2, dividedParams2);

        //包大小
        sizeText = new TextView(context);
        sizeText.setTextColor(ColorUtils2.parseColorStateList(StringDecoderB.decode(new byte[]{}, 19)));
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        sizeText.setMaxEms(5);
        sizeText.setSingleLine();
        addView(sizeText);

        //分割线
        View divideLineTv3 = new View(context);
        // This last divider has only a left margin, so the link view sits directly against it.
        LayoutParams dividedParams3 = new LayoutParams(
                DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        dividedParams3.leftMargin = DensityUtils.dip2px(context, 4);
        dividedParams3.gravity = Gravity.CENTER_VERTICAL;
        divideLineTv3.setBackgroundColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 236)));
        addView(divideLineTv3, dividedParams3);

        // The privacyLink field is reassigned here to this instance, which is the one added to the
        // layout and used by bindAd and the styling methods.
        privacyLink = new PrivacyPermissionLinksView(getContext());
        privacyLink.setLinkStyle(Color.parseColor(StringDecoderA.decode(new byte[]{}, 79)), 9);
        privacyLink.setId(IdGenerator.generateId());
        addView(privacyLink);
    }

    public void bindAd(com.vivo.ad.model.AdInfo adInfo, String moduleType) {
        // The ad info reaches the link view before the app-info check, so the links receive it
        // even when the bar is then hidden.
        privacyLink.setAdInfo(adInfo, moduleType);
        if(AdCheckUtil.hasAppInfo(adInfo)) {
            NativeAd nativeAd = adInfo.getMaterialConfig();
            setVisibility(View.VISIBLE);
            // The getTimestamp2 value is divided by 1024 and truncated, with a floor of 1 so it
            // never shows as 0. For example, 3145728 gives 3072, while 512 gives 0 and is shown as
            // 1.
            int sizeValue = (int) (nativeAd.getTimestamp2() / 1024);
            int sizeShow = sizeValue > 0? sizeValue : 1;
            sizeText.setText(sizeShow + StringDecoderB.decode(new byte[]{}, 31));
            // The developer label shows getDownloadUrl, and the version label shows a fixed prefix
            // plus getLogoUrl, both read from the NativeAd material config.
            developerText.setText(nativeAd.getDownloadUrl());
            versionText.setText(StringDecoderA.decode(new byte[]{}, 56) + nativeAd.getLogoUrl());
        } else {
            // GONE rather than INVISIBLE, so a bar without app info takes no space in its parent.
            setVisibility(View.GONE);
        }
    }

    /**
     * Applies the same shadow geometry to all four children: a 1dp blur radius, no horizontal
     * offset and a 1dp downward offset, each with its own colour.
     */
    public void applyShadow(){
        privacyLink.setTextShadow(DensityUtils.dp2px(getContext(), 1), 0, DensityUtils.dp2px(getContext(), 1)
                , Color.parseColor(StringDecoderA.decode(new byte[]{}, 180)));
        developerText.setShadowLayer(DensityUtils.dp2px(getContext(), 1), 0, DensityUtils.dp2px(getContext(), 1)
                , Color.parseColor(StringDecoderB.decode(new byte[]{}, 150)));
        versionText.setShadowLayer(DensityUtils.dp2px(getContext(), 1), 0, DensityUtils.dp2px(getContext(), 1)
                , Color.parseColor(StringDecoderB.decode(new byte[]{}, 230)));
        sizeText.setShadowLayer(DensityUtils.dp2px(getContext(), 1), 0, DensityUtils.dp2px(getContext(), 1)
                , Color.parseColor(StringDecoderB.decode(new byte[]{}, 226)));
    }

    @Override
    public void onMeasure(int paramInt1, int paramInt2){
        super.onMeasure(paramInt1, paramInt2);
    }

    public void setDialogListener(AppInfoDialog.ShowDismissListener listener) {
        privacyLink.setDialogListener(listener);
    }

    /**
     * Replaces the separate label colours set at construction with one colour for every label and
     * the links. The dividers keep their own colours.
     */
    public void setTextColor(int color) {
        developerText.setTextColor(color);
        versionText.setTextColor(color);
        sizeText.setTextColor(color);
        privacyLink.setTextColor(color);
    }

    /**
     * Label sizes are taken in dp, matching the 9dp default set at construction.
     */
    public void setTextSize(float size) {
        developerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        versionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,size);
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,size);
        privacyLink.setTextSize(size);
    }

}
