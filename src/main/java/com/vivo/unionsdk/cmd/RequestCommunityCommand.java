package com.vivo.unionsdk.cmd;

/**
 * Asks for the game community's state.
 */
public class RequestCommunityCommand extends BaseCommand {
    public static final int KEY = 1016;

    public RequestCommunityCommand() {
        super(KEY);
    }
}
