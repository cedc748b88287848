package com.vivo.ad.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.ad.dialog.DislikeDialog;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.listener.ViewClickListener;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.errors.ActivityFinder;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.v1.cache.ResourceLoader;
import com.vivo.mobilead.util.v1.cache.callback.LoadCallback;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

public class AdTagView extends LinearLayout {

    private AdInfo adInfo;
    private String sourceName;
    private TextView textView;
    private ImageView logoView;

    private DialogInterface.OnShowListener externalShowListener;
    private DialogInterface.OnDismissListener externalDismissListener;

    private boolean showing;

    private ImageView arrowView;

    private final int backgroundColor = Color.parseColor(StringDecoderB.decode(new byte[]{}, 197)
    );
    private final int textColor = Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 64));

    public AdTagView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setTag(StringDecoderB.decode(
                new byte[]{}, 109));
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        int hPadding = DensityUtils.dp2px(getContext(), 4);
        int vPadding = DensityUtils.dp2px(getContext(), 2);
        setPadding(hPadding, vPadding, hPadding, vPadding);

        textView = new TextView(getContext());
        textView.setMaxLines(1);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        textView.setTextColor(textColor);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        arrowView = new ImageView(getContext());
        arrowView.setVisibility(GONE);
        arrowView.setScaleType(ImageView.ScaleType.FIT_XY);
        Drawable drawable = ResourceUtils.getDrawable(
                getContext(), StringDecoderB.decode(new byte[]{}, 227));
        arrowView.setImageDrawable(drawable);
        LayoutParams params = new LayoutParams(DensityUtils.dp2px(getContext(), 6.5F), DensityUtils.dp2px(getContext(), 3.73F));
        params.leftMargin = DensityUtils.dip2px(getContext(), 2);
        addView(arrowView, params);
        setOnClickListener(clickListener);
        setBackgroundStyle(backgroundColor, null);
    }

    public void setBackgroundStyle(int backgroundColor, float[] radius) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadii(radius);
        setBackground(background);
    }

    public void bind(AdInfo adInfo, String sourceName, DialogInterface.OnShowListener externalShowListener,
                     DialogInterface.OnDismissListener externalDismissListener) {
        if (adInfo == null) {
            return;
        }
        this.externalShowListener = externalShowListener;
        this.externalDismissListener = externalDismissListener;
        this.sourceName = sourceName;
        this.adInfo = adInfo;
        loadLogo();
    }

    private void loadLogo() {
        if (adInfo == null) {
            return;
        }
        Bitmap bitmap = ImageCache.getInstance().getBitmap(adInfo.getCreativeId());
        if (bitmap == null) {
            ResourceLoader.getInstance().load(adInfo.getCreativeId(), new LoadCallback() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    setContent(bitmap, adInfo.getReportUrl(), adInfo.getErrorMessage());
                }

                @Override
                public void onError(GalbeTecError error) {
                    setContent(null, adInfo.getReportUrl(), adInfo.getErrorMessage());
                }
            });
        } else {
            setContent(bitmap, adInfo.getReportUrl(), adInfo.getErrorMessage());
        }
    }

    private boolean disabled = false;

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (disabled) {
                showToast();
                return;
            }
            Context activity = ActivityFinder.findActivity(getContext());
            new DislikeDialog.Builder(activity)
                    .setAdSource(sourceName)
                    .setData(adInfo)
                    .setOnDismissListener(internalDismissListener)
                    .setOnShowListener(internalShowListener)
                    .setCallback(clickCallback)
                    .show();
        }
    };

    private void showToast() {
        Toast toast = Toast.makeText(getContext(), StringDecryptor.decryptString(new byte[]{}, 224), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private DialogInterface.OnShowListener internalShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            showing = true;
            if (externalShowListener != null) {
                externalShowListener.onShow(dialog);
            }

        }
    };

    private DialogInterface.OnDismissListener internalDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            showing = false;
            if (externalDismissListener != null) {
                externalDismissListener.onDismiss(dialog);
            }
        }
    };

    private DislikeDialog.ReasonCallback clickCallback = new DislikeDialog.ReasonCallback() {
        @Override
        public void onDislike(String reason) {
            disabled = true;

        }
    };

    public void setContent(Bitmap imageUrl, String jumpUrl, String text) {
        updateContent(imageUrl, jumpUrl, text);
    }

    public void updateContent(Bitmap imageUrl, String jumpUrl, String text) {
        if (text == null) {
            text = "";
        }
        if (imageUrl == null) {
            if (!TextUtils.isEmpty(jumpUrl)) {
                text = jumpUrl + text;
            }

            if (logoView != null) {
                logoView.setVisibility(GONE);
            }
        } else {
            if (logoView == null) {
                int imageSize = DensityUtils.dp2px(getContext(), 11);
                logoView = new ImageView(getContext());
                logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                LayoutParams params = new LayoutParams(imageSize, imageSize);
                params.rightMargin = DensityUtils.dp2px(getContext(), 3);
                addView(logoView, 0, params);
            }
            logoView.setImageBitmap(imageUrl);
            logoView.setVisibility(VISIBLE);
        }
        if (text.length() > 10) {
            text = text.substring(0, 10) + StringDecryptor.decryptString(new byte[]{}, 224);
        }
        textView.setText(text);
        if (adInfo != null && adInfo.getImages() != null && adInfo.getImages().size() > 0) {
            arrowView.setVisibility(VISIBLE);
        } else {
            arrowView.setVisibility(GONE);
        }
    }

    public void setTagBackground(GradientDrawable drawable) {
        setBackground(drawable);
    }
}
