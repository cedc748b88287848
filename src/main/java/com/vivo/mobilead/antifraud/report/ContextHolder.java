package com.vivo.mobilead.antifraud.report;

import android.content.Context;

/** The context that the broadcast reader uses; set by {@code VivoAntiFraud.init}. */
public class ContextHolder {

    public static volatile Context context;
}
