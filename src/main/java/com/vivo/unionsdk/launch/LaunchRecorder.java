package com.vivo.unionsdk.launch;

import java.util.UUID;

/**
 * The id of this start of the game, and whether the player asked to sign in during it.
 */
public class LaunchRecorder {
    private static final LaunchRecorder INSTANCE = new LaunchRecorder();
    private final String launchId = UUID.randomUUID().toString();
    private boolean loginRequested;

    public static LaunchRecorder getInstance() {
        return INSTANCE;
    }

    public String getLaunchId() {
        return launchId;
    }

    public void markLogin() {
        loginRequested = true;
    }
}
