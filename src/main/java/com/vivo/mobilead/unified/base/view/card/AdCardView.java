/*
 * Shows an ad as a rounded card with the icon on the left, the action button on the right, and a
 * single-line title and description stacked between them. bindData stores the ad, rebuilds every
 * child view through initViews, fills in the text and icon, and then reports exposure. initViews
 * picks a compact or standard size from the device type, the ad's skip-delay value and the scene,
 * and it places the card according to screen orientation. onTouchEvent keeps the release
 * coordinates, and the whole-card click listener set by setBtnClick passes them on. setScene must
 * run before bindData because both the layout and the exposure report read scene.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.NativeAd;
import com.vivo.ad.card.DrawableUtil;
import com.vivo.ad.view.AdShapeView;
import com.vivo.mobilead.base.BaseAdView;
import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.clickview.NativeClickView2;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.AdDescUtils;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdExposureUtils;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.ScreenUtil;
import com.vivo.mobilead.util.v1.cache.ResourceLoader;
import com.vivo.mobilead.util.v1.cache.callback.LoadCallback;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

import org.json.JSONObject;

/**
 * 卡片视图
 */
public class AdCardView extends BaseAdView implements S1View {

    /**
     * Set through setScene. initViews reads it to choose the compact layout and the special-style
     * placement, and bindData passes it to exposure reporting.
     */
    private int scene;
    private AdShapeView iconView;
    private TextView titleView, descView;
    private NativeClickView2 actionButton;
    private AdInfo adModel;
    /**
     * Hold the point of the most recent ACTION_UP, both on screen and relative to this view. The
     * whole-card click packs them into AdClickInfo, and they stay zero until the first release.
     */
    private int downRawX, downRawY, downX, downY;
    private String hintText = StringDecoderB.decrypt(new byte[]{}, 68), labelText = StringDecoderB.decrypt(new byte[]{}, 231), tagText = StringDecryptor.decrypt(new byte[]{}, 201);

    public AdCardView(Context context) {
        super(context);
    }

    public static AdCardView create(Context ctx) {
        AdCardView view = new AdCardView(ctx);
        return view;
    }

    /** Binds the card's ad again ({@code animate}, {@code force}: as the page asks; the card redraws whole). */
    public void refresh(boolean animate, boolean force) {
        // Does nothing until an ad has been bound. removeAllViews is required because initViews
        // adds a fresh set of children on every call, so the old ones would otherwise pile up
        // beside the new ones.
        if (adModel != null) {
            removeAllViews();
            bindData(adModel);
        }
    }

    /**
     * A null ad is ignored and the previously bound ad stays. Because initViews recreates the
     * children, the view fields point to new instances after each call.
     */
    public void bindData(AdInfo adModel) {
        if (adModel == null) {
            return;
        }
        this.adModel = adModel;

        initViews();

        // With app info, the title comes from the material config and stays empty if there is no
        // material. Without app info, the app name is used.
        if (AdCheckUtil.hasAppInfo(this.adModel)) {
            NativeAd material = this.adModel.getMaterialConfig();
            if (material != null) {
                titleView.setText(material.getTitle());
            }
        } else {
            titleView.setText(AdInfoUtils.getAppName(adModel));
        }
        // compactLayout has just been set by initViews, so the title binding report runs only for
        // the standard layout and depends on this call order.
        if (!compactLayout) {
            AdReporter.bindTitle(getContext(), adModel, titleView, titleView.getText().toString());
        }
        descView.setText(AdDescUtils.getDescription(adModel));
        String iconUrl = AdInfoUtils.getIconUrl(adModel);
        // An empty URL, or one without the expected suffix, is read synchronously from the image
        // cache. Any other URL loads through ResourceLoader, and the result is posted to the view
        // so that setGifData runs on the UI thread.
        if (TextUtils.isEmpty(iconUrl) || !iconUrl.endsWith(StringDecryptor.decrypt(new byte[]{}, 4))) {
            iconView.setImageBitmap(ImageCache.getInstance().getBitmap(iconUrl));
        } else {
            ResourceLoader.getInstance().load(iconUrl, new LoadCallback() {
                @Override
                public void onFileLoaded(String key, byte[] data, File gif) {
                    LoadCallback.super.onFileLoaded(key, data, gif);
                    AdCardView.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            iconView.setGifData(data, gif);
                        }
                    });
                }
            });
        }

        actionButton.setText(adModel);

        // Runs last, after the button text is set, and receives the rebuilt action button.
        AdExposureUtils.reportExposure(getContext(), scene, adModel, actionButton);
    }

    public JSONObject getBtnCompntInfo() {
        return ViewPropertyUtil.buildViewInfoJson(actionButton);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release updates the coordinates. getRaw values are screen positions and
        // getX/getY are view-relative, and all of them are truncated to int.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            downRawX = (int) event.getRawX();
            downRawY = (int) event.getRawY();
            downX = (int) event.getX();
            downY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Does nothing before bindData because actionButton is still null. A refresh replaces the
     * button, so the listener has to be set again for the new button. The card's own click
     * listener lives on this view and survives a refresh.
     */
    public void setBtnClick(final AdWidgetClickListener listener) {
        if (actionButton != null && listener != null) {
            actionButton.setOnADWidgetClickListener(listener);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdClickInfo adClickInfo = AdClickInfo.create(downRawX, downRawY, downX, downY, false, ClickSource.source).fromView(v);
                    listener.onClick(v, adClickInfo);
                }
            });
        }
    }

    private void initViews() {
        // The compact layout pads by 8dp and the standard layout pads by 10dp on every side.
        int margin = DensityUtils.dip2px(getContext(), 8), minMargin = DensityUtils.dip2px(getContext(), 10);
        int btnWidth = DensityUtils.dip2px(getContext(), 40);
        int compactIconSize = DensityUtils.dip2px(getContext(), 32);

        int itemCommonHeight;

        // Compact only when all three hold: a tablet, skip delay 104, and scene 1. Card minimum
        // height is then 48dp instead of 60dp.
        if (ScreenUtil.isTablet(getContext()) && adModel.getSkipDelay() == 104 && scene == 1) {
            compactLayout = true;
            itemCommonHeight = 48;
        } else {
            compactLayout = false;
            itemCommonHeight = 60;
        }

        int cardMinHeight = DensityUtils.dip2px(getContext(), itemCommonHeight);
        setPadding(compactLayout ? margin : minMargin, compactLayout ? margin : minMargin, compactLayout ? margin : minMargin,
                compactLayout ? margin : minMargin);
        // Starts at 0 and is replaced in the branches below before params.width is set from it.
        int screenWidth = 0;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, cardMinHeight);

        int orientation = DensityUtils.getOrientation(getContext());
        // Portrait fills the parent with 13.3dp side margins. Landscape uses 251dp for skip delay
        // 103, and 333dp in the standard layout. Compact landscape uses 30% of screen height minus
        // 33.33dp; for example, 1080px at density 3 gives 324 minus about 100, which is about
        // 224px.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenWidth = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.leftMargin = DensityUtils.dip2px(getContext(), 13.3f);
            params.rightMargin = DensityUtils.dip2px(getContext(), 13.3f);
        } else {
            if (adModel.getSkipDelay() == 103) {
                screenWidth = DensityUtils.dip2px(getContext(), 251);
                params.topMargin = DensityUtils.dip2px(getContext(), 10);
            } else {
                params.topMargin = DensityUtils.dip2px(getContext(), 10);
                if (compactLayout) {
                    screenWidth = (int) (DensityUtils.getScreenHeight(getContext()) * 0.3f - DensityUtils.dip2px(getContext(), 33.33f));
                } else {
                    screenWidth = DensityUtils.dip2px(getContext(), 333);
                }
            }
        }
        params.width = screenWidth;
        // On special-style tablets, scenes 4 and 2 pin the card to the right with a 390dp right
        // margin. Every other case centres it horizontally.
        if (isSpecialStyle()) {
            if (scene == 4 || scene == 2) {
                params.rightMargin = DensityUtils.dip2px(getContext(), 390);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
        } else {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        setLayoutParams(params);
        // Corner radius is 6 in the compact layout and 16 otherwise.
        setBackground(DrawableUtil.createRoundDrawable(getContext(),
                compactLayout ? 6 : 16, StringDecoderB.decrypt(new byte[]{}, 43)));
        // 按钮
        actionButton = new NativeClickView2(getContext());
        // Generated IDs let the title and description refer to the button and icon through
        // RIGHT_OF and LEFT_OF rules.
        actionButton.setId(IdGenerator.generateId());
        actionButton.applyDefaultStyle();
        RelativeLayout.LayoutParams actionButtonLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        actionButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(actionButton, actionButtonLayoutParams);
        // 图标
        iconView = new AdShapeView(getContext(), DensityUtils.dip2px(getContext(), compactLayout ? 6 : 8));
        iconView.setClickable(false);
        iconView.setId(IdGenerator.generateId());
        // The icon is square, 32dp when compact and 40dp otherwise.
        RelativeLayout.LayoutParams iconViewLayoutParams = new RelativeLayout.LayoutParams(
                compactLayout ? compactIconSize : btnWidth,
                compactLayout ? compactIconSize : btnWidth);
        iconViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(iconView, iconViewLayoutParams);

        // 标题
        titleView = new TextView(getContext());
        titleView.setId(IdGenerator.generateId());
        RelativeLayout.LayoutParams titleViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleViewLayoutParams.leftMargin = DensityUtils.dip2px(getContext(), 8);
        titleViewLayoutParams.rightMargin = DensityUtils.dip2px(getContext(), 10);
        if (compactLayout) {
            titleViewLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 2.67f);
            titleViewLayoutParams.bottomMargin = DensityUtils.dip2px(getContext(), 2);
        }
        // Keeping the title between the icon and the button makes long text end in an ellipsis
        // instead of running under the button.
        titleViewLayoutParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        titleViewLayoutParams.addRule(RelativeLayout.LEFT_OF, actionButton.getId());
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, compactLayout ? 10 : 16);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(Typeface.create(StringDecryptor.decrypt(new byte[]{}, 35),
                Typeface.NORMAL));
        addView(titleView, titleViewLayoutParams);

        // 描述

        descView = new TextView(getContext());
        RelativeLayout.LayoutParams descViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The description sits below the title and is aligned to the title's left and right edges,
        // so both lines share one column.
        descViewLayoutParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        descViewLayoutParams.addRule(RelativeLayout.LEFT_OF, actionButton.getId());
        descViewLayoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
        descViewLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, titleView.getId());
        descViewLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, titleView.getId());
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, compactLayout ? 8 : 13);
        descView.setGravity(Gravity.LEFT);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setSingleLine();
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(compactLayout ? StringDecryptor.decrypt(new byte[]{}, 171) : StringDecoderB.decrypt(new byte[]{}, 121)));
        addView(descView, descViewLayoutParams);

    }

    /**
     * Package-private and rewritten on every initViews call. bindData reads it only after
     * initViews has set it.
     */
    boolean compactLayout = false;

    /**
     * Returns false when there is no ad or no ad params. It returns true only on tablets whose
     * show mode is 101 or 102.
     */
    private boolean isSpecialStyle() {
        AdConfig adParams = adModel != null ? adModel.getAdParams() : null;
        if (adParams == null) {
            return false;
        }
        return ScreenUtil.isTablet(getContext()) && (adParams.getShowMode() == 101
                || adParams.getShowMode() == 102);
    }

    public void setScene(int scene) {
        this.scene = scene;
    }
}
