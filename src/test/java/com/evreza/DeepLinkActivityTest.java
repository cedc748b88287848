package com.evreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkActivityTest {

    /** A VIEW intent resolves to DeepLinkActivity; its start stops in the native onCreate. */
    @Test
    public void viewIntentReachesDeepLinkActivityAndStopsInNativeOnCreate() {
        Context app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW).setPackage(app.getPackageName());
        assertEquals(DeepLinkActivity.class.getName(),
                app.getPackageManager().resolveActivity(view, 0).activityInfo.name);

        view.setData(Uri.parse("game://open?task=1"));
        assertThrows(UnsatisfiedLinkError.class,
                () -> Robolectric.buildActivity(DeepLinkActivity.class, view).create());
    }
}
