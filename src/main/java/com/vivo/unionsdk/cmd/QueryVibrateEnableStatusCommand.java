package com.vivo.unionsdk.cmd;

/**
 * Asks whether game vibration is on.
 */
public class QueryVibrateEnableStatusCommand extends BaseCommand {
    public static final int KEY = 1013;

    public QueryVibrateEnableStatusCommand() {
        super(KEY);
    }
}
