package com.vivo.mobilead.antifraud.deviceinfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * One way of reading the device's vendor id. A source overrides {@link #readId()} when it answers
 * at once, or {@link #fetchId()} when it needs a round trip; {@link #readId(long)} bounds the wait.
 */
public abstract class IdFetcher {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** Fetches the id through the vendor's service or provider; "" when there is none. */
    public String fetchId() {
        return "";
    }

    /** Reads the id; by default through {@link #fetchId()}. */
    public String readId() {
        return fetchId();
    }

    /** Reads the id on a worker thread, waiting at most {@code timeoutMs}; "" when late or failing. */
    public String readId(long timeoutMs) {
        Future<String> future = EXECUTOR.submit((java.util.concurrent.Callable<String>) this::readId);
        try {
            String id = future.get(timeoutMs, TimeUnit.MILLISECONDS);
            return id == null ? "" : id;
        } catch (Exception e) {
            future.cancel(true);
            return "";
        }
    }
}
