package com.vivo.ad.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.widget.BannerAdView;
import com.vivo.ad.widget.WipeView;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.listener.RewardViewListener;
import com.vivo.mobilead.unified.base.popup.AdInfoBar;
import com.vivo.mobilead.unified.base.rewardvideo.RewardCloseView;
import com.vivo.mobilead.util.ScreenUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

/**
 * The base of the reward page's full-screen ad cards: a touch-recording ad view that the page fills
 * (title, text, icon, score, button word, reward line) and tells of its life (shown, started,
 * stopped). Its close button or reward line, compliance row and app link belong to the subclass that
 * builds them; the setters here do nothing unless a subclass shows that part. Main thread.
 */
public class BaseAdView extends com.vivo.mobilead.base.BaseAdView {

    /** The plain close button (one layout) or the reward line with its close (the other). */
    protected ImageView closeButton;
    protected RewardCloseView rewardCloseView;
    /** The plain close as a word (the small ending card's). */
    protected TextView closeText;
    /** The compliance row (developer, privacy, permissions). */
    protected AdInfoBar adInfoBar;
    /** The link naming the ad's app, as {@code AdClickBinder.bind} last put it. */
    protected TextView clickHandler;

    protected AdInfo adInfo;
    protected String positionId;
    protected AdWidgetClickListener btnClickListener;

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /** Keeps the ad the card shows and the place it shows at. */
    public void bindAdInfo(AdInfo info, String positionId) {
        this.adInfo = info;
        this.positionId = positionId;
    }

    /** The ad again once its file is (or isn't) ready; {@code clickUrl} is its landing address. */
    public void updateAdInfo(AdInfo info, boolean fileReady, String clickUrl) {
        this.adInfo = info;
    }

    public void setBtnClick(AdWidgetClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    public void setBtnText(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /** This card as a view. */
    public View getView() {
        return this;
    }

    /** The action button's place and look for the click reports; null without one. */
    public JSONObject getBtnCompntInfo() {
        return null;
    }

    public void onShow() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void loadIcon(String iconUrl, String fileMd5, String fileKey) {
    }

    public void onFileLoaded(byte[] fileData, File file) {
    }

    /** Puts the card's own controls back on top after the page added views over it. */
    public void reattachViews() {
    }

    /** Moves the action button out of the card's content onto the card itself. */
    public void relocateInstallButton() {
    }

    public void setCloseClick(View.OnClickListener listener) {
    }

    public void setRewardText(String rewardText) {
    }

    public void setAppSize(long size) {
    }

    public void setTitle(String title) {
    }

    public void setDesc(String desc) {
    }

    public void setDownloadCount(String downloadCount) {
    }

    public void setScore(float score) {
    }

    public void setIcon(Bitmap icon) {
    }

    public void setBg(Bitmap bg) {
    }

    public void setScoreState(boolean state) {
    }

    public void setBgClick(AdWidgetClickListener listener) {
    }

    /** Where the card shows (the page's scene: 1-4 by orientation and stage). */
    public void setScene(int scene) {
    }

    /** Shows, in the reward line, that no reward has been earned yet. */
    public void showNoRewardTip() {
    }

    /** Shows the reward line with its close. */
    public void showClose() {
    }

    public void hideClose() {
    }

    public void setBannerClick(AdWidgetClickListener listener) {
    }

    /** The ad's logo, tag text and source tag in the card's corner (what {@link #loadIcon} shows). */
    public void setCornerTag(String logoUrl, String tagText, String sourceTag) {
        loadIcon(logoUrl, tagText, sourceTag);
    }

    public void setAdTitle(AdInfo adInfo, String title) {
    }

    /** The reward page's listener and the page itself, for a card that plays a part of the page's ad. */
    public void setCallbacks(RewardViewListener listener, View page) {
    }

    /** Shows the card's own action area (its button part) for an ad with an ending detail. */
    public void showActionArea() {
    }

    public void setShowComplete(boolean complete) {
    }

    /** The ending card's action button, for the float layer to attach to; null without one. */
    public View getRewardEndingCardActionButton() {
        return null;
    }

    /** The card's close buttons' places and looks for the click reports; null without any. */
    public JSONArray getCloseCompntInfos() {
        return null;
    }

    /** The card's interactive action widget (shake or slide), for the click reports; null without one. */
    public BannerAdView getVivoActionViewManager() {
        return null;
    }

    /** The card's wipe layer, for the click reports; null without one. */
    public WipeView getWipeView() {
        return null;
    }

    /** Plays the card's entrance, where it has one. */
    public void playAnimation() {
    }

    /** Lets go of what the card holds once the page is done with it. */
    public void release() {
    }

    /** Whether the screen is in landscape: the cards lay out for it. */
    protected boolean isLandscape() {
        return ScreenUtil.isLandscape(getContext());
    }
}
