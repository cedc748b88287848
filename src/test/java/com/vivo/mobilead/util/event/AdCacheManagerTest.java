package com.vivo.mobilead.util.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.util.JumpUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Post-install re-engagement: a clicked ad of an app not yet installed waits for its install. */
@RunWith(RobolectricTestRunner.class)
public class AdCacheManagerTest {

    /**
     * The click keeps the ad under its event id and starts the install receiver. The broadcast's
     * action, event code and event id are hidden strings, blanked here: code and id sit under the
     * one empty extra key, so a broadcast carrying code 3 has no id, matches no cached ad, and the
     * ad stays cached without its popup.
     */
    @Test
    public void clickedAdWaitsForItsInstallAndTheBlankedBroadcastStopsBeforeThePopup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GalbeTecHelper.from().setContext(app);
        // every field under the blanked key: flag 2 (the countdown popup), package "2", not installed
        AdInfo ad = new AdInfo(new JSONObject().put("", new JSONObject().put("", 2)));
        AdIdUtils.ensureIds(ad);
        String eventId = ad.getAppName();
        assertEquals(2, AdCacheManager.getAdFlag(ad));

        JumpUtil.jump(app, ad, AdClickInfo.create(0, 0, 0, 0, false, 0));

        assertTrue(AdCacheManager.getCache().containsKey(eventId));
        assertFalse(shadowOf(app).getReceiversForIntent(new Intent("")).isEmpty());

        app.sendBroadcast(new Intent("").putExtra("", 3));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdCacheManager.getCache().containsKey(eventId));
        AdCacheManager.getInstance().removeAd(eventId);
    }
}
