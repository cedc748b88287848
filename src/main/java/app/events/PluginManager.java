/*
 * Keeps a per-process cache of plugin status and progress, keyed by PluginInstaller.hashKey.
 * Because it extends EventDispatcher, every change is pushed to listeners, and in multi-process
 * mode also to other processes through MultiProcessSync. Reads go through getPluginState, which
 * fills in missing or status-8 entries by checking the plugin's apk file. Status 1 is used for
 * installed, 8 for an apk that passed verification with progress 100, and 4 is the only status for
 * which getProgress reports progress.
 */
package app.events;

import app.download.ipc.MultiProcessSync;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.cfg.MultiProcessFlag;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.image.PluginFiles;

import app.plugin.PluginInstaller;

public class PluginManager extends EventDispatcher {

    // 内部状态数据类
    public static final class PluginState {
        public int status;
        public int progress;
        /**
         * updateState writes its progress argument into this field rather than into progress.
         */
        public int updateTime;
    }

    // 插件key哈希 -> PluginState
    public final Map<String, PluginState> pluginStates = new ConcurrentHashMap<>();
    // 插件key哈希 -> 最后更新时间
    public final Map<String, Long> lastUpdateTimes = new ConcurrentHashMap<>();

    // ============ 单例模式 ============

    public static final class InstanceHolder {
        /**
         * Built eagerly when InstanceHolder is first loaded; getInstance is the way to reach it.
         */
        public static PluginManager instance = new PluginManager();
    }

    public static PluginManager getInstance() {
        return PluginManager.InstanceHolder.instance;
    }

    // ============ 业务方法 ============

    /**
     * 设置插件状态 - 由调用者设置状态，管理器负责通知
     */
    public void setStatus(String packageName, int status) {
        // The 0 passed here ends up in updateTime, not progress.
        updateState(packageName, status, 0);
    }

    /**
     * 标记插件为已安装状态（供外部模块调用）
     */
    public void markInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // 通知UI状态变化
        notifyStateChanged(packageName, 1, 100, 0L);
        // 同步到多进程
        PluginState state = new PluginState();
        state.status = 1;
        state.progress = 100;
        syncToOtherProcesses(packageName, state, 0L);
    }

    public int getInstallStatus(Context context, String key) {
        return queryStatus(context, key, true);
    }

    public PluginState getPluginState(Context context, String key) {
        String hashedKey = PluginInstaller.hashKey(key);
        PluginState state = pluginStates.get(hashedKey);

        // 状态不存在或状态为8时，校验apk文件
        if (state == null || state.status == 8) {
            // The apk is named after the hashed key plus ".apk"; a null file fails verification.
            File file = PluginFiles.getFile(hashedKey + ".apk");
            if (state == null) {
                state = new PluginState();
            }

            int progress;
            // A cached status 8 whose file still exists is accepted without verifying again.
            // Otherwise verifyApk decides: a pass sets status 8 and progress 100, and a failure
            // sets status 0 and progress 0.
            if (state.status != 8 || file == null || !file.exists()) {
                // 状态不为8或文件不存在，重新校验
                if (!PluginInstaller.verifyApk(file, key, context)) {
                    progress = 0;
                    state.status = 0;
                } else {
                    state.status = 8;
                    progress = 100;
                }
            } else {
                progress = 100;
            }

            state.progress = progress;
            // The entry is stored, so later reads skip the file check unless the status is 8.
            pluginStates.put(hashedKey, state);
        }
        return state;
    }

    /**
     * 查询状态码 - 统一入口
     * @param checkFile true=先检查是否已安装, false=只看缓存状态
     */
    public int queryStatus(Context context, String key, boolean checkFile) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        // 检查是否已安装
        if (checkFile) {
            // An installed plugin reports 1 whatever the cached status says.
            int raw = checkFileInstalled(context, key);
            if (StateFlags.isBit0Set(raw)) {
                return 1;
            }
        }
        // 返回缓存状态
        return getPluginState(context, key).status;
    }

    /**
     * 查询下载进度 - 返回整数进度
     */
    public int getProgress(Context context, String key) {
        if (TextUtils.isEmpty(key)) return 0;
        PluginState state = getPluginState(context, key);
        // Progress is reported only for status 4; every other status gives 0.
        return (state.status == 4) ? state.progress : 0;
    }

    /**
     * 更新状态中枢，包括：
     * 1. 更新本进程状态
     * 2. 通知进程内所有监听者
     * 3. 跨进程同步
     */
    public void updateState(String key, int status, int progress) {
        String hashedKey = PluginInstaller.hashKey(key);

        // 1. 更新本进程缓存
        PluginState state = pluginStates.get(hashedKey);
        // For an existing entry, the status is replaced, the progress argument goes to updateTime,
        // and progress is kept. A new entry starts with progress and updateTime at 0.
        if (state != null) {
            state.status = status;
            state.updateTime = progress;
        } else {
            state = new PluginState();
            state.status = status;
            pluginStates.put(hashedKey, state);
        }

        // 状态含0x40标志位时，进度置0
        if (StateFlags.isBit6Set(status)) {
            state.progress = 0;
        }

        // 2. 通知进程内所有监听者
        Long updateTime = lastUpdateTimes.get(hashedKey);
        // A key with no recorded time is reported with time 0.
        long time = (updateTime == null) ? 0 : updateTime;
        notifyStateChanged(key, state.status, state.progress, time);

        // 3. 跨进程同步
        syncToOtherProcesses(key, state, time);
    }

    /**
     * 同步状态到其他进程（跨进程通信）
     */
    public final void syncToOtherProcesses(String key, PluginState state, long updateTime) {
        // In single-process mode, changes never leave this process.
        if (!MultiProcessFlag.isMultiProcess()) {
            return;
        }

        MultiProcessSync.syncState(key, state.status, state.progress, updateTime);
    }

    /**
     * 判断是否已安装，已安装返回1，否则返回0
     */
    public final int checkFileInstalled(Context context, String key) {
        // Returns the result as 1 or 0 so queryStatus can test it with isBit0Set.
        return PluginInstaller.isInstalled(context, key) ? 1 : 0;
    }

}
