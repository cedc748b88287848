package notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.download.ipc.TaskInfo;
import app.events.PluginManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    /** A finished download posts its notification on the download channel; an install reaches the listeners. */
    @Test
    public void downloadNotificationAndInstallEvent() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putString("notifyTag", "dl");
        extras.putInt("notifyId", 7);
        TaskInfo task = new TaskInfo("task-1", "Game", null, extras);
        NotificationHelper helper = new NotificationHelper(app, task);
        helper.setIntentProvider(new ActivityIntentSource(new Intent(Intent.ACTION_VIEW), task, app));
        helper.buildAndPost();
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getNotification("dl", 7);
        assertNotNull(posted);
        assertEquals("Game", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("download", posted.getChannelId());
        assertNotNull(posted.contentIntent);

        List<String> events = new ArrayList<>();
        PluginManager.getInstance().addListener("com.example.game", (key, status, progress, time) ->
                events.add(key + ":" + status + ":" + progress));
        PluginManager.getInstance().markInstalled("com.example.game");
        assertEquals("com.example.game:1:100", events.get(0));
    }
}
