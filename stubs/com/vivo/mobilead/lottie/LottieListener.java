/*
 * Stand-in for the SDK's repackaged Lottie (an AAR that Maven cannot put on the class path).
 */
package com.vivo.mobilead.lottie;

/** Hears a Lottie task's result or failure. */
public interface LottieListener<T> {
    void onResult(T result);
}
