/*
 * A horizontal bar showing an icon beside a framed title area, which forwards taps to a registered
 * listener together with the click position. The two-argument constructor builds the children
 * after the three-argument one installs the click handler, so both run on the one- and
 * two-argument paths. bindAd then either fills the title or hides the title and its frame,
 * depending on device, ad type, install state and ad configuration.
 */
package com.vivo.mobilead.unified.base.download.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.NewsItem;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.view.BaseSimpleClickView;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class DownloadBarView extends BaseSimpleClickView implements S4View {
    private ImageView iconView;
    private TextView titleView;
    /**
     * Receives every tap on the bar; taps are dropped while it is null.
     */
    private AdWidgetClickListener downloadListener;
    private String label = StringDecryptor.decrypt(new byte[]{}, 197);
    private String hint = StringDecryptor.decrypt(new byte[]{}, 34);
    private String caption = StringDecryptor.decrypt(new byte[]{}, 221);
    private ViewGroup container;

    public DownloadBarView(Context context) {
        this(context, null);
    }

    /**
     * Child views are created only here. Calling the three-argument constructor directly leaves
     * iconView, container and titleView null, and bindAd or setScaleType would then throw.
     */
    public DownloadBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        setOrientation(HORIZONTAL);
        iconView = new ImageView(context);
        BitmapDrawable iconBg = new BitmapDrawable(context.getResources(), ResourceUtils.getBitmap(context, StringDecryptor.decrypt(new byte[]{}, 48)));
        iconView.setBackground(iconBg);
        // The icon is 52 by 60 dp, matching the 60 dp height of the title frame so both sit level
        // in the row.
        LayoutParams iconViewLayoutParams = new LayoutParams(DensityUtils.dp2px(context, 52), DensityUtils.dp2px(context, 60));
        addView(iconView, iconViewLayoutParams);
        FrameLayout container = new FrameLayout(context);
        // The 6 dp right padding keeps the title clear of the edge of the frame's background
        // image.
        container.setPadding(0, 0, DensityUtils.dip2px(context, 6f), 0);
        this.container = container;
        BitmapDrawable containerBg = new BitmapDrawable(context.getResources(), ResourceUtils.getBitmap(context, StringDecryptor.decrypt(new byte[]{}, 12)));
        container.setBackground(containerBg);
        LayoutParams containerLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 60));
        addView(container, containerLayoutParams);
        titleView = new TextView(context);
        titleView.setTextColor(ColorUtils2.parseColor(StringDecoderB.decrypt(new byte[]{}, 116)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        // A 36 dp maximum width with exactly two lines keeps the frame narrow, so longer titles
        // wrap onto the second line.
        titleView.setMaxWidth(DensityUtils.dip2px(context, 36f));
        titleView.setLines(2);
        FrameLayout.LayoutParams titleViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleViewLayoutParams.gravity = Gravity.CENTER;
        container.addView(titleView, titleViewLayoutParams);
    }

    public DownloadBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadListener != null) {
                    // The coordinates are fields inherited from the base class, not declared here,
                    // and they are captured before this handler runs.
                    AdClickInfo clickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, true, ClickSource.source).fromView(v);
                    downloadListener.onClick(v, clickInfo);
                }
            }
        });
    }

    /**
     * The title is shown only if every check passes. For example, a non-feed, non-template, non-H5
     * ad whose app is not installed and whose config is valid with title "Get" shows "Get". If
     * that app is installed, the title stays empty and the frame is hidden.
     */
    public void bindAd(AdInfo adInfo, Context context) {
        if (SystemUtils.isVivoPhone() && adInfo != null) {
            boolean isOpenH5Scoreboard = false;
            if (!adInfo.isFeedLike() && !adInfo.isCustomTemplate()) {
                NewsItem newsItem = adInfo.getMaterialConfig();
                // A missing material config gives an empty package name rather than null.
                String packageName = (newsItem == null ? "" : newsItem.getAuthor());
                isOpenH5Scoreboard = CommonHelper.isAppInstalled(context, packageName);
            }

            String title = "";
            if (!isOpenH5Scoreboard && !adInfo.isFeedLike() && !adInfo.isCustomTemplate() && !adInfo.isH5Type()) {
                AdConfig config = adInfo.getAdParams();
                if (AdColorUtils.isValidConfig(config) && config != null) {
                    title = config.getTitle();
                }
            }

            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                // Returning here leaves the existing visibility untouched. The hiding below runs
                // only when no title was found or the device or ad check failed.
                return;
            }
        }
        container.setVisibility(GONE);
        titleView.setVisibility(GONE);
    }

    public void setDownloadListener(AdWidgetClickListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * This affects only the icon, and only when set after construction.
     */
    public void setScaleType(ImageView.ScaleType type) {
        iconView.setScaleType(type);
    }
}
