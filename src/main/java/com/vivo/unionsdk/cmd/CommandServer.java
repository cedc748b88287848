package com.vivo.unionsdk.cmd;

import android.content.Context;

/**
 * The service side of the command bus inside this process.
 */
public class CommandServer {
    private static CommandServer instance;

    private CommandServer(Context context) {
    }

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer(context);
        }
        return instance;
    }

    /** The app type of another package: -1, unknown, since this process serves only its own app. */
    public int getAppType(String packageName) {
        return -1;
    }
}
