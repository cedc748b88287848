/*
 * Builds a full-screen app ad: a cropped background image under a dimming overlay, a vertically
 * centered app card holding title, description, score, download count and install button, a corner
 * tag icon, a bottom info bar, and a close control chosen by the layout style given at
 * construction. Style 0 gets a plain close image and style 1 a reward close view. The lifecycle,
 * close and reward-text methods act only in style 1. Data setters forward to the app card.
 * Finger-up coordinates recorded in onTouchEvent feed the click info built when the background is
 * clicked.
 */
package com.vivo.ad.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.widget.AdTagView;
import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.popup.AdInfoBar;
import com.vivo.mobilead.unified.base.view.AdInstallView;
import com.vivo.mobilead.unified.base.rewardvideo.RewardCloseView;
import com.vivo.mobilead.util.AdClickBinder;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import decoder.StringDecoderA;
import decoder.StringDecoderB;

import org.json.JSONObject;

public class NativeAdView extends BaseAdView implements S3View {

    /**
     * App card that receives most data setters; created once in initViews and never replaced, so
     * the setters below rely on construction having finished.
     */
    private AppCardView installCard;

    private ImageView bgImage;

    private AdTagView roundView;

    private AdWidgetClickListener btnClickListener;

    private LinearLayout contentLayout;

    /**
     * Position relative to this view, overwritten on every ACTION_UP and read when the background
     * click builds its click info; stays 0 until the first finger-up.
     */
    private int touchX;
    private int touchY;

    /**
     * Screen-absolute counterparts of touchX and touchY, taken from the same event.
     */
    private int touchRawX;
    private int touchRawY;

    /**
     * Selects the close control: 0 builds closeButton, 1 builds rewardCloseView, and any other
     * value builds neither, so every style-guarded method then does nothing.
     */
    private int layoutStyle=0;

    private String TAG_A = StringDecoderB.decode(new byte[]{}, 32);
    private String TAG_B = StringDecoderB.decode(new byte[]{}, 126);
    private String TAG_C = StringDecoderB.decode(new byte[]{}, 132);

    /**
     * Passes a null attribute set to the base constructor, then builds the whole child hierarchy
     * at once.
     */
    public NativeAdView(Context context,int layoutStyle) {
        super(context, null);
        initViews(context,layoutStyle);
    }

    private void initViews(Context context,int layoutStyle) {
        this.layoutStyle= layoutStyle;
        contentLayout = new LinearLayout(context);
        // Full width but only as tall as its content, centered in the parent, so the card sits in
        // the vertical middle of the screen.
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.setLayoutParams(contentLayoutParams);

        bgImage = new ImageView(context);
        RelativeLayout.LayoutParams backgroundLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        bgImage.setLayoutParams(backgroundLayoutParams);
        // CENTER_CROP scales the image to cover the whole view and crops what overflows, rather
        // than leaving empty bands.
        bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // 初始化安装看片，并添加到contentLayout中
        installCard = new AppCardView(context);
        // Title size and top are passed as raw numbers, unlike the description, score and install
        // offsets below, which go through dip2px.
        installCard.setTitleTextSize(20);
        installCard.setTitleTop(18);

        installCard.setDescTextSize(14);
        installCard.setDescTop(DensityUtils.dip2px(context, 4));

        installCard.setScoreTop(DensityUtils.dip2px(context, 26));

        installCard.setDownloadCountTextSize(13);

        installCard.setStarSize(13, 14);

        installCard.setInstallTop(DensityUtils.dip2px(context,15));

        installCard.setInstallButtonSize(DensityUtils.dip2px(context, 167),
                DensityUtils.dip2px(context, 33));

        installCard.setPadding(DensityUtils.dip2px(context, 34), 0, DensityUtils.dip2px(context, 34), 0);

        // Zero height with weight 1 is the LinearLayout idiom for letting the card take the space
        // left along the vertical axis.
        LinearLayout.LayoutParams installCardParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        installCardParams.weight = 1;
        installCard.setLayoutParams(installCardParams);

        contentLayout.addView(installCard); // 将安装看片添加到contentLayout中

        // Style 0: a 40dp close image pinned top right with 21dp margins; it is only created here
        // and added after the content so it draws above it.
        if(this.layoutStyle==0){
            closeButton = new ImageView(getContext());

            Drawable drawable = ResourceUtils.getDrawable(context,
                    StringDecoderA.decode(new byte[]{}, 102));
            closeButton.setBackground(drawable);
            int closeSize = DensityUtils.dip2px(context, 40);
            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            closeParams.rightMargin = DensityUtils.dip2px(context, 21);
            closeParams.topMargin = DensityUtils.dip2px(context, 21);
            closeButton.setLayoutParams(closeParams);
        }

        // Style 1: a reward close view sized to its content, pinned top right 15dp in and 24dp
        // down, with a rounded background and 13dp by 4dp padding; showClose makes it visible from
        // the start.
        if(this.layoutStyle==1){
            rewardCloseView = new RewardCloseView(context);

            RelativeLayout.LayoutParams rewardViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rewardViewParams.rightMargin = DensityUtils.dip2px(getContext(),15);
            rewardViewParams.topMargin = DensityUtils.dip2px(getContext(), 24);
            Drawable drawable = DrawableUtil.createRoundDrawable(getContext(), 20,
                    StringDecoderB.decode(new byte[]{}, 245), StringDecoderA.decode(new byte[]{}, 246), 0.33f);
            rewardCloseView.setBackground(drawable);
            rewardCloseView.setPadding(DensityUtils.dip2px(getContext(), 13), DensityUtils.dip2px(getContext(), 4)
                    , DensityUtils.dip2px(getContext(), 13), DensityUtils.dip2px(getContext(), 4));
            rewardViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rewardViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rewardCloseView.setLayoutParams(rewardViewParams);
            rewardCloseView.showClose();
        }

        // 加入icon控件
        roundView = new AdTagView(getContext());
        // All eight corner entries use the same 4dp radius, so every corner of the tag background
        // is rounded equally.
        int radius = DensityUtils.dip2px(context, 4);
        roundView.setBackgroundStyle(Color.parseColor(StringDecoderB.decode(new byte[]{}, 125)),
                new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        roundView.setTextStyle(12, -1);
        RelativeLayout.LayoutParams roundViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        roundViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        roundViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        roundViewLayoutParams.leftMargin = DensityUtils.dip2px(getContext(), 24);
        roundViewLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 29);
        roundView.setLayoutParams(roundViewLayoutParams);

        // 添加背景半透明效果
        View contentBackground = new View(context);
        contentBackground.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // A 40% alpha layer stretched over the whole view, dimming the background image beneath
        // the card.
        contentBackground.setAlpha(0.4f);
        contentBackground.setBackgroundColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 20)));

        adInfoBar = new AdInfoBar(getContext());
        RelativeLayout.LayoutParams aLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The info bar keeps a 23dp gap from the left, right and bottom edges.
        int margin = DensityUtils.dip2px(getContext(), 23);
        aLayoutParams.leftMargin = margin;
        aLayoutParams.rightMargin = margin;
        aLayoutParams.bottomMargin = margin;
        aLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        aLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);


        // Children draw in add order, so the background goes first, then the overlay, then the
        // content, with the close control, tag and info bar on top.
        addView(bgImage); // 先加入背景图控件
        addView(contentBackground);
        addView(contentLayout);

        if(this.layoutStyle==0) addView(closeButton);
        if(this.layoutStyle==1) addView(rewardCloseView);

        addView(roundView);
        // The info bar's params are handed to addView here instead of being set on the view
        // earlier.
        addView(adInfoBar, aLayoutParams);
    }

    @Override
    public void onShow() {
        // Only style 1 refreshes the card description when shown.
        if(this.layoutStyle==1) installCard.refreshDesc();
    }

    @Override
    public void onStart() {
        // Style 1 shows the reward close on start and hides it on stop; other styles ignore both
        // calls.
        if(this.layoutStyle==1) rewardCloseView.showClose();
    }

    @Override
    public void showClose() {
        if (this.layoutStyle == 1) rewardCloseView.showClose();
    }

    @Override
    public void hideClose() {
        if (this.layoutStyle == 1) rewardCloseView.hideClose();
    }

    @Override public void onStop() {
        if(this.layoutStyle==1) rewardCloseView.hideClose();
    }

    @Override
    public void bindAdInfo(AdInfo info, String positionId) {
        super.bindAdInfo(info, positionId);
        installCard.setupInstallButton(info, positionId, false);
    }

    @Override
    public void updateAdInfo(AdInfo info, boolean fileReady, String clickUrl) {
        super.updateAdInfo(info, fileReady, clickUrl);
        if (adInfoBar != null) {
            adInfoBar.setAdData(info, fileReady, clickUrl);
        }
        // Rebinds click handling on every update, passing the previous handler and the listener
        // stored by setBtnClick; if setBtnClick has not run yet, that listener is still null here.
        clickHandler = AdClickBinder.bind(getContext(), false, this, info, clickHandler, btnClickListener);
    }

    @Override
    public void loadIcon(String iconUrl, final String fileMd5, String fileKey) {
        // The corner tag gets its bitmap from the shared image cache by URL; this path does not
        // touch the card icon.
        roundView.setContent(ImageCache.getInstance().getBitmap(iconUrl), fileMd5, fileKey);
    }

    @Override
    public void onFileLoaded(byte[] fileData, File file) {
        // Downloaded file data goes to the card icon, while loadIcon fills the corner tag.
        installCard.loadIcon(fileData, file);
    }

    @Override
    public void reattachViews() {
        // Posted to the view's message queue, so the work runs after the current pass. Each view
        // is detached from whatever parent holds it and re-added here, which puts it last in the
        // child list so it draws above everything added since, such as an install view moved by
        // relocateInstallButton. The null checks skip a control that was never created.
        post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (rewardCloseView != null) {
                    if (rewardCloseView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) rewardCloseView.getParent()).removeView(rewardCloseView);
                    }
                    addView(rewardCloseView);
                }
                if (closeButton != null) {
                    if (closeButton.getParent() instanceof ViewGroup) {
                        ((ViewGroup) closeButton.getParent()).removeView(closeButton);
                    }
                    addView(closeButton);
                }
                if (roundView != null) {
                    if (roundView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) roundView.getParent()).removeView(roundView);
                    }
                    addView(roundView);
                }
            }
        });
    }

    @Override
    public void relocateInstallButton() {
        // Moves the install button out of the card into this RelativeLayout, leaving a blank 167dp
        // by 33dp view in its place so the card row keeps its size.
        LinearLayout endingCardBtnLayout = installCard.getEndingCardBtnLayout();
        endingCardBtnLayout.removeView(installCard.getAdInstallView());
        endingCardBtnLayout.addView(new View(getContext()),
                new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 167),
                        DensityUtils.dip2px(getContext(), 33)));

        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) installCard.getAdInstallView().getLayoutParams();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);
        // Sum of two getTop values, e.g. content top 300 plus button row top 420 gives a 720px
        // margin; before layout both are 0, so call this only after the views are laid out, and at
        // most once, since a second addView of an already attached view throws.
        int yMargin = contentLayout.getTop() + endingCardBtnLayout.getTop();
        params.topMargin = yMargin;
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(installCard.getAdInstallView(), params);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public JSONObject getBtnCompntInfo() {
        // Returns null when the card or its install view is missing; otherwise a JSON description
        // of the install view.
        if (installCard != null) {
            AdInstallView label = installCard.getAdInstallView();
            if (label != null) {
                return ViewPropertyUtil.buildViewInfoJson(label);
            }
        }
        return null;
    }

    @Override
    public void setCloseClick(View.OnClickListener listener) {
       // Style 0 wires the plain close image and style 1 the reward close view; other styles drop
       // the listener.
       if(this.layoutStyle==0) closeButton.setOnClickListener(listener);
       if(this.layoutStyle==1) rewardCloseView.setCloseListener(listener);
    }

    @Override
    public void setBtnClick(final AdWidgetClickListener btnClickListener) {
        // The listener is kept so later updateAdInfo calls can pass it to AdClickBinder; calling
        // this first lets that binding include it.
        super.setBtnClick(btnClickListener);
        this.btnClickListener = btnClickListener;
        installCard.setBtnClick(btnClickListener);
    }

    @Override
    public void setRewardText(String rewardText) {
        // Reward text applies only in style 1.
        if(this.layoutStyle==1) rewardCloseView.setRewardText(rewardText);
    }

    @Override
    public void setAppSize(long size) {
        installCard.setAppSize(size);
    }

    @Override
    public void setTitle(String title) {
        installCard.setTitle(title);
    }

    @Override
    public void setDesc(String desc) {
        installCard.setDesc(desc);
    }

    @Override
    public void setDownloadCount(String downloadCount) {
        installCard.setDownloadCount(downloadCount);
    }

    @Override
    public void setScore(float score) {
        installCard.setScore(score);
    }

    @Override
    public void setIcon(Bitmap icon) {
        installCard.setIcon(icon);
    }

    @Override
    public void setBg(Bitmap bg) {
        // A null or recycled bitmap cannot be drawn, so the view falls back to a black background
        // color instead.
        if (bg != null && !bg.isRecycled()) {
            bgImage.setImageBitmap(bg);
        } else {
            bgImage.setBackgroundColor(Color.BLACK);
        }
    }

    @Override
    public void setScoreState(boolean state) {
        installCard.setLlScoreState(state);
    }

    @Override
    public void setBtnText(AdInfo adInfo) {
        super.setBtnText(adInfo);
        installCard.setBtnText(adInfo);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is recorded, truncated to int, e.g. an x of 123.7 is stored as 123. The
        // event still goes to super, and that dispatch triggers onClick, so the values are already
        // fresh when the click handler reads them.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //记录点击事件触发时的x,y
            touchX = (int) event.getX();
            touchY = (int) event.getY();

            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();

        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setBgClick(final AdWidgetClickListener listener) {
        // Builds click info from the last recorded touch. If creating it or reading the area or
        // jump flag throws, the empty AdClickInfo made first is kept, so the listener is still
        // called. A null listener makes background clicks do nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    AdClickInfo clickInfo = new AdClickInfo();
                    try {
                        clickInfo = AdClickInfo.create(touchRawX, touchRawY,
                                touchX, touchY,
                                false,
                                ClickSource.source)
                                .setArea(NativeManager.getInstance().getArea(v))
                                .setHandlerJump(NativeManager.getInstance().handlerJump(v));
                    } catch (Throwable throwable) {
                        // 出错时使用空的点击信息
                    }
                    listener.onClick(v, clickInfo);
                }
            }
        });
        // The same listener also handles taps on the card's icon.
        if (installCard != null) {
            installCard.setIconClick(listener);
        }
    }
    /**
     * These static accessors return the last recorded touch values, which are 0 before any
     * finger-up.
     */
    public static int getTouchX(NativeAdView nativeAdView) {
        return nativeAdView.touchX;
    }

    public static int getTouchY(NativeAdView nativeAdView) {
        return nativeAdView.touchY;
    }

    public static int getTouchRawX(NativeAdView nativeAdView) {
        return nativeAdView.touchRawX;
    }

    public static int getTouchRawY(NativeAdView nativeAdView) {
        return nativeAdView.touchRawY;
    }

    /**
     * Exposes the corner tag view that loadIcon fills and reattachViews moves to the top.
     */
    public static AdTagView getRoundView(NativeAdView nativeAdView) {
        return nativeAdView.roundView;
    }

}
