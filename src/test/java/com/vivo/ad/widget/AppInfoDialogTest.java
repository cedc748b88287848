package com.vivo.ad.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.util.dialogactivity.PrivacyPermissionActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppInfoDialogTest {

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static List<String> shown(Dialog dialog) {
        List<String> out = new ArrayList<>();
        texts(dialog.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * A privacy link opens the app information at the tab it names, in its own activity when the
     * ad's page has none; the other tabs show the developer; closing the dialog ends the activity.
     */
    @Test
    public void privacyLinkOpensTheAppInfoAtItsTab() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdInfo ad = new AdInfo();
        // Every field of the app info reads the one (blanked) key.
        ad.setAppInfo(new AdAppInfo(new JSONObject().put("", "7")));

        PrivacyPermissionActivity.start(host, ad, "banner", AppInfoDialog.TAB_PRIVACY);
        Intent intent = shadowOf(host).getNextStartedActivity();
        PrivacyPermissionActivity page = Robolectric.buildActivity(PrivacyPermissionActivity.class, intent)
                .setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(AppInfoDialog.TAB_PRIVACY, ((AppInfoDialog) dialog).getCurrentTab());
        assertTrue(shown(dialog).contains("Privacy policy: 7"));

        TextView developerTab = null;
        for (View v : dialog.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "Developer".contentEquals(((TextView) v).getText())) {
                developerTab = (TextView) v;
            }
        }
        developerTab.performClick();
        assertTrue(shown(dialog).contains("Developer: 7"));
        assertFalse(shown(dialog).contains("Privacy policy: 7"));

        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
