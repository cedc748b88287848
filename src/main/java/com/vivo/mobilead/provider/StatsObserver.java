/*
 * Forwards content-change notifications to a StatsReporter: each change posts the observer's fixed
 * type and data as a query message to the reporter's worker thread, or logs an error when no
 * reporter was given.
 */
package com.vivo.mobilead.provider;

import android.database.ContentObserver;

import app.crypto.StringDecryptor;
import crypto.StringDecoder;

/**
 * Content observer that forwards changes to the reporter.
 */
public class StatsObserver extends ContentObserver {

    private StatsReporter stats;
    private int type;
    private String data;

    public StatsObserver(StatsReporter stats, int type, String data) {
        // With no Handler, onChange runs on whatever thread the system delivers the change on.
        super(null);
        this.stats = stats;
        this.type = type;
        this.data = data;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (stats != null) {
            stats.postMessage(type, data);
        } else {
            Logger.error(StringDecoder.decodeString(new byte[]{}, 170), StringDecryptor.decryptString(new byte[]{}, 58));
        }
    }

}
