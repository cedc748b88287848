package com.vivo.unionsdk.cmd;

/**
 * Tells the service app that the game shows the assistant's messages.
 */
public class RegisterSecretaryCommand extends BaseCommand {
    public static final int KEY = 1015;

    public RegisterSecretaryCommand() {
        super(KEY);
    }
}
