/*
 * Declares a native getInstance and a native getSettings that returns the settings as a
 * JSONObject.
 */
package app.session2;

import android.support.util.INkIH9jk;

import org.json.JSONObject;

public class Settings2 {
    public static Settings2 instance;

    static {
        INkIH9jk.classesInit0(85);
    }

    public static native Settings2 getInstance();

    public native JSONObject getSettings();
}
