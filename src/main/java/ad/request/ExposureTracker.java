/*
 * Tracks one ad view for reporting. The constructor registers the view in a map shared by all
 * trackers, schedules at most one main-thread visibility scan while the app is in the foreground,
 * and wires a TouchReporter in mode 0 and a TouchEventReporter to the view. Touches go to both
 * reporters together with eventData, so touch fields and ad fields end up in the same ReportData
 * that getEventInfo refreshes from config and returns. Session, index, stay duration and native
 * code go to the separate extraData. The scan's result is left in TouchReporter.sAdEnabled, which
 * TouchReporter reads when it builds a report.
 */
package ad.request;

import ad.adapter.AdapterValidator;
import ad.data.AdData;
import ad.data.NativeAdapter;
import ad.report.ReportConstants;
import ad.report.ReportData;
import ad.report.ReporterImpl;
import ad.track.Reporter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import app.config.AppConfig;
import app.download2.AdType;
import app.image.ActivityTracker;
import app.image.LogUtil;
import app.image.MainThread;
import app.image.ViewHelper;

import com.qq.e.comm.plugin.dl.O0O0oO_2;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A tracker for view events, such as a view is visible or not. And reports the related data
 */
public class ExposureTracker implements EventInfoSource {
    private static final boolean debugEnabled = false;
    private static final String logTag = "a";
    private final TouchReporter touchReporter;
    private final TouchEventReporter viewReporter;
    private final ReportData eventData = new ReportData();
    /**
     * Shared by every tracker and keyed by the offset given to the constructor; a second view
     * under the same offset replaces the first. Weak references let views be collected, and the
     * scan then removes their entries.
     */
    private static final ConcurrentHashMap<Integer, WeakReference<View>> viewRefs = new ConcurrentHashMap<>();
    /**
     * Never cleared in the shown code, so across all instances only one scan is ever posted, the
     * first time a tracker is built while the app is in the foreground.
     */
    private static final AtomicBoolean initScheduled = new AtomicBoolean(false);
    private final ReportData extraData = new ReportData();
    private final AdData config;

    static {
        AppConfig.getInstance().init();
    }

    public ExposureTracker(int offset, View view, AdData config) {
        this.config = config;
        viewRefs.put(offset, new WeakReference<>(view));
        initialize();
        // Mode 0 makes TouchReporter leave pageTime and the config timestamps alone; this tracker
        // is its delegate, so its reports start from eventData.
        touchReporter = new TouchReporter(view, config, this, 0);
        viewReporter = new TouchEventReporter(view.getContext(), this);

        fillTaskInfo();
    }

    /**
     * Scans the registered views (dropping collected ones) and records in TouchReporter whether
     * the visible time is measured. Main thread.
     */
    private static void clearViews() {
        TouchReporter.sAdEnabled = isVisible();
    }

    /**
     * Returns true as soon as one live registered view passes checkViewFlagA with arguments 1 and
     * true; an empty map or no passing view gives false.
     */
    private static boolean isVisible() {
        LogUtil.logWarn(logTag, "checking visibility");
        for (Map.Entry<Integer, WeakReference<View>> entry : viewRefs.entrySet()) {
            final Integer viewId = entry.getKey();
            final View view = entry.getValue().get();
            // Removing during the loop is allowed, since ConcurrentHashMap iterators tolerate
            // concurrent changes.
            if (null == view) {
                viewRefs.remove(viewId);
                continue;
            }
            final Context context = view.getContext();
            final boolean shown = ViewHelper.checkViewFlagA(context, view, 1, true);
            if (!shown) {
                continue;
            }
            if (!debugEnabled) {
                return true;
            }

            final Pair<Boolean, Integer> pair = ViewHelper.getViewPair(view, 100);
            if (!pair.first) {
                return true;
            }
        }

        return false;
    }

    private static void initialize() {
        // In the background nothing is scheduled and the flag stays false, so a tracker created
        // later in the foreground can still schedule the scan.
        if (!ActivityTracker.getInstance().isForeground()) {
            return;
        }
        if (initScheduled.compareAndSet(false, true)) {
            MainThread.post3(new Runnable() {
                @Override
                public void run() {
                    ExposureTracker.reset();
                }
            });
        }
    }

    private Reporter reporter;

    private static void reset() {
        clearViews();
    }

    public void setSessionId(final int id) {
        extraData.sessionId = String.valueOf(id);
    }

    public AdData getConfig() {
        return config;
    }

    public void initReporter(String tag) {
        try {
            // A failure is only printed; reporter keeps its previous value, null on a first call,
            // and init is skipped.
            reporter = ReporterImpl.class.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != reporter) {
            reporter.init(tag, eventData, ReportConstants.DEFAULT_KEY);
        }
    }

    @Override
    public ReportData getEventInfo() {
        // eventData is reused across calls, so with an empty position id the position, app link
        // and download fields keep whatever an earlier call wrote.
        String pId = config.getPosIdValue();
        if (!TextUtils.isEmpty(pId)) {
            eventData.posId = pId;
            eventData.appLink = String.valueOf(config.getAppLinkUrl());
            final Set<String> downloaded = O0O0oO_2.oOOoo(config);
            // "1" when the set returned for this config has any entry, "0" when it is empty.
            eventData.hasDownload = downloaded.isEmpty() ? "0" : "1";
        }

        // 2 when the icon URL is null or empty, 1 otherwise.
        eventData.titleFlag = String.valueOf(TextUtils.isEmpty(config.getIconUrl()) ? 2 : 1);

        eventData.canvasFlag = String.valueOf(config.isCanvasAd() ? 1 : 0);

        AdType loadType = config.getAdLoadParams();
        // Example: a splash ad whose config is reward-only gets "1" like a native ad; any other
        // splash ad gets "0".
        if (loadType.isNativeAd() || (loadType.isSplashAd() && config.isRewardOnly())) {
            eventData.nativeFlag = "1";
        }
        else {
            eventData.nativeFlag = "0";
        }


        if (loadType.isNativeAd()) {
            NativeAdapter nativeAdapter = config.getNativeAdapter();
            // Without a native adapter the adapter fields are not written and keep earlier values.
            if (null != nativeAdapter) {
                final int adapterType = nativeAdapter.getAdapterType();
                eventData.adapterType = String.valueOf(adapterType);
                eventData.adapterValid = AdapterValidator.isValidType(adapterType) ? "1" : "-1";
            }
        }

        return eventData;
    }

    public ReportData getExtraInfo() {
        return extraData;
    }

    public void removeView(int offset) {
        viewRefs.remove(offset);
    }

    public void setIndex(int index) {
        extraData.index = String.valueOf(index);
    }

    /**
     * -999 and positive durations are stored as given; zero and any other negative value clear the
     * field, so 0 or -5 gives "".
     */
    public void setStayDuration(int duration) {
        if (duration == -999) {
            extraData.stayDuration = String.valueOf(-999);
        }
        else if (duration > 0) {
            extraData.stayDuration = String.valueOf(duration);
        }
        else {
            extraData.stayDuration = "";
        }
    }

    public void onTouch(MotionEvent motionEvent, boolean isUp) {
        reportTouch(motionEvent, isUp, 0, 0);
    }

    private void fillTaskInfo() {
        // nativeCode is set only here, at construction, and stays unset when config has no native
        // adapter.
        NativeAdapter adapter = config.getNativeAdapter();
        if (null != adapter) {
            extraData.nativeCode = adapter.getNativeCode();
        }
    }

    public void reportTouch(MotionEvent motionEvent, boolean isUp, int touchX, int touchY) {
        // Both reporters write into the shared eventData and receive the same event and offsets.
        touchReporter.recordTouch(motionEvent, isUp, eventData, touchX, touchY);
        viewReporter.reportTouch(motionEvent, isUp, eventData, touchX, touchY);
    }
}
