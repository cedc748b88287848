package com.vivo.unionsdk.cmd;

/**
 * Lights the device's effect lights.
 */
public class ShowCoolLightCommand extends BaseCommand {
    public static final int KEY = 1022;

    public ShowCoolLightCommand() {
        super(KEY);
    }

    public void setLevel(int level) {
        putParam("level", String.valueOf(level));
    }
}
