/*
 * Process-wide singleton that drives a one-second tick on a single-thread scheduled executor.
 * start() resets the counters and schedules a TickTask only when no executor exists yet. Each tick
 * counts up and, at configured counts, posts UI tasks that build and show the card, then animate
 * it away. The tick count, running flag, card view and listener list are shared between the
 * scheduler thread and those UI tasks through the package-private accessors, and stop() resets
 * them.
 */
package com.vivo.mobilead.unified.base.rewardvideo;

import android.content.Context;
import android.view.ViewGroup;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.CountLimit;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.card.AdCardView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CountdownManager {

    /**
     * Non-null only while a schedule is active. start() uses it as the guard against scheduling a
     * second TickTask.
     */
    private ScheduledExecutorService executor;

    /**
     * Number of ticks processed since start; TickTask adds one after each run, so it roughly
     * counts seconds.
     */
    private int tickCount;
    private boolean running;
    /** The height (dp) asked for the card it shows; 0: the card's own. */
    private float cardHeight;
    private AdCardView container;
    private List<TickListener> listeners;

    private CountdownManager() {
    }

    public static CountdownManager getInstance() {
        return Holder.getInstance();
    }

    public void start(final AdInfo adInfo,
                      final Context context,
                      final ViewGroup activityContentContainer,
                      final CountLimit config,
                      final int defaultButtonColor,
                      final AdWidgetClickListener listener,
                      TickListener tickListener) {

        // Without limits there are no counts to compare ticks against, so neither the listener nor
        // a schedule is registered.
        if (config == null) {
            return;
        }

        addListener(tickListener);

        // The counters are reset even when an executor already exists, so a repeated start
        // restarts the count of the running schedule, which keeps the arguments it was first
        // created with.
        tickCount = 0;
        running = false;
        if (executor == null) {
            executor = Executors.newScheduledThreadPool(1);
            Runnable command = new TickTask(this, config, activityContentContainer, adInfo, context, listener, defaultButtonColor);
            executor.scheduleAtFixedRate(
                    command,
                    0, 1000,
                    TimeUnit.MILLISECONDS
            );
        }
    }

    public void setCardHeight(float cardHeight) {
        this.cardHeight = cardHeight;
    }

    public void addListener(TickListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void stop() {
        // The card reference is cleared even when no executor exists; the flag and count are reset
        // only when one did.
        container = null;
        if (executor != null) {
            executor.shutdownNow();
            running = false;
            tickCount = 0;
            executor = null;
        }
    }

    public void clearListeners() {
        if (listeners != null && !listeners.isEmpty()) {
            listeners.clear();
            listeners = null;
        }
    }

    public void onProgress(float val) {
    }

    ScheduledExecutorService getExecutor() {
        return executor;
    }

    int getTickCount() {
        return tickCount;
    }

    int addTicks(int ticks) {
        return tickCount += ticks;
    }

    boolean isRunning() {
        return running;
    }

    boolean setRunning(boolean running) {
        this.running = running;
        return running;
    }

    AdCardView getContainer() {
        return container;
    }

    AdCardView setContainer(AdCardView container) {
        this.container = container;
        return container;
    }

    List<TickListener> getListeners() {
        return listeners;
    }

    public interface TickListener {

        void onShown();

        void onHidden();

    }

    public static class Holder {

        private static final CountdownManager INSTANCE = new CountdownManager();

        public static CountdownManager getInstance() {
            return INSTANCE;
        }

    }

}
