/*
 * Sends a request directly over HttpURLConnection using the timeouts of a named net strategy, and
 * hands it to the rest of the chain if there is no usable strategy or the direct attempt throws.
 * loadNetStrategy reads the strategy name from the request extras into the netStrategy and
 * timeoutPair fields and writes the current network back into the extras. applyRequestConfig reads
 * those fields to override timeouts, so it has to run after loadNetStrategy for the same request.
 * The URL opened is the original URL passed through ByteDecoder.decode, optionally resolved
 * through NetworkHelper, and reportRedirect runs after execution unless the resolver returned a
 * true flag.
 */
package app.net.interceptor;

import android.text.TextUtils;
import android.util.Pair;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import app.image.LogUtil;
import app.image.NetworkHelper;
import app.net.ApiResponse;
import app.net.LogSource;
import strategy.NetStrategyManager;
import util.ByteDecoder;
import util.CommonHeader;

public class NetStrategyInterceptor implements RequestInterceptor {
    public static final String logTag = NetStrategyManager.class.getSimpleName();
    /**
     * Overwritten by every call to loadNetStrategy and read later by applyRequestConfig, so it is
     * shared by all requests handled by this instance.
     */
    public String netStrategy;
    /**
     * The first value is used as the connect timeout, and the second, minus the first, as the read
     * timeout.
     */
    public Pair<Integer, Integer> timeoutPair;

    @Override
    public ApiResponse intercept(final RequestInterceptor.Chain chain) throws Exception {
        final LogSource request = chain.request();
        if (request.isQuic()) {
            LogUtil.logWarn(NetStrategyManager.TAG, "downgrade from quic");
            return chain.proceed(request);
        }
        // Without extras, a strategy name or two positive timeouts, the request proceeds
        // unchanged.
        if (!loadNetStrategy(request)) return chain.proceed(request);
        final String path = request.getOriginalUrl();
        final String desPath = ByteDecoder.decode(path, 1);
        URL url;
        HttpURLConnection connection = null;
        try {
            LogUtil.logWarn(logTag, "use " + NetStrategyInterceptor.class.getSimpleName());
            url = new URL(desPath);
            connection = (HttpURLConnection) url.openConnection();
            boolean shouldReport = false;
            if (request.shouldResolveRedirect()) {
                // A null result keeps the original connection and leaves shouldReport false;
                // otherwise both the connection and the flag are replaced.
                Pair<HttpURLConnection, Boolean> redirectConn = NetworkHelper.resolveRedirect(connection, url);
                if (redirectConn != null) {
                    connection = redirectConn.first;
                    shouldReport = redirectConn.second;
                    // A null resolved connection ends the call with a null response, without
                    // falling back to the chain.
                    if (connection == null) return null;
                }
            }
            // request config
            connection = applyRequestConfig(request, connection);

            // method
            connection = applyMethod(request, url, connection);

            final ApiResponse apiResponse = request.execute(connection);
            // The redirect is reported when no resolution happened or the resolver returned false.
            if (!shouldReport) {
                NetworkHelper.reportRedirect(connection, url);
            }
            return apiResponse;
        } catch (Exception e) {
            LogUtil.logWarn(logTag, "interceptor exception " + e);
            // The connection is disconnected only if it was opened before the failure; the request
            // then proceeds down the chain below.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return chain.proceed(request);
    }

    public final HttpURLConnection applyRequestConfig(LogSource request, HttpURLConnection connection) {
        for (Map.Entry<String, String> reqEntry : request.getHeaders().entrySet()) {
            connection.setRequestProperty(reqEntry.getKey(), reqEntry.getValue());
        }
        connection.setRequestProperty(CommonHeader.getName(), CommonHeader.getValue());
        if (request.getConnectTimeout() > 0) {
            connection.setConnectTimeout(request.getConnectTimeout());
        } else {
            connection.setConnectTimeout(30000);
        }
        if (request.getReadTimeout() > 0) {
            connection.setReadTimeout(request.getReadTimeout());
        } else {
            connection.setReadTimeout(30000);
        }

        // Strategy timeouts override the request's: the read timeout is the difference of the two values.
        if (!TextUtils.isEmpty(netStrategy) && timeoutPair != null && timeoutPair.first > 0 && timeoutPair.second > 0) {
            connection.setConnectTimeout(timeoutPair.first);
            int readTime = timeoutPair.second - timeoutPair.first;
            connection.setReadTimeout(readTime > 0 ? readTime : timeoutPair.first);
            LogUtil.logWarn(logTag, "set timeout " + timeoutPair.first + ", " + timeoutPair.second);
        }
        return connection;
    }

    public final HttpURLConnection applyMethod(LogSource request, URL url, HttpURLConnection connection) throws Exception {
        // method
        switch (request.getMethod()) {
            case GET:
                LogUtil.logFormatted(url.toString());
                boolean redirect = request.isFollowRedirects();
                connection.setInstanceFollowRedirects(redirect);
                if (redirect) {
                    connection = NetworkHelper.prepareConnection(connection);
                }
                break;
            case POST:
                connection.setDoOutput(true);
                if (request.isChunked()) {
                    connection.setChunkedStreamingMode(0);
                }

                byte[] postContent = request.getBody();
                if (postContent != null && postContent.length > 0) {
                    final OutputStream outputStream = new BufferedOutputStream(connection.getOutputStream());
                    outputStream.write(postContent);
                    outputStream.flush();
                    outputStream.close();
                }
                break;
        }
        return connection;
    }

    // Reads the request's net strategy and its timeouts; true only if both timeouts are positive.
    public final boolean loadNetStrategy(LogSource request) {
        final Map<String, String> extraInfo = request.getExtras();
        if (extraInfo == null) return false;
        netStrategy = extraInfo.get("NET_STRATEGY");
        // An empty name leaves netStrategy set to that value, so the override in
        // applyRequestConfig is skipped.
        if (TextUtils.isEmpty(netStrategy)) return false;

        timeoutPair = NetStrategyManager.getInstance().getTimeouts(netStrategy);
        // A null pair or any non-positive value rejects the strategy, though timeoutPair keeps the
        // rejected value.
        if (timeoutPair == null || timeoutPair.first <= 0 || timeoutPair.second <= 0) return false;

        LogUtil.logWarn(logTag, "get timeout " + timeoutPair.first + ", " + timeoutPair.second);
        // This writes into the request's own extras map, and only after a strategy has been
        // accepted.
        extraInfo.put("CURRENT_NET", String.valueOf(NetStrategyManager.getInstance().getCurrentNet()));
        return true;
    }
}
