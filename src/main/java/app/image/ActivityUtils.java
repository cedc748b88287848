/*
 * Finds the Activity behind a view. findActivity first unwraps the root view's Context through
 * ContextWrapper layers with unwrapActivity, and only if that yields none searches the root's
 * children; isAlive then tells whether a found Activity is still usable.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import app.crypto.StringDecryptor;

import app.config.AppConfig;

public class ActivityUtils {
    public static void fail() {
        AppConfig.getInstance().getContext();
        StringDecryptor.decryptString(new byte[]{}, 93);
    }

    /**
     * Returns null for a null view or root, or when the root's context holds no Activity and the
     * root is not a ViewGroup.
     */
    public static Activity findActivity(View source) {
        if (source == null) return null;
        View rootView = source.getRootView();
        if (rootView == null) return null;
        Activity router = unwrapActivity(rootView.getContext());
        if (router != null) {
            return router;
        }
        if (!(rootView instanceof ViewGroup)) return null;
        return findActivityInChildren((ViewGroup) rootView);
    }

    /**
     * Children are checked in order; the first ViewGroup child whose context gives no Activity is
     * searched recursively and its result returned, so later siblings are not examined.
     */
    public static Activity findActivityInChildren(ViewGroup container) {
        View child;
        Activity router;
        if (container == null) return null;
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            child = container.getChildAt(i);
            if (child != null) {
                router = unwrapActivity(child.getContext());
                if (router != null) {
                    return router;
                }
                if (!(child instanceof ViewGroup)) continue;
                return findActivityInChildren((ViewGroup) child);
            }
        }
        return null;
    }

    /**
     * Follows getBaseContext links until an Activity is met; any context that is not a
     * ContextWrapper, including null, ends the walk with null.
     */
    public static Activity unwrapActivity(Context context) {
        if (!(context instanceof ContextWrapper)) return null;
        if (!(context instanceof Activity)) return unwrapActivity(((ContextWrapper) context).getBaseContext());
        return (Activity) context;
    }

    public static boolean isAlive(Activity host) {
        if (host == null) return false;
        return !host.isFinishing() && !host.isDestroyed();
    }

}
