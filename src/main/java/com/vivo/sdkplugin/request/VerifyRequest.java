package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/**
 * Asks the service app to check the game's order; the answer comes as a ResultCallback.
 */
public class VerifyRequest extends BaseCommand {
    public static final int KEY = 50102;

    public VerifyRequest() {
        super(KEY);
    }

    public void setParams(Map<String, String> values) {
        putParams(values);
    }
}
