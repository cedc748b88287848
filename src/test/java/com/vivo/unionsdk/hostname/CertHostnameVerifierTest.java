package com.vivo.unionsdk.hostname;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;

/**
 * The TLS hostname check: a name the certificate doesn't carry is refused.
 */
public class CertHostnameVerifierTest {
    /** A certificate for game.example.com (its only subject alternative name). */
    private static final String CERT = "MIIBbTCCAROgAwIBAgIJALjiu9wnW4FYMAoGCCqGSM49BAMCMBsxGTAXBgNVBAMTEGdhbWUuZXhhbXBsZS5jb20wIBcNMjYxMjE0"
            + "MjE1MzUwWhgPMjEyNjExMjAyMTUzNTBaMBsxGTAXBgNVBAMTEGdhbWUuZXhhbXBsZS5jb20wWTATBgcqhkjOPQIBBggqhkjOPQMBBwNC"
            + "AAQyUGlkEGP63fWZh1QWzkAAQrdVHBN/U7e9OiuT/hvDGl8tOdujCM2CUQyyGpdijPMcHFTRNU1O3M59xoMh6No2oz4wPDAdBgNVHQ4E"
            + "FgQU+ri9lqnBhP/OGAEkiIH1lyYKlLEwGwYDVR0RBBQwEoIQZ2FtZS5leGFtcGxlLmNvbTAKBggqhkjOPQQDAgNIADBFAiAKmg0KH3er"
            + "kswxYbI9W29vhpI2XUbTmd/3ixFL9WhmjgIhAOVhEF5G29cxGCM+zFPk809Zw+OXs6l3pLDGtOeApTzi";

    @Test
    public void nameNotInTheCertificateIsRefused() throws Exception {
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(CERT)));
        CertHostnameVerifier verifier = new CertHostnameVerifier(false);
        assertFalse(verifier.verifyHostname("evil.example.org", cert));
        assertFalse(verifier.verifyHostname("game.example.com.evil.org", cert));
    }
}
