package com.vivo.unionsdk.cmd;

/**
 * Shows the floating assistant.
 */
public class ShowAssitViewCommand extends BaseCommand {
    public static final int KEY = 1021;

    public ShowAssitViewCommand() {
        super(KEY);
    }

    public void setCommandParams(int x, int y, boolean fullScreen, String reason) {
        putParam("x", String.valueOf(x));
        putParam("y", String.valueOf(y));
        putParam("fullScreen", String.valueOf(fullScreen));
        putParam("reason", reason);
    }
}
