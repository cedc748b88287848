package com.vivo.sdkplugin.step;

/**
 * One step of the purchase check; it calls {@link StepContext#proceed()} to let the next one run.
 */
public interface Step {
    void execute(StepContext ctx);
}
