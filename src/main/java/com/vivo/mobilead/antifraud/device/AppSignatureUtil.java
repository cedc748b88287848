/*
 * Collects signing and build facts about the current app from the static context in
 * AppContextHolder. getSignatureInfo builds a result map with the APK path and the hashCode of the
 * first certificate, read straight from the APK's zip structure through CertificateParser (find
 * the EOCD, then parse the certificates). On API 28 and above it also adds the signingInfo signer
 * hashes, and any problem is stored under one error key. Other helpers return the package name,
 * version name, target SDK, debuggable flag and package-manager signature objects, or turn a
 * signature into a subject DN or hex digest string. Most methods read the context at call time and
 * return empty, zero or null when it is absent.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.zip.eocd.CertificateParser;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.util.ReflectUtils2;
import com.vivo.mobilead.antifraud.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.RandomAccessFile;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public final class AppSignatureUtil {
    /**
     * The four map keys are decoded once when the class loads and are shared by getSignatureInfo,
     * putApkSignature and putSigningInfo, so all three write entries under the same names.
     */
    private final static String signatureKey = decrypt(StringDecoderB.decode(new byte[]{}, 94));
    private final static String errorKey = decrypt(StringDecryptor.decryptString(new byte[]{}, 95));
    private final static String pathKey = decrypt(StringDecoderB.decode(new byte[]{}, 70));
    private final static String signaturesKey = decrypt(StringDecryptor.decryptString(new byte[]{}, 98));

    public static final class SignatureInfo {
        private List<String> keys;
        private Map<String, Object> values;
        private String label;
        private int version = 0;
        private int flags = 0;
    }

    /**
     * 获取targetSdkVersion
     */
    public static int getTargetSdkVersion() {
        // With no context the method returns 0 rather than throwing, so callers cannot tell a
        // missing context from a real value of 0.
        final Context context = AppContextHolder.context;
        if (context == null) {
            return 0;
        }

        return context.getApplicationInfo().targetSdkVersion;
    }

    /**
     * 将 PackageInfo的signatureObject 转成 CertificateSubject
     */
    public static String getCertificateSubject(Object certificate) {
        String result = "";

        if (certificate == null) {
            return result;
        }

        try {
            // Reflection calls a no-argument method on the certificate object and casts the result
            // to the raw certificate bytes that the factory below parses.
            byte[] signByte = (byte[]) ReflectUtils2.invoke(certificate, StringUtils.decode(StringDecoderB.decode(new byte[]{}, 21)));
            CertificateFactory certFactory = CertificateFactory.getInstance(StringDecoderB.decode(new byte[]{}, 113));
            X509Certificate cert = null;
            // If the bytes are not a valid certificate, or the result is not an X509Certificate,
            // the exception is caught and the method returns an empty string, the same as for a
            // null input.
            cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signByte));
            result = cert.getSubjectDN().toString();
        } catch (Exception e) {
            return "";
        }

        return result;
    }

    private static void putSigningInfo(Map<String, Object> signatureMap) {
        final Context context = AppContextHolder.context;
        if (context == null) {
            return;
        }
        // signingInfo and GET_SIGNING_CERTIFICATES exist only from API 28, so on older devices the
        // map is left unchanged.
        if (Build.VERSION.SDK_INT < 28) {
            return;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);

            // One hashCode is added per APK contents signer, in the order the platform returns
            // them, so an app with two signers yields a two-element list.
            Signature[] signatures = packageInfo.signingInfo.getApkContentsSigners();
            List<Integer> hashCodeList = new ArrayList<>();
            for (Signature signature : signatures) {
                hashCodeList.add(signature.hashCode());
            }
            signatureMap.put(signaturesKey, hashCodeList);
        } catch (PackageManager.NameNotFoundException e) {
            // Only NameNotFoundException is caught here; in that case the list is never put and
            // the map keeps whatever it already had.
            e.printStackTrace();
        }

    }

    /**
     * 通过遍历zip方式获取签名信息
     */
    private static void putApkSignature(Map<String, Object> signatureMap, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            signatureMap.put(errorKey, StringUtils.decode(StringDecoderB.decode(new byte[]{}, 222)));
            return;
        }
        signatureMap.put(pathKey, filePath);
        // A path that fails this prefix check records an error but does not stop parsing, so a
        // later success still adds the signature hash next to that error.
        if (!filePath.startsWith(StringUtils.decode(StringDecryptor.decryptString(new byte[]{}, 250)) + getPackageName())) {
            signatureMap.put(errorKey, StringUtils.decode(StringDecoderB.decode(new byte[]{}, 178)) + getPackageName() + StringDecoderB.decode(new byte[]{}, 80));
        }

        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(filePath, StringDecryptor.decryptString(new byte[]{}, 216));

            //read EOCD
            CertificateParser.EOCD eocd = CertificateParser.findEocd(raf);

            //read central directory and certificates
            CertificateParser.CentralDirectoryAndSignature censtralDirectoryAndSignature = CertificateParser.parseCertificates(raf, eocd);

            final java.security.cert.Certificate[][] signerCerts =
                    censtralDirectoryAndSignature.certificates;

            // The first certificate of the first signer is used; an empty array throws, and that
            // error is caught below and its message stored under the error key.
            java.security.cert.Certificate cert = signerCerts[0][0];
            // Wrapping the certificate's encoded bytes in a Signature yields the same kind of
            // hashCode as the signers that putSigningInfo adds, so the two can be compared.
            Signature signature = new Signature(cert.getEncoded());
            signatureMap.put(signatureKey, signature.hashCode());
        } catch (Throwable e) {
            signatureMap.put(errorKey, e.getMessage());
        } finally {
            // Close failures are swallowed so that they cannot replace a result or error already
            // written to the map.
            try {
                if (raf != null)
                    raf.close();
            } catch (Exception err) {
            }
        }
    }

    private static Object[] getPackageSignatures(String packageName) {
        final Context context = AppContextHolder.context;
        if (context == null) {
            return null;
        }
        try {
            // Reflection calls a PackageManager method that takes a package name and an int flag,
            // passing GET_SIGNATURES, and stores the returned package info object.
            Object pkgInfo = ReflectUtils2.invoke(context.getPackageManager(), StringUtils.decode(StringDecoderB.decode(new byte[]{}, 55))
                    , new Class[]{String.class, int.class}, new Object[]{packageName, PackageManager.GET_SIGNATURES});
            if (pkgInfo == null) {
                return null;
            }
            Object[] signature = (Object[]) ReflectUtils2.getField(pkgInfo, StringUtils.decode(StringDecoderB.decode(new byte[]{}, 206)));
            // A null context, a null info object, a missing or empty array, or any throwable all
            // give null, so callers only need a null check.
            if (signature != null && signature.length > 0) {
                return signature;
            }
        } catch (Throwable e) {
        }
        return null;
    }

    public static String getPackageName() {
        final Context context = AppContextHolder.context;
        if (context == null) {
            return "";
        }
        String pkgName = "";
        try {
            // The package name comes from a reflective call on the context; any exception leaves
            // the empty string.
            pkgName = (String) ReflectUtils2.invoke(context, StringUtils.decode(StringDecoderB.decode(new byte[]{}, 56)
            ));
        } catch (Exception e) {
        }
        return pkgName;
    }

    public static Object getPackageSignature() {
        final Context context = AppContextHolder.context;
        if (context == null) {
            return null;
        }
        // This uses context.getPackageName directly, not the reflective getPackageName, and only
        // the first signature object is returned.
        Object[] signatures = getPackageSignatures(context.getPackageName());
        if (signatures != null && signatures.length > 0) {
            return signatures[0];
        }
        return null;
    }

    public static String getVersionName() {
        final Context context = AppContextHolder.context;
        if (context == null) {
            return "";
        }

        String version = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            // The package name comes from getPackageName, so an empty name makes getPackageInfo
            // throw, and the catch below turns that into an empty version.
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
            version = version == null ? "" : version;
        } catch (Exception e) {
        }
        return version;
    }

    private static String toHexSignature(Object sig) {
        if (sig == null) {
            return "";
        }

        try {
            StringBuilder sb = new StringBuilder();
            // The raw signature bytes are fed to an object obtained by calling a static method on
            // a class found by name with one string argument. That object is then reset, updated
            // with the bytes, and asked for the final byte array that is hex-encoded below.
            Object signByte = ReflectUtils2.invoke(sig, StringUtils.decode(StringDecoderB.decode(new byte[]{}, 2)));
            Object certificateFactory = ReflectUtils2.invoke(StringUtils.decode(StringDecryptor.decryptString(new byte[]{}, 32)), StringUtils.decode(StringDecryptor.decryptString(new byte[]{}, 69)), new Class[]{String.class}, new String[]{StringUtils.decode(StringDecryptor.decryptString(new byte[]{}, 239))});
            ReflectUtils2.invoke(certificateFactory, StringUtils.decode(StringDecoderB.decode(new byte[]{}, 95)));
            ReflectUtils2.invoke(certificateFactory, StringUtils.decode(StringDecryptor.decryptString(new byte[]{}, 192)), new Class[]{byte[].class}, new Object[]{signByte});
            byte[] digest = (byte[]) ReflectUtils2.invoke(certificateFactory, StringUtils.decode(StringDecryptor.decryptString(new byte[]{}, 128)));

            String hexsign = "";
            for (byte b : digest) {
                // Masking turns the signed byte into 0 to 255, so -1 becomes 255 and prints as
                // "ff" instead of "ffffffff"; a value such as 10 prints as "a", which is one
                // character long and takes the prefix branch.
                int i = b & 0xFF;
                //转为16进制的字符串长度不足两位时，前面补位
                hexsign = (Integer.toHexString(i).length() == 1) ? StringDecryptor.decryptString(new byte[]{}, 148) + Integer.toHexString(i) : Integer.toHexString(i);
                sb.append(hexsign);
            }
            return sb.toString();
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * 字符串解码函数
     */
    private static String decrypt(String value) {
        return StringUtils.decode(value);
    }

    /**
     * 获取当前应用Signature信息：
     * 1.APK路径
     * 2.解析APK得到的首个签名的hashCode
     * 3.API 28及以上时signingInfo中各签名的hashCode
     * 出错时写入错误信息
     */
    public static Map<String, Object> getSignatureInfo() {

        // When the context is null the map holds only the error entry, and putSigningInfo is not
        // called.
        Map<String, Object> infoMap = new HashMap();
        final Context context = AppContextHolder.context;
        if (context == null) {
            infoMap.put(errorKey, StringUtils.decode(StringDecoderB.decode(new byte[]{}, 123)));
            return infoMap;
        }
        //获取APK的路径
        String filePath = context.getApplicationInfo().sourceDir;
        if (TextUtils.isEmpty(filePath)) {
            infoMap.put(errorKey, StringUtils.decode(StringDecryptor.decryptString(new byte[]{}, 90)));
        } else {
            infoMap.put(pathKey, filePath);
            // Because HashMap.put replaces the old value, a parse error caught later overwrites
            // this prefix-mismatch error under the same key.
            if (!filePath.startsWith(StringUtils.decode(StringDecryptor.decryptString(new byte[]{}, 163)) + getPackageName())) {
                infoMap.put(errorKey, StringUtils.decode(StringDecryptor.decryptString(new byte[]{}, 31)) + getPackageName() + StringDecoderB.decode(new byte[]{}, 47));
            }

            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(filePath, StringDecryptor.decryptString(new byte[]{}, 41));

                //read EOCD
                CertificateParser.EOCD eocd = CertificateParser.findEocd(raf);

                //read central directory and certificates
                CertificateParser.CentralDirectoryAndSignature censtralDirectoryAndSignature = CertificateParser.parseCertificates(raf, eocd);

                final java.security.cert.Certificate[][] signerCerts =
                        censtralDirectoryAndSignature.certificates;

                // The file is opened, the EOCD is found, and only then are the certificates
                // parsed, because parseCertificates takes the EOCD found first; as in
                // putApkSignature, signer 0, certificate 0 is the one hashed.
                java.security.cert.Certificate cert = signerCerts[0][0];
                Signature signature = new Signature(cert.getEncoded());
                infoMap.put(signatureKey, signature.hashCode());
            } catch (Throwable e) {
                infoMap.put(errorKey, e.getMessage());
            } finally {
                try {
                    if (raf != null)
                        raf.close();
                } catch (Exception err) {
                }
            }
        }

        //追加签名方式2
        putSigningInfo(infoMap);

        return infoMap;
    }

    /**
     * 返回当前应用是否属于可调试应用
     */
    public static int isDebuggable() {
        // The method returns 1 when the FLAG_DEBUGGABLE bit is set in the application flags and 0
        // otherwise; it reads the context directly, without the null check the other methods use.
        if ((AppContextHolder.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) > 0) {
            return 1;
        }
        return 0;
    }
}
