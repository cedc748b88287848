package text;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.config2.AdHost;

/**
 * Resolves a name (an ad unit id, a screen's key) to the text the app's manifest gives for it as
 * &lt;meta-data&gt;, e.g. the class name of the activity it stands for.
 */
public class StringResolver {
    private static final StringResolver INSTANCE = new StringResolver();

    public static StringResolver instance() {
        return INSTANCE;
    }

    /** The manifest's meta-data text for {@code key}, or "" if there is none. */
    public String resolve(String key) {
        Context context = AdHost.getInstance().getContext();
        if (context == null || key == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
