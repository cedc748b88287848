package com.vivo.mobilead.util;

import android.content.Context;
import android.os.PowerManager;
import android.view.View;

import com.vivo.mobilead.manager.GalbeTecHelper;

import java.util.UUID;

/** Screen facts that the SDK's reports carry. */
public class ScreenUtil {

    /** The display density of the SDK's context (1 without one). */
    /** The network's type as report text (see {@link CounterUtils#getNetworkState}). */
    public static String getNetworkType() {
        return String.valueOf(CounterUtils.getNetworkState());
    }

    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Whether the screen is wider than 1080 pixels on its short side. */
    public static boolean isHighResolution(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels) > 1080;
    }

    public static float getScale() {
        Context context = GalbeTecHelper.from().getContext();
        return context == null ? 1f : context.getResources().getDisplayMetrics().density;
    }

    /** Whether the device is a tablet: its smallest screen side is 600dp or more. */
    public static boolean isTablet(Context context) {
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Whether the screen is in landscape orientation. */
    public static boolean isLandscape(Context context) {
        return context != null && context.getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /** A new id for one ad session's reports. */
    public static String newSessionId() {
        return UUID.randomUUID().toString();
    }

    /** The view's top-left corner on the screen, or an empty array without a view. */
    public static int[] getStartLocation(View view) {
        if (view == null) {
            return new int[0];
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /** The view's bottom-right corner on the screen, or an empty array without a view. */
    public static int[] getEndLocation(View view) {
        int[] location = getStartLocation(view);
        if (location.length == 2) {
            location[0] += view.getWidth();
            location[1] += view.getHeight();
        }
        return location;
    }

    /** Whether the screen is on. */
    public static class State {

        /** 1 while the screen is interactive, else 0. */
        public static int current() {
            Context context = GalbeTecHelper.from().getContext();
            if (context == null) {
                return 0;
            }
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            return pm != null && pm.isInteractive() ? 1 : 0;
        }
    }
}
