package com.vivo.unionsdk.hostname;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public final class CertHostnameVerifier implements HostnameVerifier {

    private static final Pattern ipAddressPattern = Pattern.compile(StringDecoderB.decryptString(new byte[]{}, 69));

    private final boolean strictWildcards;

    public CertHostnameVerifier(final boolean strictWildcards) {
        super();
        this.strictWildcards = strictWildcards;
    }

    public static boolean isIpAddress(String input) {
        return ipAddressPattern.matcher(input).matches();
    }

    private boolean verifyIpAddress(final String ipAddress, final X509Certificate cert) {
        final List<String> subjectAlts = getSubjectAltNames(cert, SUBTYPE_IP_ADDRESS);
        final int size = subjectAlts.size();
        for (int i = 0; i < size; ++i) {
            if (ipAddress.equalsIgnoreCase(subjectAlts.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean verifyHostname(final String host, final X509Certificate certificate) {
        if (!isIpAddress(host)) {
            return verifyDnsName(host, certificate);
        }
        return verifyIpAddress(host, certificate);
    }

    @Override
    public boolean verify(String s, SSLSession sslSession) {
        try {
            final Certificate[] certs = sslSession.getPeerCertificates();
            final X509Certificate cert = (X509Certificate) certs[0];
            return verifyHostname(s, cert);
        } catch (SSLException sse) {
            return false;
        }
    }

    private boolean verifyDnsName(final String normalisedHost,
                                  final X509Certificate cert) {
        if (!isPrintableAscii(normalisedHost)) {
            return false;
        }
        String host = normalisedHost.toLowerCase(Locale.US);
        final List<String> subjectAlts = getSubjectAltNames(cert, SUBTYPE_DNS_NAME);
        final int size = subjectAlts.size();
        for (int i = 0; i < size; ++i) {
            if (matchDomain(host, subjectAlts.get(i))) {
                return true;
            }
        }
        return false;
    }

    private static final int SUBTYPE_DNS_NAME = 2;
    private static final int SUBTYPE_IP_ADDRESS = 7;

    /**
     * Gets the subject alternative names (SANs) of this certificate that have the given type.
     *
     * @return A <strong>non-null</strong> {@code List} of names, or the empty {@code List} if there are no names of the
     * given type present in the certificate or the certificate cannot be parsed.
     */
    private static List<String> getSubjectAltNames(final X509Certificate cert, final int subjectType) {
        final List<String> result = new ArrayList<>();
        try {
            final Collection<List<?>> c = cert.getSubjectAlternativeNames();
            if (c == null) {
                return Collections.emptyList();
            }
            for (List<?> aC : c) {
                if (aC == null) {
                    continue;
                }
                if (aC.size() >= 2) {
                    // Each entry holds the name type followed by the name itself
                    final Integer subjectTypeObj = (Integer) aC.get(0);
                    if (subjectTypeObj == null || subjectTypeObj != subjectType) {
                        continue;
                    }

                    final String subjectAltVal = (String) aC.get(1);
                    if (subjectAltVal == null) {
                        continue;
                    }
                    result.add(subjectAltVal);
                }
            }
            return result;
        } catch (CertificateParsingException p) {
            return Collections.emptyList();
        }
    }

    /**
     * Decides whether the given host name matches the given name from the certificate. A wildcard is only accepted
     * as the whole leftmost label of the pattern and then matches exactly one label of {@code name}.
     *
     * @param name The DNS name of the host being connected to, in lower case.
     * @param pattern The DNS name pattern from the certificate.
     * @return Whether or not the names match.
     */
    private boolean matchDomain(String name, String pattern) {
        if ((null == name) || (name.length() == 0) || name.startsWith(StringDecoderB.decryptString(new byte[]{}, 90))
                || name.endsWith(StringDecryptor.decryptString(new byte[]{}, 252))) {
            return false;
        }
        if ((null == pattern) || (pattern.length() == 0)
                || pattern.startsWith(StringDecoderB.decryptString(new byte[]{}, 139)) || pattern.endsWith(StringDecryptor.decryptString(new byte[]{}, 134))) {
            return false;
        }
        if (!name.endsWith(StringDecryptor.decryptString(new byte[]{}, 41))) {
            name += ".";
        }
        if (!pattern.endsWith(StringDecryptor.decryptString(new byte[]{}, 239))) {
            pattern += ".";
        }
        if (!isPrintableAscii(pattern)) {
            return false;
        }
        pattern = pattern.toLowerCase(Locale.US);
        if (!pattern.contains(StringDecoderB.decryptString(new byte[]{}, 224))) {
            return name.equals(pattern);
        }
        if ((!pattern.startsWith(StringDecoderB.decryptString(new byte[]{}, 169))) || (pattern.indexOf('*', 1) != -1)) {
            return false;
        }
        if (name.length() < pattern.length()) {
            return false;
        }
        if (StringDecoderB.decryptString(new byte[]{}, 151).equals(pattern)) {
            return false;
        }
        String suffix = pattern.substring(1);
        if (strictWildcards) { //Ensure there's a second dot
            String withoutWildcard = pattern.substring(2, pattern.length() - 1);
            if (withoutWildcard.indexOf('.') < 0) {
                return false;
            }
        }
        if (!name.endsWith(suffix)) {
            return false;
        }
        final int suffixStartIndexInName = name.length() - suffix.length();
        // The part matched by the wildcard must not contain a dot
        return suffixStartIndexInName <= 0 || name.lastIndexOf('.', suffixStartIndexInName - 1) == -1;
    }

    public static boolean isPrintableAscii(final String s) {
        if (s == null) {
            return false;
        }
        for (char c: s.toCharArray()) {
            if (c <= 32 || c >= 127) { //Exclude control characters, space and anything outside 7-bit ASCII
                return false;
            }
        }
        return true;
    }
}
