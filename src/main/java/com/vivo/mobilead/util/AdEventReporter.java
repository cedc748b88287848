package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

/**
 * The SDK's ad events (shows, clicks, dislikes, ...) for the ad server. Until the tracking
 * delivery ({@code manager.ReportManager}) is in the build, an event is written to the
 * developer log with what it carries.
 */
public class AdEventReporter {

    private static final String TAG = AdEventReporter.class.getSimpleName();

    /** A delayed install task was set (1) or dropped (0). */
    public static void reportDelayTask(AdInfo adInfo, int state) {
        log("delayTask", adInfo, "state=" + state);
    }

    /** The app was found installed (1) or not (0) after its download. */
    public static void reportInstallState(AdInfo adInfo, int state) {
        log("installState", adInfo, "state=" + state);
    }

    /** The app's download ended; the installer is next. */
    public static void reportInstallComplete(AdInfo adInfo, String requestId) {
        log("installComplete", adInfo, "request=" + requestId);
    }

    /** The app's install was started. */
    public static void reportInstallStart(AdInfo adInfo) {
        log("installStart", adInfo, "");
    }

    /** A download event: 0 a click (of {@code clickType}), 1 a show. */
    public static void reportEvent(AdInfo adInfo, int event, int clickType, String requestId) {
        log("event", adInfo, "event=" + event + " clickType=" + clickType + " request=" + requestId);
    }

    /** The download's button was exposed. */
    public static void reportExposure(AdInfo adInfo, int type, int level, String requestId) {
        log("exposure", adInfo, "type=" + type + " level=" + level + " request=" + requestId);
    }

    /** A paused download was resumed. */
    public static void reportResume(AdInfo adInfo, int type, String requestId) {
        log("resume", adInfo, "type=" + type + " request=" + requestId);
    }

    /** A video play ended (status 1: played through) after {@code playDuration} of {@code videoDuration} ms. */
    public static void reportVideoPlay(AdInfo adInfo, String source, String positionId, String requestId, int playStatus,
                                       long playDuration, long videoDuration, long playPosition, String reason, String extra) {
        log("videoPlay", adInfo, "status=" + playStatus + " played=" + playDuration + "/" + videoDuration
                + " at=" + playPosition + " position=" + positionId + " request=" + requestId);
    }

    private static void log(String event, AdInfo adInfo, String detail) {
        VOpenLog.w(TAG, event + " ad=" + (adInfo == null ? null : adInfo.getAdId()) + " " + detail);
    }

    /** The media's auction outcome for a bid ad and the price it named. */
    public static void reportBidPrice(AdInfo adInfo, boolean won, int price, int reason, String requestId) {
        log("bidPrice", adInfo, "won=" + won + " price=" + price + " reason=" + reason);
    }

    /** The media's auction outcome for a bid ad, with the highest losing price and its token. */
    public static void reportBidResult(AdInfo adInfo, boolean won, int price, int reason, int highestLosingPrice,
                                       String thirdAdToken, String requestId) {
        log("bidResult", adInfo, "won=" + won + " price=" + price + " reason=" + reason
                + " highestLosing=" + highestLosingPrice + " token=" + thirdAdToken);
    }

    /** The user disliked the ad for the given reason; {@code source} names where it showed. */
    public static void reportDislike(AdInfo adInfo, String reason, String source) {
        String adId = adInfo == null ? null : adInfo.getAdId();
        VOpenLog.w(TAG, "dislike ad=" + adId + " reason=" + reason + " source=" + source);
    }

    /** A click on the ad's compliance links or rows; {@code source} names where it showed. */
    public static void reportClick(AdInfo adInfo, String source) {
        log("click", adInfo, "source=" + source);
    }

    /** The app information dialog was opened; {@code source} names where it showed. */
    public static void reportInfoClick(AdInfo adInfo, String source) {
        log("infoClick", adInfo, "source=" + source);
    }

    /** A popup's own event ({@code type}); {@code autoReport} says whether it opened the ad itself. */
    public static void reportEvent(AdInfo adInfo, boolean autoReport, int type) {
        log("popupEvent", adInfo, "autoReport=" + autoReport + " type=" + type);
    }

    /** An event ({@code type}, {@code state}) of a dialog shown for the ad; {@code source} names where. */
    public static void report(AdInfo adInfo, String source, int type, int state) {
        log("dialog", adInfo, "source=" + source + " type=" + type + " state=" + state);
    }

    /** An event ({@code type}, {@code state}) of the ad's landing page; {@code source} names where. */
    public static void reportWebEvent(AdInfo adInfo, String source, int type, int state) {
        log("web", adInfo, "source=" + source + " type=" + type + " state=" + state);
    }

    /** The ad's landing page starts a download; {@code autoStart} 1 when no click started it. */
    public static void reportDownloadStart(AdInfo adInfo, String source, int autoStart) {
        log("downloadStart", adInfo, "source=" + source + " auto=" + autoStart);
    }

    /** An ad request starts. */
    public static void reportStart() {
        log("start", null, "");
    }

    /** An ad request of {@code slot} ended with its ad (result 1) or without (0), {@code time} after it began. */
    public static void reportEvent(String slot, AdInfo adInfo, String requestId, long requestTime, int result) {
        log("requestResult", adInfo, "slot=" + slot + " request=" + requestId + " result=" + result
                + " ms=" + (System.currentTimeMillis() - requestTime));
    }

    /** The ads that a request returned. */
    public static void reportAdList(java.util.List<AdInfo> adInfoList, String slot, String sourceAppend, int sourceType,
                                    int showType, int loadType, int productType, int requestCount, boolean skipNotify) {
        VOpenLog.w(TAG, "adList slot=" + slot + " count=" + (adInfoList == null ? 0 : adInfoList.size())
                + " showType=" + showType + " product=" + productType + " requests=" + requestCount);
    }

    /** A material request for the ad ended (result 1) or failed (0) after {@code elapse} ms. */
    public static void reportEvent(AdInfo adInfo, String slot, String sessionId, long serverTime, long elapse,
                                   String url, int result) {
        log("material", adInfo, "slot=" + slot + " result=" + result + " ms=" + elapse);
    }

    /** A material of the ad ({@code url}) couldn't be fetched. */
    public static void reportEvent(String scene, AdInfo adInfo, String extra, long startTime, int result, String url,
                                   long elapse) {
        log("materialFailed", adInfo, "scene=" + scene + " url=" + url);
    }

    /** An ad request goes out. */
    public static void reportEvent(String slot, String requestId, String positionId, String sourceAppend, int sourceType,
                                   int requestCount, int showType, int loadType, int adCount, int adStyle, int floorPrice,
                                   int productType, boolean skipNotify) {
        VOpenLog.w(TAG, "request slot=" + slot + " request=" + requestId + " position=" + positionId
                + " count=" + adCount + " style=" + adStyle + " showType=" + showType);
    }

    /** An ad request failed. */
    public static void reportEvent(com.vivo.ad.model.AdError error, String positionId, String sourceAppend, String slot,
                                   int sourceType, int showType, int loadType, int adCount, int productType,
                                   int requestCount, boolean skipNotify) {
        VOpenLog.w(TAG, "requestFailed slot=" + slot + " position=" + positionId
                + " code=" + (error == null ? 0 : error.getErrorCode()));
    }

    /** A template step of the ad: {@code state} 1 ok, 0 failed, with {@code type} and the reason. */
    public static void reportEvent(String slot, AdInfo adInfo, int state, int type, String reason) {
        log("template", adInfo, "slot=" + slot + " state=" + state + " type=" + type + " reason=" + reason);
    }

    /** The template's render: {@code state} 1 shown, 0 failed, with {@code type} and the reason. */
    public static void reportStatus(String slot, AdInfo adInfo, int state, int type, String reason) {
        log("render", adInfo, "slot=" + slot + " state=" + state + " type=" + type + " reason=" + reason);
    }

    /** The ad of a base ad was exposed ({@code type}). */
    public static void reportEvent(AdInfo adInfo, com.vivo.mobilead.model.constant.AdModelType type, String sourceAppend,
                                   String extra) {
        log("exposure", adInfo, "type=" + type + " source=" + sourceAppend);
    }

    /** The media's auction outcome for a bid ad. */
    public static void reportBidResult(AdInfo adInfo, boolean won, int price, int reason, String requestId) {
        log("bidResult", adInfo, "won=" + won + " price=" + price + " reason=" + reason);
    }

    /** The auction's details: the winning source ({@code adnid}, {@code dspName}). */
    public static void reportBidDetail(AdInfo adInfo, boolean won, int price, int reason, int adnid, String dspName,
                                       String requestId) {
        log("bidDetail", adInfo, "won=" + won + " price=" + price + " source=" + adnid + " " + dspName);
    }

    /** A close or other action ({@code action}) on the ad where it showed ({@code slot}). */
    public static void reportEvent(AdInfo adInfo, String sourceAppend, String slot, int x, int y, int action) {
        log("action", adInfo, "slot=" + slot + " action=" + action);
    }

    /** A click on the ad, with its geometry. */
    public static void reportClick(AdInfo adInfo, com.vivo.mobilead.model.AdClickInfo clickInfo) {
        log("adClick", adInfo, "slot=" + (clickInfo == null ? null : clickInfo.reportSlot)
                + " jump=" + (clickInfo == null ? 0 : clickInfo.jumpResult));
    }

    /** The click's details (its trace and scene). */
    public static void reportClickDetail(AdInfo adInfo, com.vivo.mobilead.model.AdClickInfo clickInfo) {
        log("clickDetail", adInfo, clickInfo == null ? "" : "scene=" + clickInfo.scene + " " + clickInfo.getReportExtra());
    }

    /** The click for the ad's third-party monitor links. */
    public static void reportClickMonitor(AdInfo adInfo, com.vivo.mobilead.model.constant.AdModelType type, float downX,
                                          float downY, float upX, float upY, com.vivo.ad.model.AdCreativeInfo creative,
                                          int startX, int startY, int endX, int endY, String sourceAppend,
                                          java.util.Map<String, String> extraParams, String extra) {
        log("clickMonitor", adInfo, "type=" + type + " down=" + downX + "," + downY + " up=" + upX + "," + upY);
    }

    /** The ad's view started to show at the given corners. */
    public static void reportShowStart(com.vivo.mobilead.model.AdClickInfo info, AdInfo adInfo, int startX, int startY,
                                       int endX, int endY, String slot, String sourceAppend, int scene) {
        log("showStart", adInfo, "slot=" + slot + " at=" + startX + "," + startY + "-" + endX + "," + endY);
    }

    /** The ad was shown (its exposure counts). */
    public static void reportShow(com.vivo.mobilead.model.AdClickInfo info, AdInfo adInfo, int startX, int startY,
                                  int endX, int endY, String slot, String sourceAppend, int scene) {
        log("show", adInfo, "slot=" + slot + " at=" + startX + "," + startY + "-" + endX + "," + endY);
    }

    /** The show for the ad's third-party monitor links. */
    public static void reportShowMonitor(AdInfo adInfo, com.vivo.mobilead.model.constant.AdModelType type, int downX,
                                         int downY, int upX, int upY, int startX, int startY, int endX, int endY,
                                         String sourceAppend, java.util.Map<String, String> extraParams, String extra) {
        log("showMonitor", adInfo, "type=" + type);
    }

    /** The product ({@code productType}) that showed the ad. */
    public static void reportProduct(AdInfo adInfo, com.vivo.mobilead.model.AdClickInfo info, int productType) {
        log("product", adInfo, "product=" + productType);
    }

    /** A template or web page of the ad loaded ({@code result} 1) or failed with {@code errorCode}. */
    public static void reportLoad(AdInfo adInfo, String event, String url, String reason, int result, int errorCode) {
        log("load", adInfo, "event=" + event + " url=" + url + " result=" + result + " error=" + errorCode);
    }

    /** The reward page's retain dialog showed ({@code slotType} of the ad, {@code product}). */
    public static void reportRetainShow(int type, int slotType, AdInfo adInfo, String requestId, String scene,
                                        String product, int count) {
        log("retainShow", adInfo, "type=" + type + " slot=" + slotType + " request=" + requestId + " product=" + product);
    }

    /** A click in the retain dialog that opened the ad ({@code target}: what it opened). */
    public static void reportRetainClick(AdInfo adInfo, int target, com.vivo.mobilead.model.AdClickInfo clickInfo,
                                         String product, boolean autoClick, String reason, int area,
                                         java.util.Map<String, String> extra) {
        log("retainClick", adInfo, "target=" + target + " product=" + product + " extra=" + extra);
    }

    /** The ad page was closed ({@code closeType}, {@code scene} of the close). */
    public static void reportClose(AdInfo adInfo, String requestId, String sceneName, int closeType, int state, int scene) {
        log("close", adInfo, "type=" + closeType + " scene=" + scene + " request=" + requestId);
    }

    /** The ad page started to show ({@code iconStatus}: its app-info link, {@code product}). */
    public static void reportShow(AdInfo adInfo, int iconStatus, String requestId, String sceneName, String product,
                                  int sourceType, int area, String reason, int count, int visibility) {
        log("pageShow", adInfo, "product=" + product + " source=" + sourceType + " request=" + requestId
                + " visibility=" + visibility);
    }

    /** The ad page's exposure counted (at once, or after the ad's delay). */
    public static void reportShowDetail(AdInfo adInfo, int iconStatus, String requestId, String sceneName,
                                        String product, int sourceType, int area, String extra, int count,
                                        String reason, int state, int visibility) {
        log("pageExpose", adInfo, "product=" + product + " source=" + sourceType + " request=" + requestId);
    }

    /** The page's view components (its own, buttons, close) at its show. */
    public static void reportViewProperty(AdInfo adInfo, com.vivo.mobilead.model.AdClickInfo components, int product) {
        log("viewProperty", adInfo, "product=" + product + " components="
                + (components == null ? null : components.adCompntInfos));
    }

    /** A click on the ad page. */
    public static void reportClick(AdInfo adInfo, int iconStatus, com.vivo.mobilead.model.AdClickInfo clickInfo,
                                   String product) {
        log("pageClick", adInfo, "product=" + product + " scene="
                + (clickInfo == null ? 0 : clickInfo.clickScene) + " type=" + (clickInfo == null ? 0 : clickInfo.clickType));
    }

    /** The click's event for the product's own counters. */
    public static void reportClickEvent(AdInfo adInfo, com.vivo.mobilead.model.AdClickInfo clickInfo, int product) {
        log("clickEvent", adInfo, "product=" + product + " delay=" + (clickInfo == null ? 0 : clickInfo.clickDelay));
    }

    /** A multi-source source's load result ({@code status} 1: loaded, 2: failed with {@code code}). */
    public static void reportResult(String positionId, String requestId, String scene, String token, int count, int loaded,
                                    int status, int code, String msg, com.vivo.mobilead.model.constant.AdProductType source,
                                    boolean bidding) {
        log("sourceResult", null, "source=" + source + " status=" + status + " code=" + code + " msg=" + msg
                + " position=" + positionId + " request=" + requestId + " bidding=" + bidding);
    }

    /** A multi-source source's load was asked for. */
    public static void reportRequest(String positionId, String requestId, String scene, int count, int a, int b,
                                     com.vivo.mobilead.model.constant.AdProductType source, int c, boolean bidding) {
        log("sourceRequest", null, "source=" + source + " position=" + positionId + " request=" + requestId
                + " bidding=" + bidding);
    }

    /** A multi-source source's ad showed, {@code elapsed} ms after it was selected. */
    public static void reportExposure(String scene, String source, String token, String requestId, String positionId,
                                      long elapsed, int count, boolean bidding) {
        log("sourceExposure", null, "source=" + source + " elapsed=" + elapsed + " position=" + positionId
                + " request=" + requestId);
    }

    /** A multi-source source's ad was clicked. */
    public static void reportClick(String scene, String source, String token, String requestId, String positionId,
                                   int count, boolean auto, boolean bidding) {
        log("sourceClick", null, "source=" + source + " position=" + positionId + " request=" + requestId);
    }

    /** One source's outcome in a multi-source request ({@code code} 1: loaded). */
    public static void reportSourceResult(String reportType, String sourceName, String code, String message, int price,
                                          String token, String detail, String extra, String sourceId, boolean bidding) {
        log("source", null, "type=" + reportType + " source=" + sourceName + " code=" + code + " msg=" + message
                + " price=" + price + " sourceId=" + sourceId + " bidding=" + bidding);
    }

    /** A multi-source request went to the server's auction over {@code sources}. */
    public static void reportBidRequest(String reportType, String sources, String requestId, String positionId, int count,
                                        String reportExtra, boolean bidding, String auctionInfo) {
        log("bidRequest", null, "type=" + reportType + " sources=" + sources + " position=" + positionId
                + " request=" + requestId + " " + auctionInfo);
    }

    /** A multi-source request loads its {@code sources} without a bid. */
    public static void reportRequest(String reportType, String sources, String requestId, String positionId,
                                     String reportExtra) {
        log("loadRequest", null, "type=" + reportType + " sources=" + sources + " position=" + positionId
                + " request=" + requestId);
    }

    // The reward page's events (RewardVideoView4).

    /** The page was shown ({@code scene}: the product, {@code state}: the play state, {@code endStyle}: its ending card's style). */
    public static void reportShow(AdInfo adInfo, com.vivo.ad.model.AdDetail detail, int adSource, String adId,
                                  String requestId, String scene, int count, int state,
                                  com.vivo.ad.model.CountLimit limit, int area, String reason, int endStyle,
                                  int visibility) {
        reportShow(adInfo, detail, adSource, adId, requestId, scene, count, state, limit, area, reason, endStyle,
                visibility, null);
    }

    /** The page was shown, with its style values. */
    public static void reportShow(AdInfo adInfo, com.vivo.ad.model.AdDetail detail, int adSource, String adId,
                                  String requestId, String scene, int count, int state,
                                  com.vivo.ad.model.CountLimit limit, int area, String reason, int endStyle,
                                  int visibility, java.util.Map<String, String> styleParams) {
        log("rewardShow", adInfo, "source=" + adSource + " scene=" + scene + " state=" + state + " endStyle=" + endStyle
                + " visibility=" + visibility + " request=" + requestId + " style=" + styleParams);
    }

    /** An event of the page with its values (a card shown or closed, a tilt, ...). */
    public static void reportEvent(AdInfo adInfo, String positionId, java.util.Map<String, String> params) {
        log("pageEvent", adInfo, "position=" + positionId + " " + params);
    }

    /** A named event of the page ({@code event}) at {@code position}. */
    public static void reportEvent(AdInfo adInfo, String event, String position, String extra) {
        log("pageEvent", adInfo, "event=" + event + " position=" + position + " extra=" + extra);
    }

    /** A click on the reward page ({@code userAction}: the user's own, {@code from}: its source). */
    public static void reportClick(AdInfo adInfo, int adSource, com.vivo.mobilead.model.AdClickInfo clickInfo,
                                   String product, boolean userAction, String from, int scene) {
        reportClick(adInfo, adSource, clickInfo, product, userAction, from, scene, null, null);
    }

    /** A click on the reward page with its values and extra report data. */
    public static void reportClick(AdInfo adInfo, int adSource, com.vivo.mobilead.model.AdClickInfo clickInfo,
                                   String product, boolean userAction, String from, int scene,
                                   java.util.Map<String, String> params, com.vivo.ad.model.ClickReportExtra extra) {
        log("rewardClick", adInfo, "product=" + product + " source=" + adSource + " user=" + userAction + " from=" + from
                + " scene=" + scene + " type=" + (clickInfo == null ? 0 : clickInfo.clickType) + " " + params);
    }

    /** A click for the product's monitor ({@code triggerSource}: what made it). */
    public static void reportClickMonitor(AdInfo adInfo, com.vivo.mobilead.model.AdClickInfo clickInfo, int product,
                                          String triggerSource) {
        log("clickMonitor", adInfo, "product=" + product + " trigger=" + triggerSource);
    }

    /** The action views' values (width, types, source, request, distance, event, player mode). */
    public static void reportActionInfo(AdInfo adInfo, String adId, String width, String viewType, String infoType,
                                        String sourceType, String requestType, String distance, String eventId,
                                        String playerMode) {
        log("actionInfo", adInfo, "width=" + width + " viewType=" + viewType + " infoType=" + infoType + " source="
                + sourceType + " request=" + requestType + " distance=" + distance + " event=" + eventId
                + " mode=" + playerMode);
    }

    /** The action part of the ad's detail was shown ({@code scene}). */
    public static void reportActionShow(AdInfo adInfo, com.vivo.ad.model.AdDetail detail, int scene) {
        log("actionShow", adInfo, "scene=" + scene);
    }

    /** The action view was shown ({@code scene}). */
    public static void reportActionViewShow(AdInfo adInfo, com.vivo.ad.model.AdDetail detail, int scene) {
        log("actionViewShow", adInfo, "scene=" + scene);
    }

    /** The detail part was shown ({@code scene}). */
    public static void reportDetail(AdInfo adInfo, com.vivo.ad.model.AdDetail detail, int scene) {
        log("detailShow", adInfo, "scene=" + scene);
    }

    /** A dialog of the page was closed after {@code seconds} ({@code scene}, {@code from}). */
    public static void reportDialogClose(AdInfo adInfo, com.vivo.ad.model.AdDetail detail, int scene, int seconds,
                                         int from) {
        log("dialogClose", adInfo, "scene=" + scene + " seconds=" + seconds + " from=" + from);
    }

    /** A page component's state ({@code state}, {@code type}). */
    public static void reportComponentState(AdInfo adInfo, String positionId, int state, int type) {
        log("componentState", adInfo, "state=" + state + " type=" + type);
    }

    /** How far the page got drawing itself ({@code stage}). */
    public static void reportDrawStage(AdInfo adInfo, int stage) {
        log("drawStage", adInfo, "stage=" + stage);
    }

    /** How far the video got ({@code stage}). */
    public static void reportPlayStage(AdInfo adInfo, int stage) {
        log("playStage", adInfo, "stage=" + stage);
    }

    /** The ending page failed to load ({@code reason}, {@code type}). */
    public static void reportEndPageFailed(AdInfo adInfo, String adId, int reason, int type) {
        log("endPageFailed", adInfo, "reason=" + reason + " type=" + type);
    }

    /** The H5 video page couldn't be used ({@code reason}, {@code type}). */
    public static void reportJsVideoFail(AdInfo adInfo, String adId, int reason, int type) {
        log("jsVideoFail", adInfo, "reason=" + reason + " type=" + type);
    }

    /** The video's first frame showed after {@code startMillis}. */
    public static void reportFirstFrame(AdInfo adInfo, String positionId, String requestId, String playerType,
                                        long startMillis, int source) {
        log("firstFrame", adInfo, "player=" + playerType + " start=" + startMillis + " source=" + source);
    }

    /** The video started ({@code scene}). */
    public static void reportVideoStart(AdInfo adInfo, int scene) {
        log("videoStart", adInfo, "scene=" + scene);
    }

    /** The video started, with the player in use. */
    public static void reportVideoStart(AdInfo adInfo, String positionId, String requestId, String playerType,
                                        int source) {
        log("videoStart", adInfo, "player=" + playerType + " source=" + source + " request=" + requestId);
    }

    /** The video played to {@code position} of {@code duration} ({@code state}), with its stalls. */
    public static void reportVideoProgress(AdInfo adInfo, int position, int duration, int state, String positionId,
                                           String requestId, java.util.List<Long> stucks) {
        log("videoProgress", adInfo, "position=" + position + " duration=" + duration + " state=" + state
                + " stucks=" + stucks);
    }

    /** The video ended at {@code position} of {@code duration} ({@code state}), with its stalls. */
    public static void reportPlayEnd(AdInfo adInfo, int position, int duration, int state, String positionId,
                                     String requestId, java.util.List stucks) {
        log("playEnd", adInfo, "position=" + position + " duration=" + duration + " state=" + state
                + " stucks=" + stucks);
    }

    /** The video failed ({@code what}, {@code message}), with its stalls. */
    public static void reportVideoError(AdInfo adInfo, int what, String message, String positionId,
                                        java.util.List stucks) {
        log("videoError", adInfo, "what=" + what + " message=" + message);
    }

    /** The reward was granted or refused ({@code type}; {@code converted}: after a download or leaving). */
    public static void reportReward(AdInfo adInfo, String positionId, int type, boolean converted) {
        log("reward", adInfo, "type=" + type + " converted=" + converted);
    }

    /** How the reward is earned ({@code mode}). */
    public static void reportRewardMode(AdInfo adInfo, int mode) {
        log("rewardMode", adInfo, "mode=" + mode);
    }

    /** The reward's type ({@code type}). */
    public static void reportRewardType(AdInfo adInfo, int type) {
        log("rewardType", adInfo, "type=" + type);
    }

    /** The retain dialog was shown ({@code type}, {@code slotType}). */
    public static void reportRetainDialog(int type, int slotType, AdInfo adInfo, String requestId, String scene,
                                          String product, int count) {
        log("retainDialog", adInfo, "type=" + type + " slot=" + slotType + " product=" + product);
    }

    /** The hot area was shown. */
    public static void reportHotAreaShow(int type, int slotType, AdInfo adInfo, String positionId, String requestId,
                                         String product, int count) {
        log("hotAreaShow", adInfo, "type=" + type + " slot=" + slotType + " product=" + product);
    }

    /** A widget of the page was shown. */
    public static void reportWidgetShow(int type, int slotType, AdInfo adInfo, String positionId, String requestId,
                                        String product, int count) {
        log("widgetShow", adInfo, "type=" + type + " slot=" + slotType + " product=" + product);
    }

    /** The reward page was closed at {@code position} ({@code state}, {@code voice}, {@code reason}), with the play positions. */
    public static void reportClose(AdInfo adInfo, String positionId, String requestId, int netStatus, int position,
                                   int voiceStatus, String state, int playState, java.util.List<Long> positions) {
        log("rewardClose", adInfo, "position=" + position + " net=" + netStatus + " voice=" + voiceStatus
                + " state=" + state + " playState=" + playState + " positions=" + positions);
    }

    /** An event that the ad's own page reports ({@code data}: its values, as the page gives them). */
    public static void reportEvent(AdInfo adInfo, String event, String data) {
        log("pageEvent", adInfo, "event=" + event + " data=" + data);
    }

    /** The outcome of opening the ad's deep link (0: opened, else failed with {@code code}, {@code message}). */
    public static void reportDeeplink(AdInfo adInfo, int result, int code, String message, String positionId,
                                      int x, int y, String adData) {
        log("deeplink", adInfo, "result=" + result + " code=" + code + " message=" + message + " position=" + positionId);
    }

    /** The video's progress: at {@code position} of {@code duration} ({@code state}) in the page's scene. */
    public static void reportPlayProgress(AdInfo adInfo, int position, int duration, int state, String positionId,
                                          String sceneName) {
        log("playProgress", adInfo, "position=" + position + " duration=" + duration + " state=" + state
                + " scene=" + sceneName);
    }
}
