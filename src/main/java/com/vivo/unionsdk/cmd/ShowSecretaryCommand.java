package com.vivo.unionsdk.cmd;

/**
 * Opens the service app's assistant.
 */
public class ShowSecretaryCommand extends BaseCommand {
    public static final int KEY = 1023;

    public ShowSecretaryCommand() {
        super(KEY);
    }
}
