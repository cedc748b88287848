package app.download2;

import android.text.TextUtils;

import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.image.LogUtil;

public class ApkDownloadComplianceHelper {

    public ConcurrentHashMap<String, WeakReference<DownloadConfirmListener>> listeners = new ConcurrentHashMap<>();

    private ApkDownloadComplianceHelper() {
    }

    public static class SingletonHolder {
        public static ApkDownloadComplianceHelper instance = new ApkDownloadComplianceHelper();

        public static ApkDownloadComplianceHelper getInstance() {
            return instance;
        }
    }

    public static ApkDownloadComplianceHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    public DownloadConfirmListener getConfirmListener(String traceId) {
        if (!TextUtils.isEmpty(traceId)) {
            WeakReference<DownloadConfirmListener> ref = listeners.get(traceId);
            if (ref != null) {
                return ref.get();
            }
        }
        return null;
    }

    public final void cleanupListeners() {
        Iterator<Map.Entry<String, WeakReference<DownloadConfirmListener>>> it = listeners.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, WeakReference<DownloadConfirmListener>> entry = it.next();
            WeakReference<DownloadConfirmListener> ref = entry.getValue();
            if (ref == null || ref.get() == null) {
                LogUtil.logFormatted("ApkDownloadComplianceHelper DownloadConfirmListener clean traceId:" + entry.getKey());
                it.remove();
            }
        }
    }

    public void setConfirmListener(String traceId, DownloadConfirmListener listener) {
        LogUtil.logFormatted("ApkDownloadComplianceHelper setConfirmListener traceId:" + traceId);
        cleanupListeners();
        if (!TextUtils.isEmpty(traceId)) {
            listeners.put(traceId, new WeakReference<>(listener));
        }
    }

}
