package com.vivo.unionsdk.m.loader;

import android.content.Context;

/**
 * A part of the client named in the config and started when the client starts.
 */
public interface Module {
    void start(Context context);
}
