/*
 * Captures an ad view after a delay and uploads the image with its view hierarchy and ad details.
 * reportViewEvent, reportOnEvent, reportSimple and reportWithSecondary fetch a per-ad-type config
 * string and pass it to scheduleReport. scheduleReport rate-limits through two shared AtomicLongs
 * and schedules a config check on TaskExecutors.scheduler. If the config enables reporting, a
 * ViewReporter$ViewSnapshotTask is enqueued on TaskQueue; it snapshots the view and builds the
 * tree with buildParentTree and buildChildrenJson. Its upload task then calls submitReport, which
 * WEBP-encodes the bitmap, assembles the payload and hands it to sendReport.
 */
package app.image;

import app.task.TaskExecutors;
import app.net.ApiResponse;
import app.net.LogSource;

import ad.data.AdData;

import app.ads.AdLoader;
import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;
import app.download2.AdType;
import app.download2.ComplianceRequest;

import app.report.StatReporter;
import app.tip.TipFormatter;

import util.SuffixHelper;

import app.loader.AdLoadCallback;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import app.config.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yaq.gdtadv;

/**
 * 广告视图上报工具
 * <p>
 * 负责收集广告视图的快照、层级信息，并上报到服务端。
 * 相关任务：
 * <ul>
 *   <li>{@link ViewReporter$ViewSnapshotTask} — 截图任务</li>
 *   <li>{@link ViewReporter$ViewSnapshotTask$SnapshotUploadTask} — 实际的上报逻辑</li>
 * </ul>
 * </p>
 */
public class ViewReporter {

    /**
     * Wall-clock time of the last accepted scheduleReport call, shared by every reporting thread;
     * the initial 0 lets the first call through. Each scheduled config check overwrites
     * reportIntervalMillis.
     */
    public static final AtomicLong lastReportMillis = new AtomicLong(0);
    // 默认上报间隔：1 分钟
    public static final AtomicLong reportIntervalMillis = new AtomicLong(60 * 1000);

    /**
     * 获取广告视图快照
     *
     * @param view 要截图的广告视图
     * @return 截取的快照 Bitmap
     */
    public static Bitmap snapshotView(View view) {
        return captureView(view);
    }

    /**
     * 截取广告视图快照
     *
     * @param view 要截图的广告视图
     * @return 截取的快照 Bitmap，失败返回 null
     */
    public static Bitmap captureView(View view) {
        // The result is cast straight to Bitmap; a null result makes ViewReporter$ViewSnapshotTask
        // stop before any upload.
        return (Bitmap) gdtadv.getobjresult(438, 1, view);
    }

    /**
     * 对视图层级树进行 JSON 序列化
     */
    public static JSONObject buildViewTree(View view, JSONArray childrenTree, View clickedView) throws Throwable {
        return buildParentTree(view, childrenTree, clickedView);
    }

    /**
     * 上报广告视图事件
     * <p>
     * 先检查广告类型，再按配置延迟调度截图与上报。
     * </p>
     *
     * @param view      广告视图
     * @param adData    广告数据
     * @param eventType 调度延迟（秒）
     */
    public static void reportViewEvent(View view, AdData adData, int eventType) {
        // 步骤 1：检查广告类型
        if (rejectIfBlocked(view, adData, eventType)) {
            return;
        }

        // An empty or null config means no snapshot is wanted for this ad type, so nothing is
        // scheduled.
        String configJson = failWithError(StringDecoderB.decode(new byte[]{}, 177), adData);
        if (TextUtils.isEmpty(configJson)) {
            return;
        }

        // 步骤 2：调度异步截屏与上报
        scheduleReport(view, adData, eventType, configJson, null, null);
    }

    /**
     * Returns true when the ad's type is invalid or hidden, after reporting an error and logging
     * the position id.
     */
    public static boolean rejectIfBlocked(View view, AdData adInfo, int type) {
        AdType adType = adInfo.getAdLoadParams();
        if (adType.isInvalidType() || adType.isHidden()) {
            AppConfig.getInstance().reportError();
            LogUtil.logWarn(StringDecryptor.decryptString(new byte[]{}, 44), adInfo.getPosId());
            return true;
        }
        return false;
    }

    /**
     * tag carries the config JSON, json the string later parsed as scale data, parent the view to
     * mark, and viewPairKey the delay in seconds. A call less than reportIntervalMillis after the
     * last accepted one is dropped, so with the 60000 ms default a call at 30 s after one at 0 s
     * is ignored.
     */
    public static void scheduleReport(View view, AdData adData, int viewPairKey, String tag, String json, View parent) {
        // 限制上报频率：距上次上报不足间隔时直接返回
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastReportMillis.get() < reportIntervalMillis.get()) {
            return;
        }
        // The timestamp is taken before the config is read, so even a call whose config turns
        // reporting off starts a new interval.
        lastReportMillis.set(currentTime);

        // Weak references let the views be collected during the delay; the snapshot task then
        // finds null and stops.
        WeakReference viewRef = new WeakReference(view);
        WeakReference parentRef = new WeakReference(parent);
        Runnable r = new Runnable() {

            @Override
            public void run() {
                String posIdVal = "";
                int reportType = 0;
                String configJson = "";
                // These defaults stay when the config string is not valid JSON; reportType 0 then
                // ends the check below.
                int sampleRate = 60;
                try {
                    JSONObject config = new JSONObject(tag);
                    reportType = config.optInt(StringDecoderB.decode(new byte[]{}, 229));
                    configJson = config.optString(StringDecoderB.decode(new byte[]{}, 96));
                    posIdVal = config.optString(StringDecoderB.decode(new byte[]{}, 45));
                    sampleRate = config.optInt(StringDecryptor.decryptString(new byte[]{}, 58), 60);
                    int intervalMinutes = config.optInt(StringDecryptor.decryptString(new byte[]{}, 90), 1);
                    // The config gives the interval in minutes, default 1; a value of 5 gives 5 *
                    // 60 * 1000 = 300000 ms for later throttling checks.
                    getReportIntervalMillis().set(intervalMinutes * 60 * 1000L);
                } catch (JSONException ignored) {
                }
                // A missing or non-positive report type disables the snapshot.
                if (reportType <= 0) {
                    return;
                }
                // An empty position id in the config matches any ad; otherwise it must equal the
                // ad's own value.
                if (!TextUtils.isEmpty(posIdVal) && !posIdVal.equals(adData.getPosIdValue())) {
                    return;
                }
                scheduleSnapshotTask(viewRef, adData, json, reportType, configJson, sampleRate, parentRef);
            }
        };

        // The check runs after viewPairKey seconds, for example 2 from reportOnEvent or 0 from
        // reportWithSecondary.
        TaskExecutors.scheduler.schedule(r, viewPairKey, TimeUnit.SECONDS);
    }

    public static void scheduleSnapshotTask(WeakReference viewRef, AdData adData, String tag, int reportType, String configJson, int sampleRate, WeakReference parentRef) {
        enqueueSnapshotTask(viewRef, adData, tag, reportType, configJson, sampleRate, parentRef);
    }

    public static void enqueueSnapshotTask(WeakReference<View> viewRef, AdData adData, String tag, int reportType, String configJson, int sampleRate, WeakReference<View> parentRef) {
        // The task receives sampleRate as viewPairKey, reportType as quality, configJson as tag
        // and tag as json, so the report type later serves as the WEBP quality.
        TaskQueue.enqueue(new ViewReporter$ViewSnapshotTask(viewRef, parentRef, sampleRate, reportType, adData, configJson, tag));
    }

    /** The snapshot config kept in the settings under the name for the ad's type, for its position. */
    public static String failWithError(String posId, AdData adInfo) {
        AppConfig.getInstance().reportError();
        // The lookup name joins posId with a suffix taken from the ad's load params, so each ad
        // type has its own entry; callers skip scheduling when the result is empty.
        String name = SuffixHelper.withSuffix(posId, adInfo.getAdLoadParams());
        return TipFormatter.fetchTip(name, adInfo.getPosId(), null, adInfo.getButtonInfo());
    }

    public static void reportOnEvent(View view, AdData adData) {
        reportViewEvent(view, adData, 2);
    }

    public static void reportSimple(View view, AdData adData, String posId) {
        // No parent view is given, so no node in the tree gets the marker.
        reportWithSecondary(view, adData, posId, null);
    }

    public static void reportWithSecondary(View view, AdData adData, String posId, View parent) {
        String configJson = failWithError(StringDecryptor.decryptString(new byte[]{}, 65), adData);
        if (TextUtils.isEmpty(configJson)) {
            return;
        }
        // Zero delay; posId is passed as the json argument that submitReport later parses for
        // scale fields.
        scheduleReport(view, adData, 0, configJson, posId, parent);
    }

    // =====================================================================

    // 实际的上报逻辑，完成以下步骤：
    // 1. 将 Bitmap 用 WEBP 编码压缩为 Base64
    // 2. 构建完整的上报 JSON（设备信息、视图层级、广告数据等）
    // 3. 通过 AdLoader 发送到服务端

    public static void submitReport(Bitmap bitmap, int quality, AdData adData, String posId, Boolean secure, JSONObject viewInfo, String json, int depth) {
        // 步骤 1：编码 Bitmap 为 Base64
        String encoded = encodeBitmap(quality, bitmap);
        // 步骤 2：构建上报参数
        JSONObject extra = new JSONObject();
        // scaled is 1 whenever json is non-empty, even if parsing it below fails and extra stays
        // empty.
        int scaled = !TextUtils.isEmpty(json) ? 1 : 0;
        if (scaled != 0) {
            try {
                JSONObject scale = new JSONObject(json);
                String scaleX = scale.optString(StringDecryptor.decryptString(new byte[]{}, 198));
                String scaleY = scale.optString(StringDecoderB.decode(new byte[]{}, 243));
                String scaledWidth = scale.optString(StringDecryptor.decryptString(new byte[]{}, 80));
                String scaledHeight = scale.optString(StringDecryptor.decryptString(new byte[]{}, 163));
                String scaledLeft = scale.optString(StringDecryptor.decryptString(new byte[]{}, 158));
                String scaledTop = scale.optString(StringDecryptor.decryptString(new byte[]{}, 233));
                String ratio = scale.optString(StringDecoderB.decode(new byte[]{}, 122));
                // The seven values are put only after every read, so a parse error in the
                // constructor leaves extra empty rather than partial.
                extra.put(StringDecoderB.decode(new byte[]{}, 11), scaleX);
                extra.put(StringDecryptor.decryptString(new byte[]{}, 74), scaleY);
                extra.put(StringDecoderB.decode(new byte[]{}, 88), scaledWidth);
                extra.put(StringDecryptor.decryptString(new byte[]{}, 99), scaledHeight);
                extra.put(StringDecoderB.decode(new byte[]{}, 121), scaledLeft);
                extra.put(StringDecryptor.decryptString(new byte[]{}, 31), scaledTop);
                extra.put(StringDecoderB.decode(new byte[]{}, 125), ratio);
            } catch (Throwable e) {

            }
        }

        // 上报 JSON 构建
        JSONObject payload = new JSONObject();
        // A JSONException skips the remaining fields, but whatever was put so far is still sent.
        try {
            // posId is written under two keys, here and a few lines below.
            payload.put(StringDecoderB.decode(new byte[]{}, 215), posId);
            payload.put(StringDecryptor.decryptString(new byte[]{}, 226), adData.getCtaText());
            payload.put(StringDecryptor.decryptString(new byte[]{}, 92), adData.getDownloadUrl());
            payload.put(StringDecoderB.decode(new byte[]{}, 58), adData.getPosIdValue());
            payload.put(StringDecoderB.decode(new byte[]{}, 184), posId);
            payload.put(StringDecryptor.decryptString(new byte[]{}, 6), encoded);
            payload.put(StringDecoderB.decode(new byte[]{}, 147), Build.VERSION.RELEASE);
            payload.put(StringDecoderB.decode(new byte[]{}, 142), Build.PRODUCT);
            payload.put(StringDecryptor.decryptString(new byte[]{}, 213), adData.hasTitle());
            payload.put(StringDecoderB.decode(new byte[]{}, 111), StringDecoderB.decode(new byte[]{}, 67));
            // A null tree from a failed hierarchy walk leaves this field out.
            if (viewInfo != null) {
                payload.put(StringDecryptor.decryptString(new byte[]{}, 182), viewInfo.toString());
            }
            payload.put(StringDecoderB.decode(new byte[]{}, 255), extra);
            payload.put(StringDecoderB.decode(new byte[]{}, 29), depth);
            payload.put(StringDecoderB.decode(new byte[]{}, 75), scaled);
            // Three-way window flag: secure gives 1 and not secure gives 2, while an unknown
            // window writes 0 under a separate key.
            if (secure != null) {
                int num = 2;
                if (secure) {
                    num = 1;
                }
                payload.put(StringDecryptor.decryptString(new byte[]{}, 13), num);
            } else {
                payload.put(StringDecoderB.decode(new byte[]{}, 91), 0);
            }
        } catch (JSONException ignored) {
        }
        // 步骤 3：通过 AdLoader 发送上报请求到服务端
        sendReport(payload, adData);
    }

    /**
     * Walks up from view: at each ViewGroup parent it serialises every child, giving only the
     * current view its subtree, and then recurses with that array. For root R holding A and B,
     * with A holding V, the call for V builds A's array [V with its subtree], then R's array [A
     * with that array, B]. It returns R's JSON once R has no ViewGroup parent.
     */
    public static JSONObject buildParentTree(View view, JSONArray childrenJson, View clickedView) throws Throwable {
        // 向上遍历父视图
        ViewParent parent = view.getParent();
        // A parent that is not a ViewGroup, or no parent at all, marks the top of the hierarchy
        // and ends the recursion.
        if (parent instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) parent;
            // 为父容器的每个子视图构建 JSON，当前视图带上其子树
            int childCount = container.getChildCount();
            JSONArray progress = new JSONArray();
            for (int i = 0; i < childCount; i++) {
                View child = container.getChildAt(i);
                // Siblings get null children, so only the path from the root down to the snapshot
                // view is expanded.
                progress.put(viewToJson(child, child == view ? childrenJson : null, clickedView));
            }
            return buildParentTree(container, progress, clickedView);
        }
        // 没有 ViewGroup 父容器时返回当前视图的 JSON
        return viewToJson(view, childrenJson, clickedView);
    }

    public static JSONArray buildChildrenTree(View view, View clickedView) throws Throwable {
        return buildChildrenJson(view, clickedView);
    }

    public static void reportWithDepth(Bitmap bitmap, int quality, AdData adData, String posId, Boolean secure, JSONObject viewInfo, String json, int depth) {
        submitReport(bitmap, quality, adData, posId, secure, viewInfo, json, depth);
    }

    /**
     * Depth-first: every descendant is serialised, with nested arrays for ViewGroups and none for
     * plain views; a view that is not a ViewGroup yields an empty array.
     */
    public static JSONArray buildChildrenJson(View view, View clickedView) throws Throwable {
        JSONArray array = new JSONArray();
        // 仅 ViewGroup 才处理子节点
        if (view instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) view;
            int childCount = container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = container.getChildAt(i);
                JSONArray childrenJson = null;
                // 递归获取子视图的子树
                if (child instanceof ViewGroup) {
                    childrenJson = buildChildrenJson(child, clickedView);
                }
                // 构建当前子视图的 JSON 并加入数组
                array.put(viewToJson(child, childrenJson, clickedView));
            }
        }
        return array;
    }

    /**
     * clickedView is matched by identity, so only that exact node gets the true marker.
     */
    public static JSONObject viewToJson(View view, JSONArray childrenJson, View clickedView) throws JSONException {
        // 将视图属性序列化为 JSON
        JSONObject json = new JSONObject();
        if (view != null) {
            json.put(StringDecryptor.decryptString(new byte[]{}, 252), view);
            json.put(StringDecoderB.decode(new byte[]{}, 131), view.getWidth());
            json.put(StringDecoderB.decode(new byte[]{}, 129), view.getHeight());
            json.put(StringDecryptor.decryptString(new byte[]{}, 38), view.getX());
            json.put(StringDecryptor.decryptString(new byte[]{}, 240), view.getY());
            json.put(StringDecryptor.decryptString(new byte[]{}, 192), view.getVisibility());
            if (clickedView != null && clickedView == view) {
                // 标记目标视图
                json.put(StringDecoderB.decode(new byte[]{}, 7), true);
            }
        } else {
            // 默认值（视图为空时）
            json.put(StringDecoderB.decode(new byte[]{}, 233), StringDecoderB.decode(new byte[]{}, 131));
        }
        // Android's JSONObject.put removes the mapping for a null value, so leaves and unexpanded
        // siblings carry no children key.
        json.put(StringDecoderB.decode(new byte[]{}, 214), childrenJson);
        return json;
    }

    /**
     * Bitmap.compress requires quality from 0 to 100, and Base64.DEFAULT output contains line
     * breaks.
     */
    public static String encodeBitmap(int quality, Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // 压缩 Bitmap
        bitmap.compress(Bitmap.CompressFormat.WEBP, quality, outputStream);
        byte[] bytes = outputStream.toByteArray();
        // Base64 编码
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public static AtomicLong getReportIntervalMillis() {
        return reportIntervalMillis;
    }

    /**
     * Sends through AdLoader with request code 1011; success is ignored, and a failure only
     * reports a stat event carrying the error code.
     */
    public static void sendReport(JSONObject jsonObject, AdData adData) {
        ComplianceRequest params = new ComplianceRequest(adData.getPosId(), adData.getAdLoadParams(), null);
        AdLoader.request(1011, jsonObject, params, new AdLoadCallback() {
            @Override
            public void onSuccess(LogSource logSource, ApiResponse body) {
            }

            @Override
            public void onFailure(LogSource logSource, int errorCode, Exception e) {
                StatReporter.reportEvent(9700002, null, errorCode);
            }
        });
    }
}
