package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/** Whether an app is installed on the device. */
public class AppInstallManager {
    private final Context context;

    private AppInstallManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AppInstallManager getInstance(Context context) {
        return new AppInstallManager(context);
    }

    /** Whether the package is installed. */
    public boolean isInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
