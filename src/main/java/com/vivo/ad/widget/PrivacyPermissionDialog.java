/*
 * A full-screen, title-less dialog with rounded corners that shows a title, up to five lines of
 * caller-supplied text and two buttons side by side. The constructor sets up the window and builds
 * the whole view tree once. setContent, setAdInfo and setDataTag then supply the text, the click
 * listener, the ad data and the tag used when the confirm button is pressed. The left button only
 * dismisses, while the confirm button dismisses, forwards the click to the caller's listener and
 * reports an event. autoDismiss records which button closed the dialog, and callers read it
 * through isAutoDismiss.
 */
package com.vivo.ad.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.clickview.ViewPropertyClickView;
import com.vivo.mobilead.util.ActivityUtils;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ShowCallback;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class PrivacyPermissionDialog extends Dialog {
    private float[] cornerRadii;
    /**
     * Field initializers run after the Dialog super constructor, so getContext() is already usable
     * here. The constructor body reads this radius (20 dp in pixels) to build cornerRadii.
     */
    private float cornerRadius = DensityUtils.dp2px(getContext(), 20);
    private TextView contentView;
    private AdWidgetClickListener adClickListener;
    /**
     * True until the confirm button sets it false, and the left button sets it back to true.
     * Dismissal by the back key or an outside touch leaves the last value in place.
     */
    private boolean autoDismiss = true;
    /**
     * The constructor's context, kept so show() can pass it to ActivityUtils.safeShow.
     */
    private Context context;
    private String dataTag;
    private AdInfo adData;
    private String adSource;

    public PrivacyPermissionDialog(@NonNull Context context) {
        this(context, 0);
    }

    public PrivacyPermissionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // 全屏无标题设置
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The requestWindowFeature call above must stay before setContentView below, because
        // Android rejects feature requests once content has been added.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setFitsSystemWindows(true);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //圆角处理
        float x = cornerRadius;
        // Eight values, one x/y pair for each corner, as GradientDrawable.setCornerRadii expects.
        // The array must be filled before createContentLayout, which reads it for the background.
        cornerRadii = new float[]{x,x,x,x,x,x,x,x};
        // A transparent window background lets the rounded content background show through instead
        // of a rectangular window frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout contentLayout = createContentLayout();
        setContentView(contentLayout);

        window.setAttributes(lp);

        // 设置点击弹窗外部是否取消
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Returns a solid fill with per-corner radii, passing the array to GradientDrawable as given.
     */
    private Drawable createBackground(int colorInt, float[] cornerRadii) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(colorInt);
        gradientDrawable.setCornerRadii(cornerRadii);
        return gradientDrawable;
    }

    /**
     * Builds a vertical tree of the title (40 dp top margin), contentView and a 46 dp button row,
     * all sharing 28 dp side margins. contentView is stored in the field so setContent can fill it
     * later. Called once, from the constructor.
     */
    private LinearLayout createContentLayout() {
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.setBackgroundDrawable(createBackground(Color.parseColor(StringDecoderB.decode(new byte[]{}, 127)), cornerRadii));
        TextView titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setText(StringDecryptor.decode(new byte[]{}, 72));
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setTextColor(0xFF171616);

        int margin = DensityUtils.dip2px(getContext(), 28f);
        LinearLayout.LayoutParams titleViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleViewLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 40f);
        titleViewLayoutParams.leftMargin = margin;
        titleViewLayoutParams.rightMargin = margin;
        contentLayout.addView(titleView, titleViewLayoutParams);

        contentView = new TextView(getContext());
        contentView.setTextColor(Color.BLACK);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // Any text passed to setContent beyond five lines is not shown.
        contentView.setMaxLines(5);

        LinearLayout.LayoutParams contentViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        contentViewLayoutParams.leftMargin = margin;
        contentViewLayoutParams.rightMargin = margin;
        contentViewLayoutParams.topMargin = margin;
        contentLayout.addView(contentView, contentViewLayoutParams);

        LinearLayout buttonView = new LinearLayout(getContext());
        buttonView.setOrientation(LinearLayout.HORIZONTAL);

        TextView gnButton = new TextView(getContext());
        gnButton.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 221)));
        gnButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        gnButton.setText(StringDecoderB.decode(new byte[]{}, 37));
        gnButton.setGravity(Gravity.CENTER);
        gnButton.setIncludeFontPadding(false);
        // Left button: marks the dismissal as automatic and closes the dialog without notifying
        // adClickListener or reporting an event.
        gnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoDismiss = true;
                PrivacyPermissionDialog.this.dismiss();
            }
        });

        ViewPropertyClickView confirmButton = new ViewPropertyClickView(getContext());
        confirmButton.setTextColor(Color.parseColor(StringDecryptor.decode(new byte[]{}, 233)));
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        confirmButton.setText(StringDecryptor.decode(new byte[]{}, 91));
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setIncludeFontPadding(false);
        // ViewPropertyClickView hands over an AdClickInfo with each click; this listener handles
        // the confirm path.
        confirmButton.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View v, AdClickInfo adClickInfo) {
                // 发起 adClick 跳转
                // 隐藏弹窗
                autoDismiss = false;
                // autoDismiss is set false before dismiss(), so any code that reacts to the
                // dismissal by calling isAutoDismiss sees false.
                PrivacyPermissionDialog.this.dismiss();
                if(adClickListener != null){
                    // tag the view before forwarding the click
                    v.setTag(538120240, 538120240);
                    // The info may be null. The tag is attached only when the info exists, and the
                    // listener still receives the null.
                    if(adClickInfo != null){
                        adClickInfo.setDataTag(dataTag);
                    }
                    adClickListener.onClick(v, adClickInfo);
                }

                // Reported whether or not a listener was set. It uses the values from setAdInfo,
                // which are null if that method was never called.
                AdEventReporter.report(adData, adSource, 4, 1);

            }
        });

        LinearLayout.LayoutParams gnButtonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The two 0.5 weights split the row's width evenly between the buttons, with 10 dp on each
        // side of the gap, 20 dp in total.
        gnButtonLayoutParams.weight = 0.5f;
        gnButtonLayoutParams.rightMargin = DensityUtils.dip2px(getContext(), 10);
        LinearLayout.LayoutParams confirmButtonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        confirmButtonLayoutParams.weight = 0.5f;
        confirmButtonLayoutParams.leftMargin = DensityUtils.dip2px(getContext(), 10);
        buttonView.addView(gnButton, gnButtonLayoutParams);
        buttonView.addView(confirmButton, confirmButtonLayoutParams);

        LinearLayout.LayoutParams buttonViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 46));
        buttonViewLayoutParams.weight = 1;
        buttonViewLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 32);
        buttonViewLayoutParams.bottomMargin = DensityUtils.dip2px(getContext(), 16);
        buttonViewLayoutParams.leftMargin = margin;
        buttonViewLayoutParams.rightMargin = margin;
        contentLayout.addView(buttonView, buttonViewLayoutParams);

        return contentLayout;
    }

    public void setAdInfo(AdInfo data, String adSource) {
        this.adData = data;
        this.adSource = adSource;
    }

    public void setDataTag(String dataTag) {
        this.dataTag = dataTag;
    }

    /**
     * contentView is created in the constructor, so the text is always applied here. The listener
     * replaces any earlier one and is used only by the confirm button.
     */
    public void setContent(String content, AdWidgetClickListener listener){
        if(contentView != null){
            contentView.setText(content);
        }
        adClickListener = listener;
    }

    public boolean isAutoDismiss(){
        return autoDismiss;
    }

    @Override
    public void show() {
        // Does nothing if the dialog is already visible. Otherwise ActivityUtils.safeShow does the
        // showing, and its callback calls Dialog.show through super so it does not re-enter this
        // override.
        if(!isShowing()){
            ActivityUtils.safeShow(new ShowCallback() {
                @Override
                public void show() {
                    PrivacyPermissionDialog.super.show();
                }
            }, context);
        }
    }
}
