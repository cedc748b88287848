package com.vivo.unionsdk.cmd;

/**
 * Tells the service app that the game started.
 */
public class ClientLaunchCommand extends BaseCommand {
    public static final int KEY = 1002;

    public ClientLaunchCommand() {
        super(KEY);
    }

    public void setParams(String launchId, String appVersion) {
        putParam("launchId", launchId);
        putParam("appVersion", appVersion);
    }
}
