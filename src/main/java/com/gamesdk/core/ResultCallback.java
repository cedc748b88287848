package com.gamesdk.core;

/** Receives a success flag and a message (an order id, for payments). */
public interface ResultCallback {
    void onResult(boolean success, String message);
}
