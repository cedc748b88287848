package com.vivo.unionsdk.cmd;

/**
 * Stops the game vibration.
 */
public class CancelVibrateCommand extends BaseCommand {
    public static final int KEY = 1001;

    public CancelVibrateCommand() {
        super(KEY);
    }
}
