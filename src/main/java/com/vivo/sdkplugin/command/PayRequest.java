package com.vivo.sdkplugin.command;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/**
 * Asks the service app to make the order for buying the game; the answer comes as a PayCallback.
 */
public class PayRequest extends BaseCommand {
    public static final int KEY = 50103;

    public PayRequest() {
        super(KEY);
    }

    public void setParams(Map<String, String> values) {
        putParams(values);
    }
}
