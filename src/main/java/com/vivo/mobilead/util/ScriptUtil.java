package com.vivo.mobilead.util;

import android.content.Context;

import java.util.Map;

/**
 * Holds the page script and its parameters that the ad configuration carries, for the ad's
 * web pages to run once they show.
 */
public class ScriptUtil {

    private static volatile String script;
    private static volatile String params;
    private static volatile Map<String, String> extras;

    /** Remembers the configuration's script, its parameters and any extra values. */
    public static void setup(Context context, String script, String params, Map<String, String> extras) {
        ScriptUtil.script = script;
        ScriptUtil.params = params;
        ScriptUtil.extras = extras;
    }

    /** The script last set up, or null. */
    public static String getScript() {
        return script;
    }

    /** The script's parameters last set up, or null. */
    public static String getParams() {
        return params;
    }

    /** {@code script} called on {@code params} (a JSON text), for a page to run; "" without a script. */
    public static String buildScript(Context context, String script, String params) {
        if (script == null || script.isEmpty()) {
            return "";
        }
        return params == null || params.isEmpty() ? script : script + "(" + params + ")";
    }
}
