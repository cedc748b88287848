package com.vivo.ad.widget;

/**
 * An action view of the reward page that has states of its own (e.g. an interaction it plays);
 * the page puts it back to its first state ({@code 0}) when it resets its widgets. Main thread.
 */
public interface ActionWidget {

    /** Puts the widget in {@code state}; {@code reset} drops what the old state had done. */
    void setState(int state, boolean reset);
}
