/*
 * Builds a single horizontal row of 9dp labels: a left text, a thin divider, a right text that
 * takes the leftover width, a second divider and a PrivacyPermissionLinksView at the end. All
 * children are created in the constructor through initViews, so the fields are set once
 * construction returns. No text is set here, and the link view is protected so subclasses can
 * reach it.
 */
package com.vivo.ad.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdGenerator;

import crypto.StringDecoderA;
import crypto.StringDecoderB;

public class CompactPrivacyBar extends LinearLayout {
    private TextView leftText;
    private TextView rightText;
    protected PrivacyPermissionLinksView privacyLink;

    public CompactPrivacyBar(Context context) {
        this(context, null);
    }

    public CompactPrivacyBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompactPrivacyBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DensityUtils.dp2px(context, 147.0F);
        // The bar wraps its content in both directions, and the 6dp top padding below is the only
        // spacing above the row.
        super.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setPadding(0, DensityUtils.dip2px(getContext(), 6), 0, 0);
        setGravity(Gravity.CENTER_VERTICAL);
        initViews();
    }

    private void initViews(){
        setOrientation(LinearLayout.HORIZONTAL);
        privacyLink = new PrivacyPermissionLinksView(getContext());
        setBottomPrivacy(getContext());
    }

    private void setBottomPrivacy(Context context) {
        leftText = new TextView(context);
        leftText.setTextColor(ColorUtils2.parseColorStateList(StringDecoderB.decode(new byte[]{}, 168)));
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        // The left text is added with default params and no weight, so it keeps its text width and
        // is measured before the weighted right text.
        addView(leftText);

        //分割线
        View divideLineTv = new View(context);
        // Each divider is 1dp wide and 8dp tall, with 4dp margins on both sides, and is centred
        // vertically in the row.
        LayoutParams dividedParams = new LayoutParams(
                DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        dividedParams.leftMargin = DensityUtils.dip2px(context, 4);
        dividedParams.rightMargin = DensityUtils.dip2px(context, 4);
        dividedParams.gravity = Gravity.CENTER_VERTICAL;
        divideLineTv.setBackgroundColor(Color.parseColor(StringDecoderA.decode(new byte[]{}, 37)));
        addView(divideLineTv, dividedParams);
        // Weight 1 gives the right text whatever width the other children leave. Single line with
        // end ellipsis truncates text that doesn't fit instead of wrapping the bar.
        LayoutParams rightParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);
        rightText = new TextView(getContext());
        rightText.setTextColor(ColorUtils2.parseColorStateList(StringDecoderB.decode(new byte[]{}, 123)));
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        rightText.setEllipsize(TextUtils.TruncateAt.END);
        rightText.setSingleLine();
        rightText.setLayoutParams(rightParams);
        addView(rightText);

        //分割线
        View divideLineTv2 = new View(context);
        LayoutParams dividedParams2 = new LayoutParams(
                DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        dividedParams2.leftMargin = DensityUtils.dip2px(context, 4);
        dividedParams2.rightMargin = DensityUtils.dip2px(context, 4);
        dividedParams2.gravity = Gravity.CENTER_VERTICAL;
        divideLineTv2.setBackgroundColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 203)));
        addView(divideLineTv2, dividedParams2);

        privacyLink = new PrivacyPermissionLinksView(getContext());
        // The link colour is set separately from the labels, and its size of 9 matches their 9dp
        // text.
        privacyLink.setLinkStyle(Color.parseColor(StringDecoderA.decode(new byte[]{}, 197)), 9);
        // A generated id gives the link view a distinct id at runtime.
        privacyLink.setId(IdGenerator.generateId());
        addView(privacyLink);
    }

    @Override
    public void onMeasure(int paramInt1, int paramInt2){
        super.onMeasure(paramInt1, paramInt2);
    }
}
