package com.vivo.adloadsdk.loader;

import android.content.pm.ActivityInfo;

/** An activity that a plugin package declares: its class, process and launch mode. */
public class ActivityConfig {
    public String name;
    public String processName;
    /** One of ActivityInfo's LAUNCH_* values; picks the container activity. */
    public int launchMode;

    public static ActivityConfig fromActivityInfo(ActivityInfo info) {
        ActivityConfig config = new ActivityConfig();
        config.name = info.name;
        config.processName = info.processName;
        config.launchMode = info.launchMode;
        return config;
    }

    @Override
    public String toString() {
        return "ActivityConfig{" + name + ", " + processName + ", " + launchMode + "}";
    }
}
