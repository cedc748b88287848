package com.vivo.unionsdk.cmd;

/**
 * A free-form call to the service app.
 */
public class VivoUnionCommand extends BaseCommand {
    public static final int KEY = 1024;

    public VivoUnionCommand() {
        super(KEY);
    }

    public void setCommandParams(String key, String value) {
        putParam("key", key);
        putParam("value", value);
    }
}
