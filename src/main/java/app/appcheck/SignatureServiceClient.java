/*
 * Gets a string reply from a bound service in another component, sending this app's package name,
 * a hex digest of its first signing certificate and the caller's query. queryService binds on
 * demand, blocks on the shared lock for up to three seconds until onServiceConnected stores the
 * proxy and notifies, then hands off to callService. callService computes the package name and
 * digest once and caches them in fields for later calls. queryService must run off the main
 * thread. isAppInstalled is a separate check that a package, whose name is decoded at runtime, is
 * present with a version code of at least 1.
 */
package app.appcheck;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.aidl.RemoteService;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

/**
 * 签名校验辅助类
 */
public class SignatureServiceClient {

    /**
     * Static holder whose instance is created when ClientHolder is first initialized, so callers
     * share one client per class loader.
     */
    public static class ClientHolder {
        public static final SignatureServiceClient instance = new SignatureServiceClient();
    }

    /**
     * Binder proxy set by onServiceConnected and cleared by onServiceDisconnected; while it is
     * null, queryService binds before querying.
     */
    public RemoteService service = null;
    //包名
    public String packageName = null;
    //签名摘要
    public String signatureDigest = null;

    /**
     * Monitor used only for the bind handoff: queryService waits on it and onServiceConnected
     * notifies it.
     */
    public final Object lock = new Object();
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The proxy is assigned before notify, so the woken thread finds it non-null. If this
            // callback runs before the wait starts, the wait ends at its 3000 ms timeout and the
            // null check after it still finds the proxy.
            service = RemoteService.Stub.asInterface(iBinder);
            synchronized (lock) {
                lock.notify();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing the proxy makes the next queryService call bind again.
            service = null;
        }
    };

    /**
     * Synchronized on the client, so only one query binds or calls at a time. It returns "" when
     * binding fails, the wait ends without a connection, or the remote call throws.
     */
    public synchronized String queryService(Context context, String str) {
        // The decoded text is the message of the exception thrown below.
        String str2 = StringDecryptor.decryptString(new byte[] {
            (byte) 10, (byte) 151, (byte) 167, (byte) 187, (byte) 112, (byte) 236, (byte) 164, (byte) 74, (byte) 246, (byte) 247, (byte) 221, (byte) 42, (byte) 208, (byte) 11, (byte) 178, (byte) 165, (byte) 29, (byte) 57, (byte) 67, (byte) 128, (byte) 31, (byte) 111, (byte) 170, (byte) 177, (byte) 155, (byte) 78, (byte) 187, (byte) 108, (byte) 191, (byte) 186, (byte) 248, (byte) 93, (byte) 21, (byte) 184, (byte) 172, (byte) 46, (byte) 254, (byte) 40, (byte) 103, (byte) 245, (byte) 26, (byte) 252, (byte) 150, (byte) 138, (byte) 100, (byte) 187, (byte) 58, (byte) 4, (byte) 150, (byte) 118, (byte) 29, (byte) 26, (byte) 86, (byte) 97, (byte) 179, (byte) 35, (byte) 8, (byte) 18, (byte) 3, (byte) 219, (byte) 221, (byte) 254, (byte) 155, (byte) 191, (byte) 60, (byte) 49, (byte) 129, (byte) 226, (byte) 105, (byte) 67, (byte) 3, (byte) 102, (byte) 236, (byte) 70, (byte) 118, (byte) 33, (byte) 19, (byte) 86, (byte) 224, (byte) 72, (byte) 211, (byte) 159, (byte) 22, (byte) 150, (byte) 152, (byte) 53, (byte) 59, (byte) 123, (byte) 15, (byte) 166, (byte) 19, (byte) 222, (byte) 26, (byte) 152, (byte) 143, (byte) 143, (byte) 53, (byte) 200, (byte) 236, (byte) 220, (byte) 28, (byte) 177, (byte) 211, (byte) 119, (byte) 108, (byte) 121, (byte) 162, (byte) 43, (byte) 19, (byte) 33},
                212);
        // ServiceConnection callbacks are delivered on the main looper by default, so waiting here
        // on the main thread would block the callback, and the wait could only end by timeout.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(str2);
        }
        // Default result for every failure path.
        String str3 = "";
        if (this.service == null) {
            Intent intent = new Intent();
            // The target component's package and class names are each decoded from a byte array at
            // runtime.
            intent.setComponent(new ComponentName(StringDecryptor.decryptString(new byte[] {
                (byte) 47, (byte) 8, (byte) 180, (byte) 150, (byte) 89, (byte) 79, (byte) 214, (byte) 52, (byte) 47, (byte) 82, (byte) 254, (byte) 76, (byte) 250, (byte) 91, (byte) 54, (byte) 87, (byte) 169, (byte) 177, (byte) 20, (byte) 70, (byte) 122, (byte) 119, (byte) 208, (byte) 31, (byte) 3, (byte) 89, (byte) 118, (byte) 130, (byte) 20, (byte) 208, (byte) 180, (byte) 153, (byte) 92, (byte) 153, (byte) 49, (byte) 7, (byte) 27, (byte) 96, (byte) 23, (byte) 150, (byte) 143, (byte) 186, (byte) 140, (byte) 91, (byte) 36, (byte) 254, (byte) 28, (byte) 43, (byte) 210, (byte) 164, (byte) 106, (byte) 11, (byte) 79, (byte) 134, (byte) 242, (byte) 77, (byte) 42, (byte) 4, (byte) 177, (byte) 246, (byte) 92, (byte) 228, (byte) 38, (byte) 188, (byte) 41},
                    151), StringDecoderB.decodeString(new byte[] {
                (byte) 225, (byte) 139, (byte) 189, (byte) 160, (byte) 29, (byte) 87, (byte) 26, (byte) 148, (byte) 199, (byte) 229, (byte) 4, (byte) 43, (byte) 177, (byte) 136, (byte) 246, (byte) 106, (byte) 141, (byte) 111, (byte) 41, (byte) 241, (byte) 111, (byte) 9, (byte) 198, (byte) 160, (byte) 210, (byte) 83, (byte) 10, (byte) 106, (byte) 183, (byte) 48, (byte) 154, (byte) 23, (byte) 250, (byte) 246, (byte) 21, (byte) 121, (byte) 208, (byte) 106, (byte) 170, (byte) 214, (byte) 166, (byte) 172, (byte) 209, (byte) 93, (byte) 28, (byte) 17, (byte) 245, (byte) 250, (byte) 93, (byte) 31, (byte) 58, (byte) 95, (byte) 36, (byte) 223, (byte) 170, (byte) 239, (byte) 118, (byte) 53, (byte) 23, (byte) 138},
                        66)));
            intent.setAction(StringDecryptor.decryptString(new byte[] {
                (byte) 54, (byte) 199, (byte) 33, (byte) 59, (byte) 22, (byte) 140, (byte) 253, (byte) 182, (byte) 34, (byte) 27, (byte) 105, (byte) 195, (byte) 0, (byte) 60, (byte) 43, (byte) 110, (byte) 64, (byte) 145, (byte) 69, (byte) 43, (byte) 49, (byte) 22, (byte) 200, (byte) 86, (byte) 18, (byte) 106, (byte) 80, (byte) 16, (byte) 189, (byte) 74, (byte) 58, (byte) 63, (byte) 97, (byte) 24, (byte) 233, (byte) 246, (byte) 252, (byte) 8, (byte) 232, (byte) 58, (byte) 127, (byte) 148, (byte) 47, (byte) 145},
                    151));
            // Flag 1 is Context.BIND_AUTO_CREATE, which starts the remote service if it is not
            // already running. A false return skips the wait and falls to the null check.
            if (context.bindService(intent, this.serviceConnection, 1)) {
                synchronized (this.lock) {
                    try {
                        // The wait ends on notify, on timeout after 3000 ms, or on interrupt. Only
                        // the null check below decides whether binding worked.
                        this.lock.wait(3000);
                    } catch (InterruptedException e2) {
                        // An interrupt just ends the wait early, and execution continues to the
                        // null check.
                        e2.printStackTrace();
                    }
                }
            }
            // Still unbound after the wait, so the empty default is returned.
            if (this.service == null) {
                return str3;
            }
            try {
                return callService(context, str);
            } catch (RemoteException e3) {
                e3.printStackTrace();
            }
        } else {
            // Already bound, so the cached proxy is reused without rebinding.
            try {
                return callService(context, str);
            } catch (RemoteException e4) {
                e4.printStackTrace();
            }
        }
        return str3;
    }

    /**
     * 检查指定应用是否已安装（版本号不小于1）
     */
    public boolean isAppInstalled(Context context) {
        // A missing package raises NameNotFoundException and yields false. Flag 0 asks for no
        // extra package details.
        try {
            boolean isInstalled = false;
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                StringDecoderB.decodeString(new byte[] {
                    (byte) 128, (byte) 140, (byte) 254, (byte) 226, (byte) 252, (byte) 220, (byte) 252, (byte) 237, (byte) 89, (byte) 199, (byte) 129, (byte) 166, (byte) 154, (byte) 236, (byte) 106, (byte) 158, (byte) 172, (byte) 20, (byte) 201, (byte) 171, (byte) 186, (byte) 54, (byte) 66, (byte) 125, (byte) 69, (byte) 13, (byte) 115, (byte) 174, (byte) 129},
                    34),
                0);
            //判断系统版本 Android 9.0(28)
            if (Build.VERSION.SDK_INT >= 28) {
                // API 28 and later read getLongVersionCode, while older releases read the int
                // versionCode. For example, a package with version code 0 counts as not installed.
                if (packageInfo != null && packageInfo.getLongVersionCode() >= 1) {
                    isInstalled = true;
                }
                return isInstalled;
            } else if (packageInfo != null && packageInfo.versionCode >= 1) {
                isInstalled = true;
            }
            return isInstalled;
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
            return false;
        }
    }

    /**
     * RemoteException from the proxy propagates to queryService, which turns it into "".
     * TextUtils.isEmpty treats null and "" alike, so a field left null by a failed lookup is
     * computed again on the next call.
     */
    public final String callService(Context context, String str) throws RemoteException {
        if (TextUtils.isEmpty(this.packageName)) {
            this.packageName = context.getPackageName();
        }
        if (TextUtils.isEmpty(this.signatureDigest)) {
            String digestHex = null;
            Signature[] signingSignatures;
            //获取签名
            try {
                // Flag 64 is PackageManager.GET_SIGNATURES, which fills the signatures array. Only
                // its first entry is hashed.
                signingSignatures = context.getPackageManager()
                    .getPackageInfo(this.packageName, 64).signatures;
            } catch (PackageManager.NameNotFoundException e2) {
                e2.printStackTrace();
                signingSignatures = null;
            }
            if (signingSignatures != null && signingSignatures.length > 0) {
                Signature signature = signingSignatures[0];
                // The digest algorithm name is decoded at runtime. A name the platform does not
                // provide raises NoSuchAlgorithmException, which leaves digestHex null.
                String algorithm = StringDecoderB.decodeString(new byte[] {
                    (byte) 146, (byte) 186, (byte) 70, (byte) 33, (byte) 125, (byte) 81,
                            (byte) 235, (byte) 70, (byte) 71, (byte) 192, (byte) 248, (byte) 120,
                            (byte) 53, (byte) 94, (byte) 15, (byte) 120, (byte) 126, (byte) 169,
                            (byte) 49, (byte) 41, (byte) 62, (byte) 151, (byte) 5, (byte) 140,
                            (byte) 193, (byte) 96, (byte) 159, (byte) 94, (byte) 71, (byte) 131,
                            (byte) 6, (byte) 115, (byte) 135, (byte) 187, (byte) 60, (byte) 68,
                            (byte) 180, (byte) 250, (byte) 187, (byte) 35, (byte) 22, (byte) 175,
                            (byte) 48, (byte) 115, (byte) 120, (byte) 146, (byte) 45, (byte) 156,
                            (byte) 69, (byte) 113, (byte) 155, (byte) 191, (byte) 181, (byte) 33,
                            (byte) 1, (byte) 146, (byte) 211, (byte) 228, (byte) 128, (byte) 191,
                            (byte) 91, (byte) 112, (byte) 142, (byte) 73, (byte) 75, (byte) 230,
                            (byte) 36, (byte) 36, (byte) 50, (byte) 172, (byte) 47, (byte) 190,
                            (byte) 15, (byte) 42, (byte) 101, (byte) 186, (byte) 230, (byte) 10,
                            (byte) 149, (byte) 127, (byte) 38, (byte) 111, (byte) 239, (byte) 253,
                            (byte) 135, (byte) 9, (byte) 6, (byte) 132, (byte) 145, (byte) 123,
                            (byte) 156, (byte) 103, (byte) 190, (byte) 27, (byte) 151, (byte) 99,
                            (byte) 241, (byte) 190, (byte) 8, (byte) 130, (byte) 147, (byte) 75,
                            (byte) 82, (byte) 158, (byte) 2, (byte) 140, (byte) 79, (byte) 128,
                            (byte) 124, (byte) 20, (byte) 88, (byte) 77, (byte) 104, (byte) 232,
                            (byte) 27, (byte) 160, (byte) 20, (byte) 252
                }, 241);
                byte[] byteArray = signature.toByteArray();
                try {
                    MessageDigest instance = MessageDigest.getInstance(algorithm);
                    if (instance != null) {
                        byte[] digest = instance.digest(byteArray);
                        StringBuilder sb = new StringBuilder();
                        for (byte b2 : digest) {
                            // OR-ing with 256 makes a value from 0x100 to 0x1FF, so the hex text
                            // always has three characters, and substring(1, 3) keeps two lowercase
                            // digits with any leading zero. For example, byte 0x0A gives 266, then
                            // "10a", then "0a". Byte -1 gives 511, then "1ff", then "ff".
                            sb.append(Integer.toHexString((b2 & 255) | 256).substring(1, 3));
                        }
                        digestHex = sb.toString();
                    }
                } catch (NoSuchAlgorithmException e3) {
                    e3.printStackTrace();
                }
            }
            // null is stored when there were no signatures or no algorithm, so the digest is
            // retried on the next call.
            this.signatureDigest = digestHex;
        }
        // The proxy is cast to the generated Stub.Proxy and sent the package name, the digest
        // (possibly null) and the caller's query.
        String request = ((RemoteService.Stub.Proxy) this.service).request(this.packageName, this.signatureDigest, str);
        // A null or empty reply is returned as "".
        if (TextUtils.isEmpty(request)) {
            return "";
        }
        return request;
    }
}
