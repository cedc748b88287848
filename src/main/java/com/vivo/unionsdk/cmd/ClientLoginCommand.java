package com.vivo.unionsdk.cmd;

/**
 * Tells the service app that the player signed in.
 */
public class ClientLoginCommand extends BaseCommand {
    public static final int KEY = 1003;

    public ClientLoginCommand() {
        super(KEY);
    }

    public void setCommandParams(String sessionKey, boolean silent) {
        putParam("sessionKey", sessionKey);
        putParam("silent", String.valueOf(silent));
    }
}
