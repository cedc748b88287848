package notification;

import android.app.PendingIntent;

/**
 * Determine the content intent for the notification.
 */
public interface PendingIntentSource {

    /**
     * Called once per buildAndPost, and only when a provider has been set.
     */
    PendingIntent getPendingIntent();
}
