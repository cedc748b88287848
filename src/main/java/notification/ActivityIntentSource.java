/*
 * Turns the given Intent into a PendingIntent that starts an activity, using the task's request
 * code so the system keeps PendingIntents with different codes apart.
 */
package notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.download.ipc.TaskInfo;

/**
 * Implementation of PendingIntentSource that provides a content intent for an
 * activity, given an intent and context.
 */
public class ActivityIntentSource implements PendingIntentSource {

    private final TaskInfo parameters;
    private final Intent intent;
    private final Context context;

    public ActivityIntentSource(Intent intent, TaskInfo parameters, Context context) {
        this.intent = intent;
        this.parameters = parameters;
        this.context = context;
    }

    @Override
    public PendingIntent getPendingIntent() {
        int flags = 0;
        // FLAG_IMMUTABLE exists from API 23; older versions get no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivity(context, parameters.getRequestCode(), intent, flags);
    }
}
