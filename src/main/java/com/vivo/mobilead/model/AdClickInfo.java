package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.mobilead.nnative.NativeManager;

/**
 * A click on an ad: the touch it came from (raw and view-local position), where it came from, the
 * click area and deep link that the native layer gives, and values a widget adds. Setters return
 * this, so that a widget builds it in one chain.
 */
public class AdClickInfo {
    public int rawX;
    public int rawY;
    public int x;
    public int y;
    public boolean clickFlag;
    public int source;
    public int area;
    public String handlerJump;
    public View clickView;
    public double primaryValue;
    public double secondaryValue;
    public double slideX;
    public double slideY;
    public int triggerType;
    public int clickMode;
    public float downX;
    public float downY;
    public long downTime;
    public float upX;
    public float upY;
    public long upTime;
    public String trace;
    public int finished;
    public int traced;
    public double distance;
    public long duration;
    public long elapsedTime;
    public boolean overlapCheck;
    public int clickCount;
    public int clickType;
    public Object clickTypeInfo;
    public android.graphics.Rect exposureRect;
    public org.json.JSONArray adCompntInfos;
    public org.json.JSONArray closeCompntInfos;
    public java.util.List<String> btnCompntInfos;
    public String originCloseLocation;
    public java.util.List<String> originCloseLocations = new java.util.ArrayList<>();
    /** The clicked view's effective alpha (0-100), as text too, for the click report. */
    public int alphaPercent;
    public String alphaPercentText;
    /** The clicked view's location on screen, as text, and the one the report carries. */
    public String location;
    public String reportLocation;
    /** Whether the click was on the card's icon. */
    public boolean iconClicked;
    /** The tag of the data the clicked dialog showed. */
    public String dataTag;

    /** A click at raw ({@code rawX}, {@code rawY}) and view-local ({@code x}, {@code y}). */
    public static AdClickInfo create(int rawX, int rawY, int x, int y, boolean clickFlag, int source) {
        AdClickInfo info = new AdClickInfo();
        info.rawX = rawX;
        info.rawY = rawY;
        info.x = x;
        info.y = y;
        info.clickFlag = clickFlag;
        info.source = source;
        return info;
    }

    /** Sets the clicked view with the area and deep link that the native layer gives for it. */
    public AdClickInfo fromView(View view) {
        return setClickView(view).setArea(NativeManager.getInstance().getArea(view))
                .setHandlerJump(NativeManager.getInstance().handlerJump(view));
    }

    /** The clicked creative's size (px), the media's tag, where the ad showed and what it opened. */
    public int width;
    public int height;
    public String sourceAppend;
    public String reportSlot;
    public com.vivo.mobilead.model.BackUrlInfo backUrlInfo;
    public int scene;
    public int adCount;
    public int jumpResult;
    /** Extra report parameters of the click (none unless a view adds them). */
    public java.util.Map<String, String> extraParams;

    public AdClickInfo setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public AdClickInfo setReportSlot(String reportSlot) {
        this.reportSlot = reportSlot;
        return this;
    }

    public AdClickInfo setBackUrlInfo(com.vivo.mobilead.model.BackUrlInfo backUrlInfo) {
        this.backUrlInfo = backUrlInfo;
        return this;
    }

    public AdClickInfo setScene(int scene) {
        this.scene = scene;
        return this;
    }

    public AdClickInfo setAdCount(int adCount) {
        this.adCount = adCount;
        return this;
    }

    /** What the click opened (see {@code util.JumpUtil.jump}). */
    public AdClickInfo setJumpResult(int jumpResult) {
        this.jumpResult = jumpResult;
        return this;
    }

    /** The click's geometry as report text: down and up points, duration and trace. */
    public String getReportExtra() {
        return downX + "," + downY + "," + upX + "," + upY + "," + duration + (trace == null ? "" : "," + trace);
    }

    public AdClickInfo setArea(int area) {
        this.area = area;
        return this;
    }

    public AdClickInfo setHandlerJump(String handlerJump) {
        this.handlerJump = handlerJump;
        return this;
    }

    public AdClickInfo setDataTag(String dataTag) {
        this.dataTag = dataTag;
        return this;
    }

    public AdClickInfo setClickView(View clickView) {
        this.clickView = clickView;
        return this;
    }

    public AdClickInfo setPrimaryValue(double primaryValue) {
        this.primaryValue = primaryValue;
        return this;
    }

    public AdClickInfo setSecondaryValue(double secondaryValue) {
        this.secondaryValue = secondaryValue;
        return this;
    }

    public AdClickInfo setSlideX(double slideX) {
        this.slideX = slideX;
        return this;
    }

    public AdClickInfo setSlideY(double slideY) {
        this.slideY = slideY;
        return this;
    }

    public AdClickInfo setTriggerType(int triggerType) {
        this.triggerType = triggerType;
        return this;
    }

    public AdClickInfo setClickMode(int clickMode) {
        this.clickMode = clickMode;
        return this;
    }

    /** Where on a reward sub-card the click was (1001: the card's body, 1002: its button). */
    public int clickScene;
    /** The reward page's click: its request, scene, source and what kind of click it was. */
    public String requestId;
    public String sceneName;
    public int sourceType;
    public int adSource;
    public int position;
    /** The click came through an interactive part (1) rather than the plain page. */
    public boolean interactive;
    public boolean autoClick;
    public boolean deeplink;
    public boolean directJump;
    public double coordinateX;
    public double coordinateY;
    /** Time from the ad's show to the click (ms). */
    public long clickDelay;
    public long exposeDuration;
    public com.vivo.mobilead.model.click.ClickSource clickConfig;

    public AdClickInfo setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public AdClickInfo setSceneName(String sceneName) {
        this.sceneName = sceneName;
        return this;
    }

    public AdClickInfo setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public AdClickInfo setAdSource(int adSource) {
        this.adSource = adSource;
        return this;
    }

    public AdClickInfo setPosition(int position) {
        this.position = position;
        return this;
    }

    public AdClickInfo setInteractive(boolean interactive) {
        this.interactive = interactive;
        return this;
    }

    public AdClickInfo setAutoClick(boolean autoClick) {
        this.autoClick = autoClick;
        return this;
    }

    public AdClickInfo setDeeplink(boolean deeplink) {
        this.deeplink = deeplink;
        return this;
    }

    public AdClickInfo setDirectJump(boolean directJump) {
        this.directJump = directJump;
        return this;
    }

    public AdClickInfo setClickScene(int clickScene) {
        this.clickScene = clickScene;
        return this;
    }

    /** The ad part (slot) the click belongs to. */
    public com.vivo.ad.model.AdDetail adDetail;

    public AdClickInfo setAdDetail(com.vivo.ad.model.AdDetail adDetail) {
        this.adDetail = adDetail;
        return this;
    }

    public AdClickInfo setSource(int source) {
        this.source = source;
        return this;
    }

    public AdClickInfo setClickType(int clickType) {
        this.clickType = clickType;
        return this;
    }

    public AdClickInfo setCoordinateX(double coordinateX) {
        this.coordinateX = coordinateX;
        return this;
    }

    public AdClickInfo setCoordinateY(double coordinateY) {
        this.coordinateY = coordinateY;
        return this;
    }

    public AdClickInfo setDownX(float downX) {
        this.downX = downX;
        return this;
    }

    public AdClickInfo setDownY(float downY) {
        this.downY = downY;
        return this;
    }

    public AdClickInfo setUpX(float upX) {
        this.upX = upX;
        return this;
    }

    public AdClickInfo setUpY(float upY) {
        this.upY = upY;
        return this;
    }

    public AdClickInfo setClickConfig(com.vivo.mobilead.model.click.ClickSource clickConfig) {
        this.clickConfig = clickConfig;
        return this;
    }

    /** The direction of the slide that opened the ad (-1 none, 1 upward). */
    public int slideDirection = -1;
    /** A slide's main direction (see {@code CounterUtils.getDirection}) and what it reached (1: the part's slide, -1: none). */
    public int direction;
    public int clickTarget;

    public AdClickInfo setDirection(int direction) {
        this.direction = direction;
        return this;
    }

    public AdClickInfo setClickTarget(int clickTarget) {
        this.clickTarget = clickTarget;
        return this;
    }

    /** The slide's length, kept as the click's {@code distance}. */
    public AdClickInfo setSlideDistance(double distance) {
        this.distance = distance;
        return this;
    }

    public AdClickInfo setRawX(int rawX) {
        this.rawX = rawX;
        return this;
    }

    public AdClickInfo setRawY(int rawY) {
        this.rawY = rawY;
        return this;
    }

    public AdClickInfo setX(int x) {
        this.x = x;
        return this;
    }

    public AdClickInfo setY(int y) {
        this.y = y;
        return this;
    }

    public AdClickInfo setSlideDirection(int slideDirection) {
        this.slideDirection = slideDirection;
        return this;
    }

    /** The reward page's click: the clicked area's id and type, the jump it asks for, its trigger. */
    public int areaId;
    public int areaType;
    /** The area's name, as the page's parts give it. */
    public String areaName;
    /** How long (ms) after the page showed the click came. */
    public long clickDuration;
    public String clickId;
    public String clickExtra;
    /** Whether the page has recorded the click already. */
    public boolean clickRecorded;
    /** Whether the float layer's values are still to be added to the click's report. */
    public boolean extraPending;
    public boolean fromFloatLayer;
    public boolean isButtonClick;
    /** Whether the click is a second one (after the ad's first) on the page. */
    public boolean isSecondary;
    /** How the click opens the ad (2: a download, 3: the second ad's page). */
    public int jumpMode;
    public int offsetX;
    public int offsetY;
    public int sceneCode;
    public String triggerSource;
    public int viewWidth;
    public int viewHeight;
    public com.vivo.mobilead.model.constant.TriggerType trigger;
    public boolean converted;
    public boolean downloadMode;
    public String extraInfo;
    /** Whether the ad may still be opened (it hasn't expired). */
    public boolean jumpAllowed = true;
    public String positionId;
    public double ratioX;
    public double ratioY;
    public int subScene;
    public int videoHeight;
    public int reportFlag;
    /** The kind of action the click asked for (1: the area, 2: the button). */
    public int actionType;

    public int getActionType() {
        return actionType;
    }

    public AdClickInfo setActionType(int actionType) {
        this.actionType = actionType;
        return this;
    }

    public int getScene() {
        return scene;
    }

    /** Whether the user clicked (rather than the page clicking for them). */
    public boolean isClicked() {
        return clickFlag;
    }

    public boolean isFloatClick() {
        return fromFloatLayer;
    }

    public boolean isSecondClick() {
        return isSecondary;
    }

    /** Whether something other than a touch (a trigger) made the click. */
    public boolean isTriggered() {
        return trigger != null;
    }

    public AdClickInfo setClickArea(String areaName) {
        this.areaName = areaName;
        return this;
    }

    public AdClickInfo setConverted(boolean converted) {
        this.converted = converted;
        return this;
    }

    public AdClickInfo setDownloadMode(boolean downloadMode) {
        this.downloadMode = downloadMode;
        return this;
    }

    public AdClickInfo setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    /** Marks the click as made after the video finished (1) or not (0). */
    public AdClickInfo setFinished(boolean finished) {
        this.finished = finished ? 1 : 0;
        return this;
    }

    public AdClickInfo setJumpAllowed(boolean jumpAllowed) {
        this.jumpAllowed = jumpAllowed;
        return this;
    }

    public AdClickInfo setPositionId(String positionId) {
        this.positionId = positionId;
        return this;
    }

    public AdClickInfo setRatioX(double ratioX) {
        this.ratioX = ratioX;
        return this;
    }

    public AdClickInfo setRatioY(double ratioY) {
        this.ratioY = ratioY;
        return this;
    }

    public AdClickInfo setReportFlag(int reportFlag) {
        this.reportFlag = reportFlag;
        return this;
    }

    public AdClickInfo setSubScene(int subScene) {
        this.subScene = subScene;
        return this;
    }

    public AdClickInfo setTrigger(com.vivo.mobilead.model.constant.TriggerType trigger) {
        this.trigger = trigger;
        return this;
    }

    public AdClickInfo setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
        return this;
    }

    /** Whether the touch's trace was recorded. */
    public AdClickInfo setTracked(boolean tracked) {
        this.traced = tracked ? 1 : 0;
        return this;
    }

    public AdClickInfo setReportType(int reportType) {
        this.reportType = reportType;
        return this;
    }

    /** How the click is reported (1: as the page's own). */
    public int reportType;

    public AdClickInfo setOffsetX(double offsetX) {
        this.offsetX = (int) offsetX;
        return this;
    }

    public AdClickInfo setOffsetY(double offsetY) {
        this.offsetY = (int) offsetY;
        return this;
    }

    /** The click's point in the view, as a fraction's pixels (rounded down). */
    public AdClickInfo setX(double x) {
        this.x = (int) x;
        return this;
    }

    public AdClickInfo setY(double y) {
        this.y = (int) y;
        return this;
    }

    public AdClickInfo setRawX(double rawX) {
        this.rawX = (int) rawX;
        return this;
    }

    public AdClickInfo setRawY(double rawY) {
        this.rawY = (int) rawY;
        return this;
    }

    /** An H5 page's download click: the ad's data, its place type, whether its app is installed, the result. */
    public String adData;
    public int posType;
    public boolean installed;
    /** The click's outcome (1: the app opened, 2: a download or landing page, -1 and 0: nothing). */
    public int clickResult;
    public int sceneType;
    public int jumpType;
    public int upLocalX;
    public int upLocalY;

    public AdClickInfo setClickFlag(boolean clickFlag) {
        this.clickFlag = clickFlag;
        return this;
    }

    public AdClickInfo setAdData(String adData) {
        this.adData = adData;
        return this;
    }

    public AdClickInfo setPosType(int posType) {
        this.posType = posType;
        return this;
    }

    public AdClickInfo setInstalled(boolean installed) {
        this.installed = installed;
        return this;
    }

    public AdClickInfo setClickResult(int clickResult) {
        this.clickResult = clickResult;
        return this;
    }

    public AdClickInfo setSceneType(int sceneType) {
        this.sceneType = sceneType;
        return this;
    }

    public AdClickInfo setJumpType(int jumpType) {
        this.jumpType = jumpType;
        return this;
    }

    public AdClickInfo setExtraParams(java.util.Map<String, String> extraParams) {
        this.extraParams = extraParams;
        return this;
    }

    public AdClickInfo setUpLocalX(int upLocalX) {
        this.upLocalX = upLocalX;
        return this;
    }

    public AdClickInfo setUpLocalY(int upLocalY) {
        this.upLocalY = upLocalY;
        return this;
    }

    /** How long (s) the ad's video lasts, for the click's report. */
    public int adDuration;

    public AdClickInfo setButtonClick(boolean isButtonClick) {
        this.isButtonClick = isButtonClick;
        return this;
    }

    public AdClickInfo setAdDuration(int adDuration) {
        this.adDuration = adDuration;
        return this;
    }
}
