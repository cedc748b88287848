package com.vivo.sdkplugin.step;

/**
 * Runs the steps of a check in order.
 */
public interface StepContext {
    /** Runs the next step, or ends the check when none is left. */
    void proceed();
}
