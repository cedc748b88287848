package app.download.ipc;

import android.content.Context;
import android.content.Intent;

import app.config.AppConfig;

/**
 * Tells the app's other processes that a download's state changed: a broadcast limited to this
 * package, carrying the key, status, progress and time.
 */
public class MultiProcessSync {
    public static final String ACTION_SYNC = "app.download.ipc.SYNC_STATE";

    public static void syncState(String key, int status, int progress, long updateTime) {
        Context context = AppConfig.getInstance().getContext();
        Intent intent = new Intent(ACTION_SYNC)
                .setPackage(context.getPackageName())
                .putExtra("key", key)
                .putExtra("status", status)
                .putExtra("progress", progress)
                .putExtra("updateTime", updateTime);
        context.sendBroadcast(intent);
    }
}
