package com.vivo.unionsdk.cmd;

/**
 * Hides the floating assistant.
 */
public class HideAssitViewCommand extends BaseCommand {
    public static final int KEY = 1009;

    public HideAssitViewCommand() {
        super(KEY);
    }

    public void setCommandParams(long delayMillis, String reason) {
        putParam("delay", String.valueOf(delayMillis));
        putParam("reason", reason);
    }
}
