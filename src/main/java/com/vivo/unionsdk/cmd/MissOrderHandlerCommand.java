package com.vivo.unionsdk.cmd;

/**
 * Tells the service app that the game handles missed orders.
 */
public class MissOrderHandlerCommand extends BaseCommand {
    public static final int KEY = 1011;

    public MissOrderHandlerCommand() {
        super(KEY);
    }
}
