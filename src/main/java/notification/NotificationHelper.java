/*
 * Posts a notification for a download task. Tag and id are read from the task parameters once at
 * construction, so every buildAndPost from one helper targets the same notification and replaces
 * it. The work runs on the main thread, where the builder is filled from the task's title and icon
 * and the optional intent source, then built and passed to notify.
 */
package notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import app.download.ipc.TaskInfo;
import app.image.MainThread;
import app.task.TaskExecutors;

/**
 * Builds a notification from the task parameters and posts it under the task's tag and id.
 */
public class NotificationHelper {
    private final NotificationManager notificationManager;
    private final TaskInfo parameters;
    private final NotificationBuilder builder;
    private PendingIntentSource intentProvider;

    private int lastId = -1;
    private int notifyId;
    private String notifyTag;
    private boolean running = false;

    public NotificationHelper(Context context, TaskInfo parameters) {
        this.parameters = parameters;
        this.builder = NotificationBuilder.create(context);
        this.notificationManager = TaskExecutors.getNotificationManager(context);
        this.notifyTag = parameters.getString("notifyTag");
        this.notifyId = parameters.getInt("notifyId");
    }

    /**
     * Builds the notification on the main thread and posts it.
     */
    public void buildAndPost() {
        MainThread.post3(new Runnable() {
            @Override
            public void run() {
                // A null builder means NotificationBuilder.create failed; then nothing is shown.
                if (builder == null) {
                    return;
                }
                // Read when the runnable runs, so a provider set after buildAndPost but before
                // that still takes effect.
                if (intentProvider != null) {
                    builder.setContentIntent(intentProvider.getPendingIntent());
                }
                if (parameters.getIcon() != null) {
                    builder.setLargeIcon(parameters.getIcon());
                }

                builder.setContentText("点击启动").
                        setContentTitle(parameters.getTitle())
                        .setAutoCancel(false);
                final Notification notification = builder.build();
                dismiss();
                notifySafely(notification);
            }
        });
    }

    /**
     * Currently does nothing.
     */
    public void dismiss() {
    }

    public void setIntentProvider(PendingIntentSource provider) {
        this.intentProvider = provider;
    }

    /**
     * Displays or updates one of the app's notifications.
     */
    private void notifySafely(final Notification notification) {
        // Nothing is posted when the manager or the built notification is null, and a
        // RuntimeException from notify is dropped, so failures stay silent.
        if (notificationManager != null && notification != null) {
            try {
                notificationManager.notify(notifyTag, notifyId, notification);
            } catch (RuntimeException ex) {
            }
        }
    }

}
