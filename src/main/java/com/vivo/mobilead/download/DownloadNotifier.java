/*
 * Shows one progress notification, under id 11, for one download at a time, from a lazily created
 * singleton. init must run first to supply the context and notification manager; until then
 * showProgress returns without doing anything. The first id passed to showProgress owns the
 * notification, and other ids are ignored until cancelNotification clears the owner. On each
 * accepted update the channel (API 26+) and builder are created if still missing, a large icon is
 * taken from the image cache or a bundled resource, and a title and bar built from the truncated
 * progress are posted.
 */
package com.vivo.mobilead.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import crypto.StringDecoderA;
import crypto.StringDecoderB;

import com.vivo.mobad.host.R;
import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.util.ResourceUtils;

public class DownloadNotifier {
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile DownloadNotifier instance;
    private NotificationChannel channel;
    private NotificationManager notificationManager;
    /**
     * Built once and reused, so later updates only change the title, progress and, at most once,
     * the large icon.
     */
    private Notification.Builder builder;
    private Context context;
    private Bitmap iconBitmap;
    private String iconUrl;
    // Id of the download currently shown; other downloads are ignored until it is cancelled
    private String ownerId = "";


    private DownloadNotifier() {
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from each creating one.
     */
    public static DownloadNotifier getInstance() {
        if (instance == null) {
            synchronized (DownloadNotifier.class) {
                if (instance == null) {
                    instance = new DownloadNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * Resetting the owner lets the next showProgress call from any id take over, even when no
     * manager was set and nothing was cancelled.
     */
    public void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(11);
        }
        ownerId = "";
    }

    public void showProgress(float progress, String iconUrl, String id) {
        // init has not run yet, so updates are dropped rather than failing.
        if (notificationManager == null || context == null) {
            return;
        }

        // Example: owner "a" ignores a call with "b" but accepts "a". A null id stored as owner
        // counts as empty, so the next id of any value is accepted.
        if (!TextUtils.isEmpty(ownerId) && !ownerId.equals(id)) {
            return;
        }

        ownerId = id;

        // Channels exist only from API 26; this one is created and registered once.
        if (Build.VERSION.SDK_INT >= 26) {
            if (channel == null) {
                channel = new NotificationChannel(StringDecoderA.decryptString(new byte[]{}, 40),
                        StringDecoderB.decryptString(new byte[]{}, 173),
                        NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(StringDecoderA.decryptString(new byte[]{}, 190));
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }
        }

        if (builder == null) {
            if (Build.VERSION.SDK_INT >= 26) {
                builder = new Notification.Builder(context, StringDecoderB.decryptString(new byte[]{}, 220));
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setAutoCancel(false).setOngoing(false)
                    .setSmallIcon(R.drawable.vivo_module_ad_download)
                    .setPriority(Notification.PRIORITY_DEFAULT);
        }

        // A new non-empty URL replaces the cached bitmap; an empty or unchanged URL keeps the
        // current one.
        if (!TextUtils.isEmpty(iconUrl) && !iconUrl.equals(this.iconUrl)) {
            this.iconUrl = iconUrl;
            iconBitmap = ImageCache.getInstance().getBitmap(this.iconUrl);
        }

        // setLargeIcon is reached only when the bitmap is still null here, so a bitmap loaded
        // above for a new URL is not passed to the builder by this block.
        if (iconBitmap == null) {
            iconBitmap = ImageCache.getInstance().getBitmap(this.iconUrl);
            if (iconBitmap == null) {
                iconBitmap = ResourceUtils.loadResourceBitmap(context, StringDecoderB.decryptString(new byte[]{}, 95));
            }
            builder.setLargeIcon(iconBitmap);
        }

        if (builder != null && notificationManager != null) {
            // The cast truncates, so 42.9 shows and fills as 42 out of a maximum of 100.
            builder.setContentTitle(StringDecoderA.decryptString(new byte[]{}, 225) + (int) progress + StringDecoderA.decryptString(new byte[]{}, 122));
            builder.setProgress(100, (int) progress, false);
            notificationManager.notify(11, builder.build());
        }
    }

    /**
     * Must run before showProgress; the given context is kept for building the notification.
     */
    public void init(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(StringDecoderA.decryptString(new byte[]{}, 9));
        this.context = context;
    }
}
