/*
 * Stand-in for the SDK's repackaged Lottie (an AAR that Maven cannot put on the class path).
 */
package com.vivo.mobilead.lottie;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of loading an animation: a composition or the failure. Listeners added after the
 * outcome hear it at once.
 */
public class LottieTask<T> {
    private final List<LottieListener<T>> listeners = new ArrayList<>();
    private final List<LottieListener<Throwable>> failureListeners = new ArrayList<>();
    private T result;
    private Throwable exception;

    /** A task that already has its outcome. */
    public LottieTask(T result, Throwable exception) {
        this.result = result;
        this.exception = exception;
    }

    public synchronized LottieTask<T> addListener(LottieListener<T> listener) {
        if (result != null) {
            listener.onResult(result);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    public synchronized LottieTask<T> addFailureListener(LottieListener<Throwable> listener) {
        if (exception != null) {
            listener.onResult(exception);
        } else {
            failureListeners.add(listener);
        }
        return this;
    }
}
