package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.data.StabilityRecord;
import com.vivo.unionsdk.report.ReportHelper2;

/**
 * Reports how client loading and plugin installing went.
 */
public class StabilityReporter {
    /** The client loaded: type 0 plugin, 1 built-in, 2 plugin failed, 3 fallback after the wait. */
    public static void report(Context context, int type, StabilityRecord record) {
        ReportHelper2.reportEvent(context, "client_load", String.valueOf(type), String.valueOf(record));
    }

    /** A plugin was tried. */
    public static void report(Context context, int type, String pluginName, int count) {
        ReportHelper2.reportEvent(context, "plugin_load", String.valueOf(type), pluginName, String.valueOf(count));
    }

    public static void reportStart(Context context, String version) {
        ReportHelper2.reportEvent(context, "plugin_install_start", version);
    }

    /** An install ended: state 0 done, 1 failed, with the installer's code. */
    public static void reportResult(Context context, int state, int code, String version) {
        ReportHelper2.reportEvent(context, "plugin_install_result", String.valueOf(state), String.valueOf(code), version);
    }
}
