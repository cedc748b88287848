package com.vivo.unionsdk.manifest;

import static org.junit.Assert.assertThrows;

import org.junit.Test;

/**
 * The integration self-check: the client interfaces must carry the names the check expects; the
 * expected names are hidden constants, which the stand-in decoders don't give, so it refuses.
 */
public class SdkEnvCheckerTest {
    @Test
    public void interfaceNamesNotMatchingTheExpectedOnesAreRefused() {
        assertThrows(RuntimeException.class, SdkEnvChecker::verifyClientInterfaces);
    }
}
