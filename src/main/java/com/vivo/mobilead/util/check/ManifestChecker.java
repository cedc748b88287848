/*
 * Checks at runtime that the app's manifest declares every permission in RequiredPermissions and
 * registers a given activity in the app's own package. A missing declaration is logged and then
 * thrown as IllegalStateException, so the caller fails at once. On API 23 and later, a declared
 * permission is also checked for a runtime grant, but a denial is only logged.
 */
package com.vivo.mobilead.util.check;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.vivo.mobilead.util.VADLog;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class ManifestChecker {
    private static String tag = "CheckManifestUtils";

    /**
     * Throws at the first undeclared permission, so the permissions after it are not checked.
     */
    public static void verifyManifest(Context context) {
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();

        for (String permission : RequiredPermissions.requiredPermissions) {
            if (!isPermissionDeclared(permission, context)) {
                VADLog.i(tag, StringDecoderB.decryptString(new byte[]{}, 29));
                throw new IllegalStateException(StringDecoderB.decryptString(new byte[]{}, 194) + permission + StringDecoderB.decryptString(new byte[]{}, 105));
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkPermission = packageManager.checkPermission(permission, packageName);
                    // -1 is PackageManager.PERMISSION_DENIED. A declared but ungranted permission
                    // is logged and does not throw.
                    if (checkPermission == -1) {
                        VADLog.i(tag, StringDecryptor.decryptString(new byte[]{}, 14) + permission);
                    }
                }
            }
        }
    }

    public static boolean checkActivity(Context context, String activityName) {
        Intent intent = new Intent();
        PackageManager packageManager = context.getPackageManager();
        intent.setClassName(context.getPackageName(), activityName);
        // The component is explicit, so resolveActivity returns null only when the activity is not
        // registered. This method returns true or throws, never false.
        if (packageManager.resolveActivity(intent, 0) == null) {
            Log.i(tag, activityName + StringDecoderB.decryptString(new byte[]{}, 152));
            throw new IllegalStateException(StringDecoderB.decryptString(new byte[]{}, 68) + activityName + StringDecoderB.decryptString(new byte[]{}, 210));
        } else {
            return true;
        }
    }

    public static boolean isPermissionDeclared(String permission, Context context) {
        try {
            // 4096 is PackageManager.GET_PERMISSIONS, which fills requestedPermissions. The result
            // is false when the array is null or the lookup throws.
            String[] requestedPermissions = context.getPackageManager().getPackageInfo(context.getPackageName(), 4096).requestedPermissions;
            if (requestedPermissions != null) {
                for (String requested : requestedPermissions) {
                    if (requested.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
