/*
 * Builds a GET request for a URL as a StatKey, adds the caller's headers, optional custom-handler
 * settings and extra headers chosen by a popup-window check and by mode, then submits it to
 * RequestDispatcher at High or Low priority. The shortcut methods pass no headers, no custom
 * handling and mode 0. With no callback, a default one only logs the failure message or the
 * response status.
 */
package app.image;

import app.net.ApiResponse;
import app.net.LogSource;
import app.net.StatKey;

import app.request.RequestCallback;
import app.request.RequestDispatcher;
import app.request.RequestPriority;

import app.popup.PopWindowEvents;
import app.popup.PopWindowHelper;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import util.ByteDecoder;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

public class HttpRequests {
    /**
     * Plain gets are submitted at high priority.
     */
    public static void get(String url) {
        getAsync(url, true, null);
    }

    public static void getPrioritized(String url, boolean highPriority) {
        getAsync(url, highPriority, null);
    }

    public static void getAsync(String url, boolean highPriority, RequestCallback callback) {
        request(url, highPriority, null, callback, false, null, 0, 0);
    }

    public static void request(final String url, boolean highPriority, Map<String, String> headers, RequestCallback callback,
                               boolean custom, ApiResponse.Handler customHandler, int customMode, int mode) {
        // A null or empty URL is only logged and never submitted.
        if (TextUtils.isEmpty(url)) {
            LogUtil.logFormatted(StringDecoderB.decode(new byte[]{}, 161));
            return;
        }
        LogUtil.logFormatted(StringDecryptor.decode(new byte[]{}, 28) + url);
        LogSource statKey = new StatKey(url, LogSource.Method.GET, null);
        if (headers != null) {
            // Caller headers are added first, so the headers put below replace a caller value
            // under the same key.
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                statKey.addHeader(entry.getKey(), entry.getValue());
            }
        }
        LogUtil.logWarn(StringDecoderB.decode(new byte[]{}, 93),
                LogUtil.getTag(statKey));
        // customHandler and customMode are ignored unless custom is true.
        if (custom) {
            statKey.setCustom(custom);
            statKey.setCustomHandler(customHandler);
            statKey.setCustomMode(customMode);
        }
        if (PopWindowHelper.getInstance().isEnabled(StringDecoderB.decode(new byte[]{}, 131), 3)) {
            Map<String, String> requestHeaders = statKey.getHeaders();
            // The header map is created only when the StatKey has none; the mode block below does
            // the same, so both can add to one map.
            if (requestHeaders == null) {
                requestHeaders = new HashMap<>();
                statKey.setHeaders(requestHeaders);
            }
            requestHeaders.put(StringDecryptor.decode(new byte[]{}, 246), StringDecoderB.decode(new byte[]{}, 138));
            PopWindowEvents.report(3, 0, null);
        }
        // Only modes 2 and 3 add a header, and its value depends on the mode: 3 picks the first
        // value and 2 the second. Mode 0, which every shortcut passes, adds nothing.
        if (mode == 2 || mode == 3) {
            Map<String, String> requestHeaders = statKey.getHeaders();
            if (requestHeaders == null) {
                requestHeaders = new HashMap<>();
                statKey.setHeaders(requestHeaders);
            }
            String modeValue = mode == 3 ? StringDecoderB.decode(new byte[]{}, 18) : StringDecryptor.decode(new byte[]{}, 55);
            LogUtil.logWarn(ByteDecoder.LOG_TAG, StringDecryptor.decode(new byte[]{}, 223) + (mode == 3));
            requestHeaders.put(StringDecryptor.decode(new byte[]{}, 106), modeValue);
        }
        // A caller-supplied callback replaces the logging default entirely.
        RequestDispatcher.getInstance().submit(statKey, highPriority ? RequestPriority.Level.High : RequestPriority.Level.Low, callback == null ? new RequestCallback() {
            @Override
            public void onFailure(LogSource request, Exception exc) {
                LogUtil.logMessage(StringDecryptor.decode(new byte[]{}, 253) + url + StringDecoderB.decode(new byte[]{}, 198) + exc.getMessage());
            }

            @Override
            public void onSuccess(LogSource request, ApiResponse apiResponse) {
                LogUtil.logFormatted(StringDecryptor.decode(new byte[]{}, 160) + url + StringDecryptor.decode(new byte[]{}, 23) + apiResponse.getStatus());
            }
        } : callback);
    }
}
