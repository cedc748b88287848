package com.vivo.unionsdk.cmd;

/**
 * Starts a game vibration effect.
 */
public class GameVibrateCommand extends BaseCommand {
    public static final int KEY = 1007;

    public GameVibrateCommand() {
        super(KEY);
    }

    public void setEffectID(int effectId) {
        putParam("effectId", String.valueOf(effectId));
    }
}
