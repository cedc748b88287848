package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.ContextHolder;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.Map;

/**
 * Opens the service app's pages: by deep link, or by a jump command over the bus.
 */
public class JumpUtils {
    /** The extra that names the package that asked for the page. */
    public static final String EXTRA_CALLER = "callerPackage";

    /** Opens the page behind the deep link, with the parameters in its query. */
    public static void jumpTo(Activity activity, String url, String callerPackage, Map<String, String> params) {
        Context context = activity != null ? activity : ContextHolder.getContext();
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlHelpers.appendParams(url, params)));
            intent.putExtra(EXTRA_CALLER, callerPackage);
            if (activity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            LOG.e("JumpUtils", "can't open " + url, e);
        }
    }

    /** Asks the service app to open one of its pages by jump type. */
    public static void jumpTo(Activity activity, int jumpType, String callerPackage, Map<String, String> params) {
        CommandClient.getInstance().sendCommandToServer(callerPackage, new JumpCommand(activity, jumpType, params));
    }

    /** Opens a page of the service app's client by deep link. */
    public static void jumpToClientActivity(Activity activity, String url, String callerPackage, Map<String, String> params) {
        jumpTo(activity, url, callerPackage, params);
    }

    /** Opens a page of the game center by deep link. */
    public static void jumpToGameCenter(Activity activity, String url, String callerPackage, Map<String, String> params) {
        jumpTo(activity, url, callerPackage, params);
    }
}
