/*
 * Produces an ISdkClient and hands it to a LoadCallback with a type code. The client comes either
 * from a plugin class loaded through its own class loader or from the built-in ClientPolicyImpl.
 * load runs loadClient on a worker thread and schedules a 5-second UI-thread timeout that delivers
 * a built-in client with type 3 instead. Each path checks the shared callback field and nulls it
 * after use, so once one path has delivered, the other finds null and skips delivery. Every client
 * creation also stores a degraded client in fallbackClient, which getClient returns.
 */
package com.vivo.unionsdk.client.loader;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.m.b.plugin.PluginLoader;
import com.vivo.unionsdk.module.model.PluginInfo;
import com.vivo.unionsdk.m.model.PluginRegistry;
import com.vivo.unionsdk.m.model.fetch.ModuleUpdater;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

class SdkClientLoader {

    /**
     * Shared by the UI-thread timeout task and loadClient on the worker thread; null means a
     * result was already delivered or load was never called.
     */
    private LoadCallback callback;
    /**
     * Set as a side effect of each client creation to that policy's degraded client; the latest
     * creation wins, and it stays null until one runs.
     */
    private ISdkClient fallbackClient;

    public SdkClientLoader() {}

    /**
     * The type codes come from loadClient (0 to 2) and from the timeout task in load (3).
     */
    public interface LoadCallback {
        /**
         * SDK 客户端加载完成
         *
         * @param client 客户端实例
         */
        void onClientLoaded(ISdkClient client, int type);
    }

    public void load(final Context context, LoadCallback callback, final int authorType) {
        this.callback = callback;

        // 退化client
        final SafetyTask uiTask = new SafetyTask() {
            @Override
            public void doTask() {
                // Runs only if loadClient has not delivered yet; it builds its own built-in client
                // and reports type 3.
                if (SdkClientLoader.this.callback != null) {
                    SdkClientLoader.this.callback.onClientLoaded(createFallbackClient(context, authorType), 3);
                    SdkClientLoader.this.callback = null;
                }
            }
        };

        final long UI_TASK_DELAY_MILLIS = 5000L;
        ThreadUtils.runOnUiThread(UI_TASK_DELAY_MILLIS, uiTask);

        // 开始加载
        final SafetyTask workerTask = new SafetyTask() {
            @Override
            public void doTask() {
                loadClient(context, authorType);
                // Removal comes after loadClient; if the timeout had already fired, callback is
                // null by then and loadClient delivered nothing.
                ThreadUtils.removeFromUiThread(uiTask);
            }
        };

        ThreadUtils.runOnWorkerThread(workerTask);
    }

    /**
     * Returns the degraded client from the latest creation, not the client handed to the callback.
     */
    public ISdkClient getClient() {
        return fallbackClient;
    }


    private void loadClient(Context context, int authorType) {
        // 使用插件
        String enableStr = ConfigManager.getInstance().getConfig(StringDecoderB.decryptString(new byte[]{}, 34), StringDecryptor.decryptString(new byte[]{}, 114));
        // Only an exact match with the fixed string turns the plugin path on; a null config value
        // counts as no match.
        boolean enablePlugin = TextUtils.equals(enableStr, StringDecryptor.decryptString(new byte[]{}, 122));
        // Minimum API level for the plugin; a missing or non-numeric value falls back to 23 (M).
        // For example, with "26" a device on API 24 skips the plugin.
        int miniVersion = Helpers.stringToInt(ConfigManager.getInstance().getConfig(StringDecoderB.decryptString(new byte[]{}, 209), String.valueOf(Build.VERSION_CODES.M)), Build.VERSION_CODES.M);
        ISdkClient pluginClient = null;
        // 0: 已创建client, 1: 未使用插件, 2: 插件安装失败
        int type = 1;
        if (Helpers.isThirdApp() && enablePlugin && Build.VERSION.SDK_INT >= miniVersion) {
            // Update checks run only on non-vivo devices; on vivo devices the registry's current
            // plugin is used without checking.
            if (!Helpers.isVivoMobile()) {
                // 检查插件更新
                ModuleUpdater.checkUpdate(context);
            }

            // 获取插件
            PluginInfo pluginInfo = PluginRegistry.getInstance(context).getPlugin();
            // With no registered plugin, nothing is reported and type stays 1.
            if (pluginInfo != null) {
                LOG.d(StringDecoderB.decryptString(new byte[]{}, 242), StringDecryptor.decryptString(new byte[]{}, 29) + pluginInfo.name);
                pluginClient = createPluginClientSafely(context, pluginInfo, authorType);
                // Type 2 arises only when PluginLoader.install returns false; if plugin creation
                // throws, the built-in client comes back and type is 0.
                if (pluginClient == null) {
                    type = 2;
                } else {
                    type = 0;
                }

                // 上报
                StabilityReporter.report(context, type, pluginInfo.name, 1);
            }
        }

        // 可能出现插件加载失败情况，使用SDK本身client
        if (pluginClient == null) {
            // Reached when the plugin path was skipped or the install failed; type keeps 1 or 2 to
            // record why.
            LOG.d(StringDecoderB.decryptString(new byte[]{}, 73), StringDecoderB.decryptString(new byte[]{}, 112));
            pluginClient = createFallbackClient(context, authorType);
        }

        // 回调结果
        if (SdkClientLoader.this.callback != null) {
            // If the timeout already delivered, this client is dropped, though fallbackClient has
            // still been updated.
            SdkClientLoader.this.callback.onClientLoaded(pluginClient, type);
            SdkClientLoader.this.callback = null;
        }
    }

    /**
     * It first replaces fallbackClient with ClientPolicyImpl's degraded client, then builds the
     * full client from the activity info collected by SdkInitManager.
     */
    private ISdkClient createFallbackClient(Context context, int authorType) {
        IClientPolicy client = new ClientPolicyImpl();
        fallbackClient = client.createDegradeClient(context);
        SparseArray<ActivityInfo> info = SdkInitManager.getInstance().collectActivityInfo(context);
        return client.createClient(context, StringDecryptor.decryptString(new byte[]{}, 115), info, authorType);
    }

    /**
     * 安全的创建插件client
     */
    private ISdkClient createPluginClientSafely(Context context, PluginInfo pluginInfo, int authorType) {
        try {
            return createPluginClient(context, pluginInfo, authorType);
        } catch (Throwable throwable) {
            // 创建失败，退化为使用sdk
            CrashReporter.getInstance().report(throwable, false);
           // Catching Throwable sends class-loading errors from the plugin down this path too,
           // after the crash is reported.
           return createFallbackClient(context, authorType);
        }
    }

    private ISdkClient createPluginClient(Context context, PluginInfo pluginInfo, int authorType) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        // 安装插件
        boolean ret = PluginLoader.install(context, pluginInfo);
        if (!ret) {
            // A failed install returns null rather than throwing, which loadClient records as type
            // 2.
            return null;
        }

        // 加载插件client
        ClassLoader classLoader = PluginLoader.createClassLoader(context, pluginInfo);
        // Loading with initialize false delays static initializers until newInstance. The class
        // needs a public no-argument constructor and must implement IClientPolicy, or an exception
        // reaches createPluginClientSafely.
        Class<?> clazz = Class.forName(StringDecoderB.decryptString(new byte[]{}, 84), false, classLoader);
        IClientPolicy policy = (IClientPolicy) clazz.newInstance();
        // fallbackClient now holds the plugin's degraded client; if createClient throws next,
        // createFallbackClient replaces it again.
        fallbackClient = policy.createDegradeClient(context);

        // 创建客户端
        SparseArray<ActivityInfo> info = SdkInitManager.getInstance().collectActivityInfo(context);
        return policy.createClient(context, StringDecoderB.decryptString(new byte[]{}, 243), info, authorType);
    }
}
