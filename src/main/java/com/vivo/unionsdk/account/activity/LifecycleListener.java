package com.vivo.unionsdk.account.activity;

/**
 * Told each state of the game's lifecycle (1 start ... 7 game activity closed).
 */
public interface LifecycleListener {
    void onStateChanged(int newState);
}
