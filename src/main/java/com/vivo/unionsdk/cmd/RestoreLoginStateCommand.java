package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.core.PluginDetail;

import java.util.Map;

/**
 * Hands the service app the account signed in before it was bound again.
 */
public class RestoreLoginStateCommand extends BaseCommand {
    public static final int KEY = 1017;

    public RestoreLoginStateCommand() {
        super(KEY);
    }

    public void setCommandPrams(PluginDetail detail) {
        putParams(detail.serialize());
    }

    /** Adds the account that the signed-in one is shared from. */
    public void addParentParam(PluginDetail parent) {
        for (Map.Entry<String, String> entry : parent.serialize().entrySet()) {
            putParam("parent_" + entry.getKey(), entry.getValue());
        }
    }
}
