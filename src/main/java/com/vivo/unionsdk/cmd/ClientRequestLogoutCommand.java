package com.vivo.unionsdk.cmd;

/**
 * Asks the service app to sign the player out.
 */
public class ClientRequestLogoutCommand extends BaseCommand {
    public static final int KEY = 1005;

    public ClientRequestLogoutCommand() {
        super(KEY);
    }

    public void setCommandParams(int reason) {
        putParam("reason", String.valueOf(reason));
    }
}
