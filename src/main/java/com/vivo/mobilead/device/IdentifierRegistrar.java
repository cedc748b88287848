package com.vivo.mobilead.device;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.provider.StatsReporter;
import com.vivo.mobilead.util.thread.AdExecutor;

/**
 * Asks the device's info provider for the advertising identifier on a background thread and tells
 * the callback what came back.
 */
public class IdentifierRegistrar {

    public static void register(final Context context, final IdentifierCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        AdExecutor.executeOnBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    StatsReporter reporter = StatsReporter.getInstance(context);
                    String id = reporter == null ? null : reporter.queryFirstText();
                    if (TextUtils.isEmpty(id)) {
                        callback.onFailure(new IllegalStateException("no identifier from the device's provider"));
                    } else {
                        callback.onSuccess(id);
                    }
                } catch (Exception e) {
                    callback.onFailure(e);
                }
            }
        });
    }
}
