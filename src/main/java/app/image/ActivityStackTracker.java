package app.image;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.LinkedHashMap;
import java.util.Map;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

/**
 * Activity 栈跟踪器
 * <p>
 * 通过 {@link android.app.Application.ActivityLifecycleCallbacks} 跟踪应用中所有 Activity 的生命周期。
 * 维护每个任务（Task）下的 Activity 状态映射，支持追踪 Activity 的创建、销毁、启动、停止、恢复和暂停。
 * </p>
 */
public class ActivityStackTracker implements Application.ActivityLifecycleCallbacks {

    public static volatile ActivityStackTracker instance = null;
    public SparseArray<LinkedHashMap<Integer, Integer>> taskActivityStates = new SparseArray<>();
    public int foregroundActivityHash;

    /**
     * 获取 ActivityStackTracker 单例
     *
     * @return ActivityStackTracker 单例
     */
    public static ActivityStackTracker getInstance() {

        if (instance == null) {
            synchronized (ActivityStackTracker.class) {
                if (instance == null) {
                    instance = new ActivityStackTracker();
                }
            }
        }
        return instance;
    }

    /**
     * @return 前台 Activity 的 hashCode，无前台 Activity 时返回 0
     */
    public int getForegroundActivityHash() {
        return foregroundActivityHash;
    }

    /**
     * 获取指定 Task 中 Activity 状态 Map 的最后一个条目
     *
     * @param activity 参考 Activity（用于确定 Task ID）
     * @return 最后一个（Activity Hash → 状态）条目，Map 为空时返回 null
     */
    public final Map.Entry<Integer, Integer> getLastEntry(Activity activity) {
        LinkedHashMap<Integer, Integer> states = getTaskStates(activity);
        Map.Entry<Integer, Integer> last = null;
        for (Map.Entry<Integer, Integer> entry : states.entrySet()) {
            last = entry;
        }
        return last;
    }

    /**
     * 获取或创建 Activity 所属 Task 的状态 LinkedHashMap
     *
     * @param activity Activity 实例
     * @return 该 Task 的 Activity Hash → 状态映射
     */
    public final LinkedHashMap<Integer, Integer> getTaskStates(Activity activity) {
        LinkedHashMap<Integer, Integer> taskStates = taskActivityStates.get(activity.getTaskId());
        if (taskStates == null) {
            taskStates = new LinkedHashMap<>();
            taskActivityStates.put(activity.getTaskId(), taskStates);
        }
        return taskStates;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

        Map.Entry<Integer, Integer> lastEntry = getLastEntry(activity);
        if (lastEntry != null) {
            if (lastEntry.getValue() == 6) {
                // 上一个 Activity 因配置变更销毁，移除其状态
                getTaskStates(activity).remove(lastEntry.getKey());
            } else if (lastEntry.getValue() == 5) {
                // 上一个 Activity 已停止，记录新创建的 Activity
                foregroundActivityHash = activity.hashCode();
            }
        }

        traceEvent(activity, StringDecoderB.decode(new byte[]{}, 50));
        setActivityState(activity, 1);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        if (activity.isChangingConfigurations()) {
            // 因配置变更导致的销毁：标记为 6 而非移除
            setActivityState(activity, 6);
        } else {
            // 正常销毁：从状态 Map 中移除
            getTaskStates(activity).remove(activity.hashCode());
        }

        if (activity.hashCode() == foregroundActivityHash) {
            foregroundActivityHash = 0;
        }

        traceEvent(activity, StringDecoderB.decode(new byte[]{}, 121));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        traceEvent(activity, StringDecoderB.decode(new byte[]{}, 75));
        setActivityState(activity, 4);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        traceEvent(activity, StringDecryptor.decryptString(new byte[]{}, 247));
        setActivityState(activity, 3);
        foregroundActivityHash = activity.hashCode();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        traceEvent(activity, StringDecoderB.decode(new byte[]{}, 224));
        setActivityState(activity, 2);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        traceEvent(activity, StringDecryptor.decryptString(new byte[]{}, 242));
        setActivityState(activity, 5);
    }

    public final void traceEvent(Activity activity, String event) {
    }

    /**
     * 更新 Activity 状态到状态映射中
     *
     * @param activity   目标 Activity
     * @param stateCode  状态码（1=Created, 2=Started, 3=Resumed, 4=Paused, 5=Stopped, 6=因配置变更销毁）
     */
    public final void setActivityState(Activity activity, int stateCode) {
        getTaskStates(activity).put(activity.hashCode(), stateCode);
    }
}
