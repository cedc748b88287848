/*
 * Declares a single no-argument callback that implementers run when notified.
 */
package com.adsdk.core;

public interface ActionCallback {

    void O0O0ooOO();
}
