/*
 * A horizontal, centred row of three small text links, each opening app information at a different
 * tab. A tap stores the link's index in selectedIndex, reports a click with the ad data from
 * setAdInfo and calls openPrivacyDialog. That method either starts PrivacyPermissionActivity or
 * builds an AppInfoDialog at that tab, depending on the ad data. The other public methods restyle
 * the three links (shadow, colour, size, underline) or control the dividers between them.
 * setAdInfo must run before a tap for anything to open.
 */
package com.vivo.ad.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobad.host.R;
import com.vivo.mobilead.adinterface.PluginResoures;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.errors.ActivityFinder;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.dialogactivity.PrivacyPermissionActivity;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class PrivacyPermissionLinksView extends LinearLayout {

    private TextView firstLink;
    private TextView secondLink;
    private TextView thirdLink;
    /**
     * Replaced with a new AppInfoDialog on every tap that takes the dialog path.
     */
    private AppInfoDialog dialog;
    /**
     * 0, 1 or 2 for the first, second or third link, set by the click handler just before
     * openPrivacyDialog reads it.
     */
    private int selectedIndex;
    private AdInfo adData;
    private String adSource = "";
    /**
     * Optional, and applied only to dialogs created after it has been set.
     */
    private AppInfoDialog.ShowDismissListener dialogListener;

    public PrivacyPermissionLinksView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Private, so code outside this class can only use the one-argument constructor.
     */
    private PrivacyPermissionLinksView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private PrivacyPermissionLinksView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        //设置居中
        setGravity(Gravity.CENTER);

        firstLink = new TextView(getContext());
        secondLink = new TextView(getContext());
        thirdLink = new TextView(getContext());

        firstLink.setTextColor(Color.parseColor(StringDecryptor.decode(new byte[]{}, 238)));
        firstLink.setText(StringDecryptor.decode(new byte[]{}, 219));
        firstLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);


        secondLink.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 217)));
        secondLink.setText(StringDecryptor.decode(new byte[]{}, 237));
        secondLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);

        thirdLink.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 94)));
        thirdLink.setText(StringDecryptor.decode(new byte[]{}, 208));
        thirdLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);

        LayoutParams text1LayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        text1LayoutParams.gravity = Gravity.CENTER_VERTICAL;
        // 3.5 dp spacing: the first link has only a right margin, the second has both and the
        // third only a left one, giving 7 dp between neighbours.
        text1LayoutParams.rightMargin = DensityUtils.dp2px(getContext(), 3.5f);

        LayoutParams text2LayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        text2LayoutParams.gravity = Gravity.CENTER_VERTICAL;
        text2LayoutParams.leftMargin = DensityUtils.dp2px(getContext(), 3.5f);
        text2LayoutParams.rightMargin = DensityUtils.dp2px(getContext(), 3.5f);

        LayoutParams text3LayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        text2LayoutParams.gravity = Gravity.CENTER_VERTICAL;
        text3LayoutParams.leftMargin = DensityUtils.dp2px(getContext(), 3.5f);

        addView(firstLink, text1LayoutParams);
        addView(secondLink, text2LayoutParams);
        addView(thirdLink, text3LayoutParams);

        firstLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 0;
                // The click is reported before openPrivacyDialog runs, so it is counted even when
                // adData is null and nothing opens.
                AdEventReporter.reportClick(adData, adSource);
                openPrivacyDialog();
            }
        });

        secondLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 1;
                AdEventReporter.reportClick(adData, adSource);
                openPrivacyDialog();
            }
        });

        thirdLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 2;
                AdEventReporter.reportClick(adData, adSource);
                openPrivacyDialog();
            }
        });

        // 7 dp left padding for the whole row; the other sides stay at 0.
        setPadding(DensityUtils.dp2px(getContext(), 7), 0, 0, 0);
    }

    private void openPrivacyDialog() {
        // Returns early when setAdInfo has not supplied data.
        if(adData == null){
            return;
        }

        // When isInited() is true, the activity is started at the tab index. Otherwise a dialog is
        // built over the Activity that ActivityFinder resolves from this view's context.
        if (adData.isInited()){
            PrivacyPermissionActivity.start(getContext(), adData, adSource, selectedIndex);
        }else {
            dialog = new AppInfoDialog(ActivityFinder.findActivity(getContext()), adData, adSource);
            if (dialogListener!=null){
                dialog.setListener(dialogListener);
            }
            // The dialog here has just been built, and showAtTab opens it on the selected link's
            // tab.
            if (!dialog.isShowing()) {
                dialog.showAtTab(selectedIndex);
            }
        }
    }

    /**
     * Applies the same shadow to all three links; the parameters go straight to
     * TextView.setShadowLayer.
     */
    public void setTextShadow(float radius, float dx, float dy, int shadowColor) {
        if (firstLink!=null){
            firstLink.setShadowLayer(radius, dx, dy, shadowColor);
        }
        if (secondLink!=null){
            secondLink.setShadowLayer(radius, dx, dy, shadowColor);
        }
        if (thirdLink!=null){
            thirdLink.setShadowLayer(radius, dx, dy, shadowColor);
        }
    }


    /**
     * 自定义隐私权限链接颜色
     *
     * @param textColor  颜色模板
     * @param textSize   字体大小模板
     */
    public void setLinkStyle(int textColor, int textSize) {
        // Gives each link the colour and dp size, underlines it and clears its margins, then
        // inserts two 1x8 dp divider views with 4 dp margins between the links. Inserting at index
        // 1 gives [first, divider1, second, third], and inserting at index 3 then gives [first,
        // divider1, second, divider2, third]. Each call inserts two new divider views, so every
        // call adds more.
        if (firstLink!=null){
            firstLink.setTextColor(textColor);
            firstLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

            // The paint's colour is also set to textColor, and the underline is switched on
            // through the paint.
            TextPaint paint = firstLink.getPaint();
            //设置文字颜色
            paint.setColor(textColor);
            paint.setAntiAlias(true);
            //设置下划线
            paint.setUnderlineText(true);
            paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);

            // Fresh params with zero margins replace the 3.5 dp ones from initViews, since the
            // dividers now give the spacing.
            LayoutParams text1LayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            text1LayoutParams.gravity = Gravity.CENTER_VERTICAL;
            //布局去除边距
            text1LayoutParams.leftMargin = 0;
            text1LayoutParams.rightMargin = 0;
            firstLink.setLayoutParams(text1LayoutParams);
        }

        Context context = getContext();
        View divider1 = new View(context);
        LayoutParams dividerLayoutParams1 = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        dividerLayoutParams1.leftMargin = DensityUtils.dip2px(context, 4);
        dividerLayoutParams1.rightMargin = DensityUtils.dip2px(context, 4);
        dividerLayoutParams1.gravity = Gravity.CENTER_VERTICAL;
        divider1.setBackgroundColor(Color.parseColor(StringDecryptor.decode(new byte[]{}, 120)));
        addView(divider1, 1, dividerLayoutParams1);

        if (secondLink!=null){
            secondLink.setTextColor(textColor);
            secondLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

            TextPaint paint = secondLink.getPaint();
            //设置文字颜色
            paint.setColor(textColor);
            paint.setAntiAlias(true);
            //设置下划线
            paint.setUnderlineText(true);
            paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);

            LayoutParams text2LayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            text2LayoutParams.gravity = Gravity.CENTER_VERTICAL;
            //布局去除边距
            text2LayoutParams.leftMargin = 0;
            text2LayoutParams.rightMargin = 0;
            secondLink.setLayoutParams(text2LayoutParams);
        }

        View divider2 = new View(context);
        LayoutParams dividerLayoutParams2 = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        dividerLayoutParams2.leftMargin = DensityUtils.dip2px(context, 4);
        dividerLayoutParams2.rightMargin = DensityUtils.dip2px(context, 4);
        dividerLayoutParams2.gravity = Gravity.CENTER_VERTICAL;
        divider2.setBackgroundColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 34)));
        addView(divider2, 3, dividerLayoutParams2);

        if (thirdLink!=null){
            thirdLink.setTextColor(textColor);
            thirdLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

            TextPaint paint = thirdLink.getPaint();
            //设置文字颜色
            paint.setColor(textColor);
            paint.setAntiAlias(true);
            //设置下划线
            paint.setUnderlineText(true);
            paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);

            LayoutParams text3LayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            text3LayoutParams.gravity = Gravity.CENTER_VERTICAL;
            text3LayoutParams.leftMargin = 0;
            text3LayoutParams.rightMargin = 0;
            thirdLink.setLayoutParams(text3LayoutParams);
        }
    }

    /**
     * Must be called before a tap, because openPrivacyDialog returns early while adData is null.
     */
    public void setAdInfo(AdInfo data, String adSource) {
        this.adData = data;
        this.adSource = adSource;
    }

    /**
     * 是否显示链接之间的分隔线
     * @param show
     */
    public void setDividerVisible(boolean show){
        // Uses LinearLayout's own divider drawable, which is separate from the divider views added
        // by setLinkStyle; SHOW_DIVIDER_MIDDLE draws it only between children.
        Drawable divider = PluginResoures.getInstance().getDrawable(getContext(), R.drawable.divider_gray);
        setDividerDrawable(show ? divider : null);
        setShowDividers(show ? SHOW_DIVIDER_MIDDLE : SHOW_DIVIDER_NONE);
    }

    public void setDialogListener(AppInfoDialog.ShowDismissListener listener){
        dialogListener = listener;
    }

    /**
     * Sizes are in dp, the same as setTextSize below.
     */
    public void setPrivacyAndPermissionFontSize(float sizeInDp){
        if (firstLink!=null){
            firstLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeInDp);
        }
        if (secondLink!=null){
            secondLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeInDp);
        }
        if (thirdLink!=null){
            thirdLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeInDp);
        }
    }

    /**
     * Applies one colour to all three links without changing their size or margins.
     */
    public void setTextColor(int color){
        if (firstLink!=null){
            firstLink.setTextColor(color);
        }
        if (secondLink!=null){
            secondLink.setTextColor(color);
        }
        if (thirdLink!=null){
            thirdLink.setTextColor(color);
        }
    }

    /**
     * 设置链接文字大小
     * @param size
     */
    public void setTextSize(float size){
        // Same effect as setPrivacyAndPermissionFontSize, with the size read as dp.
        if (firstLink!=null){
            firstLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
        if (secondLink!=null){
            secondLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
        if (thirdLink!=null){
            thirdLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
    }

}
