package com.app.ads;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdHostActivityTest {

    /** The manifest declares the ad host screen; its start stops in the native onCreate. */
    @Test
    public void adHostStartsFromManifestAndStopsInNativeOnCreate() {
        Context app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, AdHostActivity.class);
        assertNotNull(app.getPackageManager().resolveActivity(open, 0));
        assertThrows(UnsatisfiedLinkError.class,
                () -> Robolectric.buildActivity(AdHostActivity.class, open).create());
    }
}
