package com.vivo.mobilead.antifraud.report;

import android.content.Context;

/** The application context that the anti-fraud collectors read; set by {@code VivoAntiFraud.init}. */
public class AppContextHolder {

    /** The application context. */
    public static volatile Context context;
    /** The same context, under the name the id sources use. */
    public static volatile Context appContext;
}
