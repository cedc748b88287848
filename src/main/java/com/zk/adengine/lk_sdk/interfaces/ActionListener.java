package com.zk.adengine.lk_sdk.interfaces;

/** Receives a named command from a scene trigger or from its group. */
public interface ActionListener {
    void onCommand(String command);
}
