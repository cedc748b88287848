package app.appcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import signcheck.SignatureCheckService;

@RunWith(RobolectricTestRunner.class)
public class SignatureServiceClientTest {

    /** The client binds the check service off the main thread and asks it with its package and query. */
    @Test
    public void queriesTheRemoteCheckService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IBinder binder = Robolectric.setupService(SignatureCheckService.class).onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("checker", "CheckService"), binder);

        FutureTask<String> query = new FutureTask<>(() -> new SignatureServiceClient().queryService(app, "q1"));
        new Thread(query).start();
        for (int i = 0; i < 300 && !query.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        JSONObject answer = new JSONObject(query.get(1, TimeUnit.SECONDS));
        assertEquals(app.getPackageName(), answer.getString("package"));
        assertEquals("q1", answer.getString("query"));
        assertFalse(answer.getBoolean("verified"));
    }
}
