package com.vivo.mobilead.status;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.mobilead.manager.GalbeTecHelper;

/** Tells whether an advertised app is on the device. */
public class AppStatusManager {

    /** The app isn't installed (or unknown). */
    public static final int NOT_INSTALLED = 1;
    /** The app is installed. */
    public static final int INSTALLED = 2;

    private static final AppStatusManager INSTANCE = new AppStatusManager();

    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    /** {@link #INSTALLED} when the package is on the device, else {@link #NOT_INSTALLED}. */
    public int getStatus(String packageName) {
        Context context = GalbeTecHelper.from().getContext();
        if (context == null || TextUtils.isEmpty(packageName)) {
            return NOT_INSTALLED;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return INSTALLED;
        } catch (PackageManager.NameNotFoundException e) {
            return NOT_INSTALLED;
        }
    }
}
