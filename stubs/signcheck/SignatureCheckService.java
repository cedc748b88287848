package signcheck;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.IInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.aidl.RemoteService;

/**
 * Stand-in for the other app's signature-check service, which the app binds to by its component
 * name. It answers each request with a JSON object naming the caller's package and query, and
 * whether the caller's digest is the hex SHA-256 of that package's first signing certificate on
 * this device. Its binder answers as from another process (no local interface), so callers get
 * the proxy.
 */
public class SignatureCheckService extends Service {
    private final RemoteService.Stub binder = new RemoteService.Stub() {
        @Override
        public IInterface queryLocalInterface(String descriptor) {
            return null;
        }

        @Override
        public String request(String packageName, String signatureDigest, String query) {
            try {
                return new JSONObject()
                        .put("package", packageName)
                        .put("query", query)
                        .put("verified", signatureDigest != null && signatureDigest.equals(digestOf(packageName)))
                        .toString();
            } catch (JSONException e) {
                return "";
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private String digestOf(String packageName) {
        try {
            Signature[] signatures = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray())) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
