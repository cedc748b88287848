/*
 * Decides whether the current network can reach a configured probe URL by requesting it and
 * checking the reply, and caches that answer for each network. Callers use one of two shared
 * instances: mode 1 probes only over a connected Wi-Fi link, and mode 2 probes on any network.
 * isAvailable compares a key for the current network (the Wi-Fi SSID, else the SIM operator
 * digits) with the key saved at the last probe. When they differ or the last result was not OK, it
 * starts probeAsync and waits on mLock for up to five seconds. The probe runs
 * checkNetworkAndProbe, then runProbe, which loops over openConnection and readProbeResponse and
 * restarts at a new location whenever handleRedirect throws RedirectException.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

public class NetworkProbe {
    /**
     * Regular expressions tried in order, case-insensitively, against a 200 or 204 response body;
     * the body passes when one of them is found in it.
     */
    private static final String[] PORTAL_PATTERNS = {};
    /**
     * Same value as STATE_INITIAL; startIfIdle uses it to start a probe only before any probe has
     * begun, since mState never returns to zero afterwards.
     */
    public static final int STATE_IDLE = 0;
    public static final String PREFS_KEY_NETWORK = StringDecryptor.decryptString(new byte[]{}, 46);
    /**
     * Each instance is created lazily under the class lock with a double check; the default
     * instance uses mode 1 and the strict one mode 2.
     */
    private static NetworkProbe sDefaultInstance = null;
    private static NetworkProbe sStrictInstance = null;
    /**
     * Guards the final state and network key written by a probe, and is the monitor that
     * isAvailable waits on and the probe task notifies.
     */
    private final Object mLock = new Object();
    /**
     * Set in the constructor when the property check passes; otherwise it is built lazily in
     * checkNetworkAndProbe, where an empty string means no URL is configured and every later check
     * returns false.
     */
    public String probeUrl = null;
    private static final int MAX_RETRIES = 3;
    private static final int MAX_PROBE_COUNT = 6;
    /**
     * Upper bound on ProbeState.redirectCount; once it is reached, handleRedirect returns without
     * throwing, so that redirect reply counts as a failed probe.
     */
    public static final int MAX_REDIRECTS = 7;
    private static final int TIMEOUT_MS = 6000;
    /**
     * Per-run redirect bookkeeping: originalUrl is the base that every Location header is resolved
     * against, location is the URL the next attempt opens, and redirectCount counts followed
     * redirects.
     */
    public static class ProbeState {
        int redirectCount;
        String location;
        String originalUrl;

        private ProbeState() {
        }
    }

    /** Thrown to restart the probe at the redirect target. */
    public static class RedirectException extends Throwable {
        private RedirectException() {
        }
    }

    /**
     * Either 1 or 2, fixed by the factory method; the probe task passes it to checkNetwork, and it
     * is logged with each result.
     */
    private int mMode;
    private static final String DEFAULT_TAG = StringDecryptor.decryptString(new byte[]{}, 150);
    private static final String PROBE_KEY = StringDecryptor.decryptString(new byte[]{}, 115);
    private static final int STATE_INITIAL = 0;
    private static final int STATE_CHECKING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_OK = 3;
    /**
     * Volatile so that the unlocked checks in probeAsync, isAvailable and startIfIdle see writes
     * made by the probe thread; it moves to 1 when a probe starts and to 2 or 3 when it ends.
     */
    private volatile int mState = 0;
    /**
     * Network key captured right after the last probe finished; isAvailable reprobes when the
     * current key differs from it.
     */
    private String mNetworkKey = null;

    private NetworkProbe(int nMode) {
        this.mMode = nMode;
        // Reads a property through getPropertyOrDefault; the fixed probeUrl is set only when the
        // value differs from one particular string, and otherwise stays null so
        // checkNetworkAndProbe builds it from configuration.
        String probe_url = getPropertyOrDefault(StringDecryptor.decryptString(new byte[]{}, 218), StringDecryptor.decryptString(new byte[]{}, 117));
        if (!probe_url.equals(StringDecryptor.decryptString(new byte[]{}, 185))) {
            this.probeUrl = StringDecryptor.decryptString(new byte[]{}, 67);
        }
    }

    public static NetworkProbe getStrictInstance() {
        if (sStrictInstance == null) {
            synchronized (NetworkProbe.class) {
                if (sStrictInstance == null) {
                    sStrictInstance = new NetworkProbe(2);
                }
            }
        }
        return sStrictInstance;
    }

    public static NetworkProbe getDefaultInstance() {
        if (sDefaultInstance == null) {
            synchronized (NetworkProbe.class) {
                if (sDefaultInstance == null) {
                    sDefaultInstance = new NetworkProbe(1);
                }
            }
        }
        return sDefaultInstance;
    }

    /**
     * Looks up the key by loading a class and invoking its static one-String-argument method by
     * reflection; any failure, a null result or an empty result yields defaultValue.
     */
    private static String getPropertyOrDefault(String key, String defaultValue) {
        String value;
        try {
            Class<?> clazz = Class.forName(StringDecoderB.decryptString(new byte[]{}, 254));
            value = (String) clazz.getMethod(StringDecoderB.decryptString(new byte[]{}, 181), String.class).invoke(null, key);
        } catch (Throwable e) {
            e.printStackTrace();
            value = defaultValue;
        }
        if (value == null || value.length() == 0) {
            return defaultValue;
        }
        return value;
    }

    /**
     * Builds the connection through ConnectionFactory with the caller's mode; returns null when
     * the factory gives none, which runProbe treats as a failed probe without retrying.
     */
    private HttpURLConnection openConnection(String url, int nMode) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) ConnectionFactory.getInstance().createConnection(new URL(url), null, nMode);
        if (conn == null) return null;
        // Each attempt gets its own connect timeout and its own read timeout of this length.
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        conn.setRequestProperty(StringDecoderB.decryptString(new byte[]{}, 87), StringDecryptor.decryptString(new byte[]{}, 161));
        conn.setRequestProperty(StringDecryptor.decryptString(new byte[]{}, 186), StringDecryptor.decryptString(new byte[]{}, 56));
        conn.setDoOutput(true);
        conn.setDoInput(true);
        return conn;
    }

    /**
     * Follows a 3xx reply only by storing the resolved target in state and throwing
     * RedirectException; it returns normally, so the redirect is not followed, when the limit is
     * reached, the header is missing or empty, or the URI cannot be parsed.
     */
    private void handleRedirect(ProbeState state, HttpURLConnection conn, int nResponse) throws RedirectException {
        String responseLabel = StringDecoderB.decryptString(new byte[]{}, 83);
        VLog.i(StringDecoderB.decryptString(new byte[]{}, 37), responseLabel + nResponse);
        if (state.redirectCount >= MAX_REDIRECTS) {
            return;
        }
        String location = conn.getHeaderField(StringDecoderB.decryptString(new byte[]{}, 109));
        if (TextUtils.isEmpty(location)) {
            return;
        }
        String locationLabel = StringDecoderB.decryptString(new byte[]{}, 248);
        VLog.d(StringDecoderB.decryptString(new byte[]{}, 130), locationLabel + location);
        URI originalUri;
        URI resultUri;
        try {
            originalUri = new URI(state.originalUrl);
            // Resolved against the original URL, not the previous hop, by java.net.URI rules: a
            // relative Location c against the base path /a/b gives /a/c, while an absolute
            // Location replaces the base.
            resultUri = originalUri.resolve(new URI(location));
            location = resultUri.toString();
        } catch (URISyntaxException e) {
            String badLocationLabel = StringDecoderB.decryptString(new byte[]{}, 203);
            String baseUrlLabel = StringDecoderB.decryptString(new byte[]{}, 133);
            VLog.d(StringDecryptor.decryptString(new byte[]{}, 118), badLocationLabel + location + baseUrlLabel + state.originalUrl);
            return;
        }
        // Updated only after resolution succeeds, so a rejected Location leaves both the count and
        // the next URL unchanged.
        state.redirectCount++;
        state.location = location;
        throw new RedirectException();
    }

    /**
     * A 200 or 204 reply passes when its non-empty body matches one of PORTAL_PATTERNS; other
     * codes, an empty body, no match or an IOException give false, and a followed redirect leaves
     * by RedirectException.
     */
    private boolean readProbeResponse(ProbeState state, HttpURLConnection conn) throws RedirectException {
        InputStream in = null;
        BufferedReader br = null;
        boolean result = true;
        try {
            int nResponse = conn.getResponseCode();
            VLog.d(StringDecoderB.decryptString(new byte[]{}, 41), StringDecoderB.decryptString(new byte[]{}, 149) + nResponse);

            if (nResponse == HttpURLConnection.HTTP_NO_CONTENT || nResponse == HttpURLConnection.HTTP_OK) {
                in = conn.getInputStream();
                // The whole body is read line by line and joined without line breaks, so a pattern
                // cannot rely on newlines.
                br = new BufferedReader(new InputStreamReader(in, StringDecryptor.decryptString(new byte[]{}, 132)));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                String result_str = sb.toString();
                VLog.d(StringDecryptor.decryptString(new byte[]{}, 131), StringDecoderB.decryptString(new byte[]{}, 144) + result_str);
                if (!TextUtils.isEmpty(result_str)) {
                    boolean match = false;
                    String[] patterns;
                    int count, index;
                    patterns = PORTAL_PATTERNS;
                    count = patterns.length;
                    Matcher m = null;
                    index = 0;
                    while (index < count) {
                        String regexp = patterns[index];
                        // Each pattern is compiled on every call and searched with find, so a
                        // match anywhere in the body is enough.
                        Pattern pt = Pattern.compile(regexp, Pattern.CASE_INSENSITIVE);
                        m = pt.matcher(result_str);
                        if (m.find()) {
                            match = true;
                            break;
                        } else {
                            index++;
                        }
                    }
                    if (match) {
                        VLog.d(StringDecoderB.decryptString(new byte[]{}, 155), StringDecryptor.decryptString(new byte[]{}, 195) + m.group());
                    } else {
                        result = false;
                    }
                } else {
                    result = false;
                }
            } else if (nResponse == HttpURLConnection.HTTP_MOVED_PERM ||
                    nResponse == HttpURLConnection.HTTP_MOVED_TEMP ||
                    nResponse == HttpURLConnection.HTTP_SEE_OTHER ||
                    nResponse == 307) {
                // If handleRedirect throws, the exception passes through the finally block and
                // reaches runProbe; if it returns, the reply counts as a failure.
                handleRedirect(state, conn, nResponse);
                result = false;
            } else {
                result = false;
            }
        } catch (SSLPeerUnverifiedException e) {
            VLog.i(StringDecryptor.decryptString(new byte[]{}, 215), StringDecoderB.decryptString(new byte[]{}, 180) + e);
        } catch (IOException e) {
            VLog.i(StringDecoderB.decryptString(new byte[]{}, 179), StringDecryptor.decryptString(new byte[]{}, 114) + e);
            e.printStackTrace();
            result = false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (br != null) {
                    br.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Tries the probe URL at most ten times. Each followed redirect and each
     * SocketTimeoutException reaching this loop uses one attempt, the third timeout ends the run
     * as a failure, and any other exception stops it at once with false. Example: a URL that
     * redirects twice and then answers 204 opens three connections.
     */
    private boolean runProbe(int nMode) {
        ProbeState state = new ProbeState();
        state.location = state.originalUrl = probeUrl;

        boolean success = false;
        boolean is_done = false;
        int probe_count = 0;
        while (!is_done && probe_count < 10) {
            HttpURLConnection conn = null;
            try {
                conn = openConnection(state.location, nMode);
                // A null connection returns false at once; the finally block still runs but has no
                // connection to close.
                if (conn == null) {
                    return false;
                }
                success = readProbeResponse(state, conn);
                is_done = true;
            } catch (RedirectException e) {
                VLog.i(StringDecryptor.decryptString(new byte[]{}, 250), StringDecoderB.decryptString(new byte[]{}, 92) + probe_count);
                probe_count++;
            } catch (SocketTimeoutException e) {
                VLog.i(StringDecryptor.decryptString(new byte[]{}, 103), StringDecryptor.decryptString(new byte[]{}, 112) + probe_count);
                if (++probe_count >= MAX_RETRIES) {
                    is_done = true;
                    success = false;
                }
            } catch (Exception e) {
                VLog.i(StringDecryptor.decryptString(new byte[]{}, 184), StringDecoderB.decryptString(new byte[]{}, 66) + e);
                e.printStackTrace();
                break;
            } finally {
                // Every attempt, including one ended by a redirect, disconnects its own connection
                // before the next one opens.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        String resultLabel = StringDecoderB.decryptString(new byte[]{}, 199);
        String modeLabel = StringDecoderB.decryptString(new byte[]{}, 183);
        VLog.i(StringDecryptor.decryptString(new byte[]{}, 185), resultLabel + success + modeLabel + mMode);
        return success;
    }

    /**
     * Mode 2 probes on any network; other modes return false on a mobile connection and probe only
     * when the active network is a connected Wi-Fi link, so with no active network the result is
     * false.
     */
    private boolean checkNetworkAndProbe(final Context context, final int nMode) {
        if (probeUrl == null ) {
            // The configured value is wrapped between a fixed prefix and suffix; a missing value
            // is stored as the empty string, so configuration is read only once per instance.
            String value = ConfigManager.getInstance().getString(StringDecryptor.decryptString(new byte[]{}, 61), null);
            probeUrl = value == null ? "" : StringDecryptor.decryptString(new byte[]{}, 159) + value + StringDecoderB.decryptString(new byte[]{}, 225);
        }
        if (TextUtils.isEmpty(probeUrl)) {
            return false;
        }

        boolean success = false;
        if (nMode == 2) {
            success = runProbe(nMode);
        } else {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecryptor.decryptString(new byte[]{}, 146));
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null &&
                    networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return false;
            }
            if (networkInfo != null &&
                    networkInfo.getState() == NetworkInfo.State.CONNECTED &&
                    networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                success = runProbe(nMode);
            }
        }
        return success;
    }

    /**
     * Static entry used by the probe task; it only forwards to the instance method.
     */
    public static boolean checkNetwork(NetworkProbe probe, final Context context, final int nMode) {
        return probe.checkNetworkAndProbe(context, nMode);
    }

    /**
     * Returns at once if DownloadManager is not initialised or a probe is already running.
     * Otherwise it marks the state as checking and runs the probe on a ThreadManager worker when
     * called from the main thread, or inline otherwise, so callers off the main thread block until
     * the probe ends.
     */
    public void probeAsync(final Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return;
        }
        if (mState == STATE_CHECKING) {
            String what = StringDecryptor.decryptString(new byte[]{}, 66) + mMode;
            VLog.i(StringDecoderB.decryptString(new byte[]{}, 162), what);
            return;
        }

        mState = STATE_CHECKING;
        Runnable task = new Runnable() {

            @Override
            public void run() {
                boolean result = checkNetwork(NetworkProbe.this, context, mMode);
                synchronized (mLock) {
                    // State and key are written together under mLock before notifyAll, so a waiter
                    // in isAvailable wakes to a final state and to the key of the network read
                    // after the probe.
                    mState = result ? STATE_OK : STATE_FAILED;
                    mNetworkKey = resolveNetworkKey(context);
                    VLog.i(StringDecryptor.decryptString(new byte[]{}, 160), StringDecoderB.decryptString(new byte[]{}, 9) + mNetworkKey + StringDecoderB.decryptString(new byte[]{}, 189) + mState);
                    mLock.notifyAll();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadManager.getInstance().post(task, StringDecryptor.decryptString(new byte[]{}, 126));
        } else {
            task.run();
        }
    }

    /**
     * Reprobes when there is no saved key, when the network key has changed, or when the last
     * result was not OK. Example: the last probe passed on one SSID and the device then joins
     * another, so the keys differ and a new probe runs before answering.
     */
    public boolean isAvailable(Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return false;
        }
        String current_key = resolveNetworkKey(context);
        if (mNetworkKey == null || !mNetworkKey.equals(current_key) || mState != STATE_OK) {
            probeAsync(context);
            synchronized (mLock) {
                // Waits only while no final state is set, for at most 5000 ms; if the probe is
                // still running after that, the method returns false. An inline probe has already
                // finished, so no wait happens.
                if (mState != STATE_FAILED && mState != STATE_OK) {
                    try {
                        mLock.wait(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reads the volatile state outside the lock; with a cached OK result and an unchanged key,
        // no probe or wait happens.
        return mState == STATE_OK;
    }

    /**
     * Uses the Wi-Fi SSID when it is non-empty and otherwise the SIM operator digits, so a switch
     * to another Wi-Fi network or SIM invalidates the cached result.
     */
    private String resolveNetworkKey(Context context) {
        String key = getWifiSsid(context);
        if (TextUtils.isEmpty(key)) {
            key = getSimOperatorKey(context);
        }
        return key;
    }

    public void startIfIdle(Context context) {
        if (mState == STATE_IDLE) {
            probeAsync(context);
        }
    }

    /**
     * Returns the first run of digits within the first six characters of the SIM operator code:
     * 46001 gives 46001, and a seven-digit code gives its first six digits. A missing service or a
     * code shorter than five characters gives 0, while a null context or an exception gives null.
     */
    private String getSimOperatorKey(Context context) {
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoderB.decryptString(new byte[]{}, 146));
            if (tm == null) {
                return String.valueOf(0);
            }

            final String operatorCode = tm.getSimOperator();
            if (operatorCode == null || operatorCode.length() < 5) {
                return String.valueOf(0);
            }
            StringBuilder sb = new StringBuilder();
            try {
                int len = operatorCode.length() > 6 ? 6 : operatorCode.length();
                // skip leading non-digits, stop at the first non-digit after the code
                for (int i = 0; i < len; i++) {
                    if (!Character.isDigit(operatorCode.charAt(i))) {
                        if (sb.length() > 0) {
                            break;
                        }
                    } else {
                        sb.append(operatorCode.charAt(i));
                    }
                }
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return String.valueOf(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the SSID only when the active network is Wi-Fi; a missing service, missing info or
     * an exception gives null, which makes resolveNetworkKey fall back to the SIM key.
     */
    private String getWifiSsid(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecryptor.decryptString(new byte[]{}, 39));
            if (cm == null) {
                return null;
            }

            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo == null || ConnectivityManager.TYPE_WIFI != networkInfo.getType()) {
                return null;
            }
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(StringDecryptor.decryptString(new byte[]{}, 99));
            if (wm == null) {
                return null;
            }

            WifiInfo wi = wm.getConnectionInfo();
            if (wi == null) {
                return null;
            }
            return wi.getSSID();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
