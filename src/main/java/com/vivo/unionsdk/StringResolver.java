package com.vivo.unionsdk;

import android.content.Context;

import java.net.URLEncoder;

/**
 * The SDK's server addresses and its texts. The servers can't be had: their base address is a
 * setting (system property {@code unionsdk.server}) that points at this machine.
 */
public class StringResolver {
    /** The base address of the SDK's servers. */
    public static String SERVER = System.getProperty("unionsdk.server", "http://127.0.0.1:8089");

    public static String CONFIG_URL = SERVER + "/config";
    public static String ACCOUNT_INFO_URL = SERVER + "/antiaddiction/info";
    public static String REFRESH_URL = SERVER + "/antiaddiction/refresh";
    public static String MISS_ORDER_URL = SERVER + "/order/missed";
    public static String COMPLETE_ORDER_URL = SERVER + "/order/complete";
    public static String reportUrl = SERVER + "/report/order";
    /** The address whose cookies hold the web sign-in. */
    public static String ACCOUNT_KEY = SERVER + "/";

    /** The text of the app's string resource of that name, else the name itself. */
    public static String resolve(String name) {
        Context context = ContextHolder.getContext();
        if (context != null && name != null && !name.isEmpty()) {
            int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
            if (id != 0) {
                return context.getString(id);
            }
        }
        return name;
    }

    /** The value URL-encoded as UTF-8; null counts as "". */
    public static String encodeValue(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
