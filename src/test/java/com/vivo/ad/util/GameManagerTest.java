package com.vivo.ad.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galnolor.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config2.AdHost;

@RunWith(RobolectricTestRunner.class)
public class GameManagerTest {

    /** The menu's page links open the config's page in the app's web page; with none, nothing opens. */
    @Test
    public void pageLinksOpenTheConfiguredPageInTheWebPage() {
        AdHost.getInstance().init(RuntimeEnvironment.getApplication());
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        GameManager gm = GameManager.getInstance();

        gm.putConfigVigameValue(GameManager.KEY_MORE_GAME_URL, null);
        gm.openMoreGame();
        assertNull(shadowOf(game).getNextStartedActivity());

        gm.putConfigVigameValue(GameManager.KEY_PRIVACY_POLICY_URL, "http://127.0.0.1/privacy");
        gm.openPrivacyPolicy();
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/privacy", started.getDataString());
        assertEquals("http://127.0.0.1/privacy", gm.getConfigVigameValue(GameManager.KEY_PRIVACY_POLICY_URL));
    }
}
