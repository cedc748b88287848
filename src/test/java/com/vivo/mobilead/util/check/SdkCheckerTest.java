package com.vivo.mobilead.util.check;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkCheckerTest {

    /**
     * The integration checks read the manifest: declared permissions and activities pass; the SDK's
     * own activity (its name is a hidden string, blanked here) isn't registered, so the run stops there.
     */
    @Test
    public void checksReadTheManifest() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(ManifestChecker.isPermissionDeclared(android.Manifest.permission.INTERNET, context));
        assertFalse(ManifestChecker.isPermissionDeclared(android.Manifest.permission.CAMERA, context));
        assertTrue(ManifestChecker.checkActivity(context, "org.dordaza.w.AppActivity"));
        assertThrows(IllegalStateException.class, () -> SdkChecker.getInstance().runAllChecks(context));
    }
}
