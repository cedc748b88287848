package com.vivo.unionsdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.vivo.unionsdk.client.VivoSdkClient;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.AuthenticCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The genuine-copy and purchase check of a paid game, from the client's doAuthentication. With the
 * stand-in decoders every check message is "", so the parameter step lets the check go on.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthManagerTest {
    @Test
    public void paidGameWithoutPurchaseIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> outcome = new ArrayList<>();
        new VivoSdkClient().doAuthentication(new AuthenticCallback() {
            @Override
            public void verifyOk() {
                outcome.add("ok");
            }

            @Override
            public void verifyFailed(int errorCode) {
                outcome.add("failed " + errorCode);
            }
        }, activity, "gameId");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // no ability from the service app: nothing is verified, the player is sent to the client page
        assertTrue(outcome.isEmpty());
        Intent jump = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, jump.getAction());
        assertEquals(activity.getPackageName(), jump.getStringExtra(JumpUtils.EXTRA_CALLER));
    }
}
