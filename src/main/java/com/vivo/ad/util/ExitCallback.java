package com.vivo.ad.util;

/** Told when the player confirms leaving the game. */
public interface ExitCallback {
    void exit();
}
