/*
 * Sorts the device's current connection into Wi-Fi, 2G, 3G, 4G or unknown, and offers small
 * helpers for HTTP connections: checking redirect codes and re-opening a connection through a
 * given Network. From API 24 on, a default-network callback registered in the static initializer
 * refreshes a volatile cached type, and getNetworkType returns that cache. Below API 24, every
 * getNetworkType call queries ConnectivityManager again. Redirect resolution and redirect
 * reporting go to gdtadv calls selected by numeric codes. Most failures while reading system
 * services are swallowed and turn into UNKNOWN or false.
 */
package app.image;

import app.placeholder.NetworkType;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Pair;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Pattern;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import app.config.AppConfig;

import yaq.gdtadv;

public class NetworkHelper {

    /**
     * Fixed at class load; it picks between the cached and the live network-type path.
     */
    public static final boolean isBelowApi24 = Build.VERSION.SDK_INT < 24;

    /**
     * Volatile because the network callback writes it on a system thread while callers read it on
     * others.
     */
    public static volatile NetworkType networkType;

    public static volatile boolean enabled = false;

    public static volatile int retryCount = 2;

    public static volatile String hostPattern = "";

    public static volatile String hostRegex = "";

    /**
     * Compiled once, when the class loads, from the value hostRegex has at that moment. Assigning
     * hostRegex or hostPattern later does not recompile it, so this Pattern field has to be
     * replaced itself.
     */
    public static volatile Pattern hostPattern2 = Pattern.compile(hostRegex, Pattern.CASE_INSENSITIVE);
    public static volatile Pattern urlPattern = Pattern.compile(hostPattern, Pattern.CASE_INSENSITIVE);

    // The current network type is read once here and kept fresh by a default-network callback
    // from API 24 on, where getNetworkType reads the field.
    static {
        AppConfig.getInstance().getSettings();
        StringDecoderB.decode(new byte[]{}, 164);
        // Set before the callback is registered, so the cache holds a value from class load on.
        // detectNetworkType never returns null.
        networkType = detectNetworkType();
        if (!isBelowApi24) {
            // getSystemService(Class) needs API 23 and registerDefaultNetworkCallback needs API
            // 24, and both are covered by the check above.
            ConnectivityManager cm = AppConfig.getInstance().getContext().getSystemService(ConnectivityManager.class);
            if (cm != null) {
                cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        networkType = detectNetworkType();
                    }

                    @Override
                    public void onLost(Network network) {
                        // On loss the type is detected again rather than forced to UNKNOWN, so a
                        // network that takes over is picked up.
                        networkType = detectNetworkType();
                    }
                });
            }
        }
    }

    public static boolean isNetworkConnected() {
        Context context = AppConfig.getInstance().getContext();
        boolean isConnected = false;

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoderB.decode(new byte[]{}, 223));
            if (cm != null) {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                // True only when an active network exists, reports connected and is in state
                // CONNECTED. Any exception leaves false.
                isConnected = activeNetwork != null && activeNetwork.isConnected() && activeNetwork.getState() == NetworkInfo.State.CONNECTED;
            }
        } catch (Throwable ex) {
        }

        return isConnected;
    }

    public static Pair<HttpURLConnection, Boolean> resolveRedirect(HttpURLConnection networkConnection, URL url) {
        // The unchecked cast to Pair does not verify the element types; a mismatch would only
        // surface where the pair's values are used.
        return (Pair) gdtadv.getobjresult(437, 1, networkConnection, url);
    }

    public static void reportRedirect(HttpURLConnection mConnection, URL url) {
        gdtadv.getVresult(435, 1, mConnection, url);
    }

    /**
     * Counts only 302, 301 and 303; 307 and 308 return false.
     */
    public static boolean isRedirectCode(int responseCode) {
        return responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                || responseCode == HttpURLConnection.HTTP_SEE_OTHER;
    }

    /**
     * With no network to bind to, this returns the same connection, or null for null input.
     */
    public static HttpURLConnection prepareConnection(HttpURLConnection networkConnection) throws IOException {
        return bindConnectionToNetwork(networkConnection, null);
    }

    /**
     * When a network is given, a new connection to the same URL is opened through it. The shown
     * code copies no method, headers or timeouts from the old connection.
     */
    public static HttpURLConnection bindConnectionToNetwork(HttpURLConnection networkConnection, Network network) throws IOException {
        if (networkConnection != null) {
            AppConfig.getInstance().getSettings();
            StringDecryptor.decryptString(new byte[]{}, 60);
            // Without a network to bind to, the connection stays as it is.
            return network == null ? networkConnection : (HttpURLConnection) network.openConnection(networkConnection.getURL());
        }
        return null;
    }

    public static NetworkType getNetworkType() {
        return isBelowApi24 ? detectNetworkType() : networkType;
    }

    public static NetworkType detectNetworkType() {
        ConnectivityManager cm;
        NetworkType type = NetworkType.UNKNOWN;
        try {
            Context context = AppConfig.getInstance().getContext();
            cm = (ConnectivityManager) context.getSystemService(StringDecryptor.decryptString(new byte[]{}, 31));
            // A null manager throws here, and the catch below turns that into UNKNOWN.
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo == null) {
                return NetworkType.UNKNOWN;
            } else {
                // Types other than Wi-Fi and mobile, such as Ethernet, keep the initial UNKNOWN.
                switch (networkInfo.getType()) {
                    case ConnectivityManager.TYPE_WIFI:
                        type = NetworkType.WIFI;
                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                        // The subtype comes from a second query of the active network, not from
                        // networkInfo above.
                        type = getMobileNetworkType(cm);
                        break;
                }
            }

        } catch (Exception ignore) {
            return NetworkType.UNKNOWN;
        }

        return type;
    }

    public static NetworkType getMobileNetworkType(ConnectivityManager connectivityManager) {
        AppConfig.getInstance().getDeviceInfo();
        int networkType;
        try {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Subtype 0, which is TelephonyManager's unknown type, falls to the default branch and
            // gives UNKNOWN.
            networkType = activeNetworkInfo != null ? activeNetworkInfo.getSubtype() : 0;
        } catch (Throwable tr) {
            networkType = 0;
        }

        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NetworkType.NET_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NetworkType.NET_3G;
            // For example, subtype LTE (13) gives NET_4G. NR is also mapped to NET_4G, because
            // there is no separate value for it here.
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case 19: // LTE carrier aggregation, hidden in the SDK
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.NET_4G;
            default:
                return NetworkType.UNKNOWN;
        }
    }
}
