package com.galdavik.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.util.Pair;
import android.view.WindowManager;

/** Facts about the app and the device that the float menu and the privacy check need. */
public class DeviceUtils {

    /** The app's version code, or 0 if the package can't be read. */
    public static long getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The display's full size in pixels (width, height), system bars included. */
    public static Pair<Integer, Integer> getPhysicalScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getRealSize(size);
        return new Pair<>(size.x, size.y);
    }

    /** Whether the device runs an Android older than 7.0 (API 24). */
    public static boolean isLowerThenAndroid7() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }
}
