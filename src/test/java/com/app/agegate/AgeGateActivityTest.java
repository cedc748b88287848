package com.app.agegate;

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
public class AgeGateActivityTest {

    /** The manifest declares the age gate; its start stops in the native onCreate. */
    @Test
    public void ageGateStartsFromManifestAndStopsInNativeOnCreate() {
        Context app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, AgeGateActivity.class);
        assertNotNull(app.getPackageManager().resolveActivity(open, 0));
        assertThrows(UnsatisfiedLinkError.class,
                () -> Robolectric.buildActivity(AgeGateActivity.class, open).create());
    }
}
