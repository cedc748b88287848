package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.constant.AdModelType;

/** Builds the SDK's video-play report from the values an ad view keeps as text. */
public class ReportUtil {

    /**
     * Reports how long a video played: {@code playSeconds} seconds, between the epoch-millisecond
     * times {@code startTime} and {@code endTime}; {@code reason} says why the report is sent.
     */
    public static void reportVideoPlay(AdInfo adInfo, AdModelType type, String source, int playStatus,
                                       String playSeconds, String startTime, String endTime, String reason,
                                       String extra, String requestId) {
        long played = NumberUtils.toInt(playSeconds) * 1000L;
        long lasted = toLong(endTime) - toLong(startTime);
        AdEventReporter.reportVideoPlay(adInfo, source, String.valueOf(type), requestId, playStatus,
                played, Math.max(lasted, 0), played, reason, extra);
    }

    /**
     * Reports an event that an ad's page or view tracks itself ({@code type}, e.g. an H5 page's
     * track), with its value and extra data, as a statistics row.
     */
    public static void report(AdInfo adInfo, AdModelType type, String source, String value, String extra,
                              String requestId, String positionId) {
        AdStatsReporter.report(String.valueOf(type), adInfo == null ? null : adInfo.getAdId(), source, value, extra,
                requestId, positionId);
    }

    private static long toLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A click for the ad's monitor links: its down and up points and the view's corners. */
    public static void reportClick(AdInfo adInfo, AdModelType type, float downX, float downY, float upX, float upY,
                                   int startX, int startY, int endX, int endY, String requestId,
                                   java.util.Map<String, String> extraParams, String extra) {
        AdEventReporter.reportClickMonitor(adInfo, type, downX, downY, upX, upY, null, startX, startY, endX, endY,
                requestId, extraParams, extra);
    }

    /** A show for the ad's monitor links, at the view's corners. */
    public static void reportExpose(AdInfo adInfo, AdModelType type, int startX, int startY, int endX, int endY,
                                    String requestId, String extra) {
        AdEventReporter.reportShowMonitor(adInfo, type, -999, -999, -999, -999, startX, startY, endX, endY,
                requestId, null, extra);
    }

    /** An event of the ad's page ({@code type}) for its position, as a statistics row. */
    public static void report(AdInfo adInfo, AdModelType type, String positionId, String extra) {
        report(adInfo, type, null, null, extra, null, positionId);
    }

    /**
     * A click on the reward page for the ad's monitor links: its down and up points, the previous
     * click's, the area it hit ({@code clickArea}, {@code areaType}) and the report's values.
     */
    public static void reportClickEvent(AdInfo adInfo, AdModelType type, float downX, float downY, float upX, float upY,
                                        int lastDownX, int lastDownY, int lastUpX, int lastUpY,
                                        com.vivo.mobilead.model.click.ClickArea clickArea, String positionId,
                                        int areaType, String extra,
                                        com.vivo.mobilead.model.report.ClickReportData reportData) {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        if (reportData != null) {
            params.putAll(reportData.params);
        }
        if (clickArea != null) {
            params.put("clickArea", String.valueOf(clickArea.area));
        }
        params.put("areaType", String.valueOf(areaType));
        params.put("positionId", positionId);
        reportClick(adInfo, type, downX, downY, upX, upY, lastDownX, lastDownY, lastUpX, lastUpY, null, params, extra);
    }

    /** A click on the ad's video for its monitor links, with the clicked creative's size. */
    public static void reportClick(AdInfo adInfo, AdModelType type, float downX, float downY, float upX, float upY,
                                   int startX, int startY, int endX, int endY,
                                   com.vivo.ad.model.AdCreativeInfo creativeInfo, String positionId,
                                   String triggerSource, String extra) {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("positionId", positionId);
        params.put("triggerSource", triggerSource);
        reportClick(adInfo, type, downX, downY, upX, upY, startX, startY, endX, endY, null, params, extra);
    }
}
