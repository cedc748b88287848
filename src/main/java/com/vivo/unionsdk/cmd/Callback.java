package com.vivo.unionsdk.cmd;

import android.content.Context;

/**
 * A command that the service app sends back; {@link CommandClient} runs it on the main thread.
 */
public abstract class Callback extends BaseCommand {
    protected Callback(int commandKey) {
        super(commandKey);
    }

    /** Acts on the parameters received; {@code result} is the service app's success flag. */
    public abstract void doExec(Context context, boolean result);
}
