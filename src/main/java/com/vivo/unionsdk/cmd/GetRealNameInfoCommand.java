package com.vivo.unionsdk.cmd;

/**
 * Asks for the player's real-name state.
 */
public class GetRealNameInfoCommand extends BaseCommand {
    public static final int KEY = 1008;

    public GetRealNameInfoCommand() {
        super(KEY);
    }
}
