package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

/**
 * Asks the service app to open a page (sign-in, pay, exit ...) over the game's activity.
 */
public class JumpCommand extends BaseCommand {
    public static final int KEY = 1000;
    /** The parameter that holds the page's jump type. */
    public static final String PARAM_JUMP_TYPE = "jumpType";

    public JumpCommand(Activity activity, int jumpType, Map<String, String> params) {
        super(KEY);
        putParams(params);
        putParam(PARAM_JUMP_TYPE, String.valueOf(jumpType));
        if (activity != null) {
            putParam("orientation", String.valueOf(activity.getResources().getConfiguration().orientation));
        }
    }
}
