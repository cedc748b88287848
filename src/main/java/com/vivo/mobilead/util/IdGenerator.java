package com.vivo.mobilead.util;

import android.view.View;

/** Hands out view ids for views built in code. */
public class IdGenerator {

    /** A fresh id that no other generated view uses. */
    public static int generateViewId() {
        return View.generateViewId();
    }

    /** Same as {@link #generateViewId()}. */
    public static int generateId() {
        return View.generateViewId();
    }
}
