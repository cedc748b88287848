package com.vivo.unionsdk.cmd;

/**
 * Tells the service app that the game bound it again.
 */
public class ClientReconnectRemoteCommand extends BaseCommand {
    public static final int KEY = 1004;

    public ClientReconnectRemoteCommand() {
        super(KEY);
    }
}
