/*
 * Hides Notification.Builder behind chainable setters: create returns the native implementation,
 * or null when building it throws, so callers must check for null. Each setter forwards to the
 * wrapped builder and returns this, and build returns the notification, or null when no build call
 * works.
 */
package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import app.image.LogUtil;

import app.task.TaskExecutors;

/**
 * Abstract class wrapping the native notification builder.
 */
public abstract class NotificationBuilder {
    public static NotificationBuilder create(Context context) {
        try {
            return new NativeNotificationBuilder(context);
        } catch (Throwable e) {
            // Any Throwable, errors included, is logged and turned into a null result.
            LogUtil.logMessage("Fail to init NotificationBuilder");
        }
        return null;
    }

    public abstract NotificationBuilder setContentIntent(PendingIntent contentIntent);

    public abstract NotificationBuilder setAutoCancel(boolean val);

    public abstract NotificationBuilder setContentTitle(String title);

    public abstract NotificationBuilder setLargeIcon(Bitmap largeIcon);

    public abstract NotificationBuilder setContentText(String content);

    public abstract Notification build();

    /**
     * Notification builder implementation using the native Android APIs.
     */
    private static class NativeNotificationBuilder extends NotificationBuilder {
        private Notification.Builder builder;

        public NativeNotificationBuilder(Context context) {
            builder = new Notification.Builder(context);
            // TaskExecutors gets the builder first; the fixed system download-done icon is set
            // after that call.
            TaskExecutors.setupBuilder(context, builder);
            builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        }

        @Override
        public NotificationBuilder setContentIntent(PendingIntent contentIntent) {
            builder.setContentIntent(contentIntent);
            return this;
        }

        @Override
        public NotificationBuilder setAutoCancel(boolean val) {
            builder.setAutoCancel(val);
            return this;
        }

        @Override
        public NotificationBuilder setContentTitle(String title) {
            builder.setContentTitle(title);
            return this;
        }

        @Override
        public NotificationBuilder setLargeIcon(Bitmap largeIcon) {
            builder.setLargeIcon(largeIcon);
            return this;
        }

        @Override
        public NotificationBuilder setContentText(String content) {
            builder.setContentText(content);
            return this;
        }

        @Override
        public Notification build() {
            // build() is tried first; if it throws, the older getNotification() is tried on the
            // same builder.
            try {
                return builder.build();
            } catch (Throwable e) {
            }
            try {
                return builder.getNotification();
            } catch (Throwable e) {
            }
            // Null when both calls threw; NotificationHelper then posts nothing.
            return null;
        }

    }
}
