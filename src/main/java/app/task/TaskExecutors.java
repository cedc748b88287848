package app.task;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The helpers' background threads (a scheduler for delayed work, a worker pool) and the setup
 * shared by the download notifications.
 */
public final class TaskExecutors {
    /** The channel the download notifications are posted on. */
    public static final String DOWNLOAD_CHANNEL_ID = "download";

    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public static final ExecutorService worker = Executors.newCachedThreadPool();

    private TaskExecutors() {
    }

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Puts the builder on the download channel, creating the channel on API 26 and later. */
    public static void setupBuilder(Context context, Notification.Builder builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getNotificationManager(context);
            if (manager.getNotificationChannel(DOWNLOAD_CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(DOWNLOAD_CHANNEL_ID,
                        context.getString(com.jh.smmfgmj.vivo.R.string.helpers_download_channel),
                        NotificationManager.IMPORTANCE_LOW));
            }
            builder.setChannelId(DOWNLOAD_CHANNEL_ID);
        }
    }
}
