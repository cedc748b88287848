package com.vivo.unionsdk.manifest;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The integration self-check: the client interfaces must carry the names the check expects; the
 * expected names are hidden constants, which the stand-in decoders don't give, so it refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkEnvCheckerTest {
    @Test
    public void interfaceNamesNotMatchingTheExpectedOnesAreRefused() {
        assertThrows(RuntimeException.class, SdkEnvChecker::verifyClientInterfaces);
    }

    @Test
    public void aMissingManifestSpecIsReportedAsAFailedCheck() {
        ManifestChecker checker = new ManifestChecker(RuntimeEnvironment.getApplication());
        assertThrows(IllegalArgumentException.class, checker::doTask);
    }
}
