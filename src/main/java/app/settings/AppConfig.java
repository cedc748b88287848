/*
 * Holds configuration values as public fields, with one shared static instance. The static
 * initializer passes a number to a helper when the class is first loaded, before any of its native
 * methods can run.
 */
package app.settings;

import android.support.util.INkIH9jk;

public class AppConfig {
    public static AppConfig instance;

    public String projectId;
    public String apiKey;
    public String channel;
    public String userAgent;
    public String deviceId;
    public String serverUrl;
    public String buildType;
    public String language;
    public String region;
    public String versionName;
    public boolean debugMode;
    /**
     * Starts at -1 until something assigns it.
     */
    public int status = -1;

    static {
        INkIH9jk.classes2Init0(482);
    }

    public static native AppConfig oOOoo();

    public native int o0O0();

    public final native void O0O0ooOO();
}
