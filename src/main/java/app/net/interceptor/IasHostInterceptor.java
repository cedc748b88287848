/*
 * Routes a request whose extras carry an IAS_REQ_TYPE of "v", "c" or "mi" to an experimental host
 * supplied by IasHostManager. When no host is offered, the direct call throws or its status is not
 * accepted, it falls back to the rest of the chain. The experimental URL is fetched directly:
 * executeRequest opens it, applyRequestConfig copies headers and timeouts, applyMethod sets method
 * options and writes any POST body, and the LogSource executes the connection. Success of the
 * experimental host or of the fallback is reported back to IasHostManager. QUIC requests, and
 * requests lacking extras, a type or a URL, go straight down the chain.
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
import ias.IasHostConfig;
import ias.IasHostManager;
import util.ByteDecoder;
import util.CommonHeader;

public class IasHostInterceptor implements RequestInterceptor {
    /**
     * Every log line in this class uses the simple name of IasHostConfig as its tag, so these
     * messages appear under that tag.
     */
    public static final String logTag = IasHostConfig.class.getSimpleName();

    @Override
    public ApiResponse intercept(final RequestInterceptor.Chain chain) throws Exception {
        final LogSource request = chain.request();
        // QUIC requests are never redirected to an experimental host.
        if (request.isQuic()) return chain.proceed(request);
        final Map<String, String> extra = request.getExtras();
        if (extra == null) return chain.proceed(request);
        // This warning is logged for any request that has extras, before the type is checked, so
        // it can appear for requests that end up untouched.
        LogUtil.logWarn(logTag, "use IAS exp host");
        final String reqType = extra.get("IAS_REQ_TYPE");
        String url = request.getUrl();
        // Both a type and a non-empty URL are required; the URL itself is not used further, since
        // the host lookup works on the original URL.
        if (reqType == null || TextUtils.isEmpty(url)) return chain.proceed(request);
        String path = request.getOriginalUrl();
        // The lookup key is the original URL passed through ByteDecoder.decode with argument 1,
        // not the current request URL.
        String desPath = ByteDecoder.decode(path, 1);

        // Each type tries its experimental host first and falls back to the original request on failure.
        switch (reqType) {
            case "v":
                // The pair's first value decides whether an experimental host applies and its
                // second value is the URL to call; both must hold, otherwise the case breaks out
                // and the request proceeds normally at the end.
                Pair<Boolean, String> newHostPair = IasHostManager.getInstance().getExpHost(desPath, "v");
                LogUtil.logWarn(logTag, "IAS v exp host " + newHostPair);
                if (newHostPair.first && !TextUtils.isEmpty(newHostPair.second)) {
                    try {
                        ApiResponse response = executeRequest(newHostPair.second, request);
                        // A null response is treated as code 0, which matches no accepted status
                        // and so leads to the downgrade.
                        int code = (response != null) ? response.getCode() : 0;
                        // For "v", 200 and 204 both count as success.
                        if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_NO_CONTENT) {
                            IasHostManager.getInstance().onExpHostSuccess();
                            return response;
                        }
                    } catch (Exception e) {
                        // The exception is swallowed on purpose so that the downgrade below still
                        // runs.
                        LogUtil.logWarn(logTag, "v2 e: " + e);
                    }
                    LogUtil.logWarn(logTag, "v2 start downgrade");
                    // The fallback response is returned whatever its status; only an accepted
                    // status is reported as a downgrade success.
                    ApiResponse response = chain.proceed(request);
                    int code = (response != null) ? response.getCode() : 0;
                    if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_NO_CONTENT) {
                        IasHostManager.getInstance().onDowngradeSuccess();
                    }
                    return response;
                }
                break;
            case "c":
                newHostPair = IasHostManager.getInstance().getExpHost(desPath, "c");
                LogUtil.logWarn(logTag, "IAS c exp host " + newHostPair);
                if (newHostPair.first && !TextUtils.isEmpty(newHostPair.second)) {
                    try {
                        ApiResponse response;
                        response = executeRequest(newHostPair.second, request);
                        int code = (response != null) ? response.getCode() : 0;
                        // For "c", a redirect status is accepted only when the request has
                        // redirect following turned off; with following on, a redirect here
                        // triggers the downgrade.
                        if (code == HttpURLConnection.HTTP_OK || (NetworkHelper.isRedirectCode(code) && !request.isFollowRedirects())) {
                            IasHostManager.getInstance().onExpHostSuccess();
                            return response;
                        }
                    } catch (Exception e) {
                        LogUtil.logWarn(logTag, "c2 e: " + e);
                    }
                    LogUtil.logWarn(logTag, "c2 start downgrade");
                    ApiResponse response = chain.proceed(request);
                    final int code = (response != null) ? response.getCode() : 0;

                    // Uses the same acceptance rule as the experimental attempt, so a redirect
                    // counts as success only when following is off.
                    if (code == HttpURLConnection.HTTP_OK || (NetworkHelper.isRedirectCode(code) && !request.isFollowRedirects())) {
                        IasHostManager.getInstance().onDowngradeSuccess();
                    }
                    return response;
                }
                break;
            case "mi":
                newHostPair = IasHostManager.getInstance().getExpHost(desPath, "mi");
                LogUtil.logWarn(logTag, "IAS mi exp host " + newHostPair);
                if (newHostPair.first && !TextUtils.isEmpty(newHostPair.second)) {
                    try {
                        ApiResponse response = executeRequest(newHostPair.second, request);
                        int code = (response != null) ? response.getCode() : 0;
                        // For "mi", only 200 is accepted; a 204 leads to the downgrade.
                        if (code == HttpURLConnection.HTTP_OK) {
                            IasHostManager.getInstance().onExpHostSuccess();
                            return response;
                        }
                    } catch (Exception e) {
                        LogUtil.logWarn(logTag, "mi e: " + e);
                    }
                    LogUtil.logWarn(logTag, "mi start downgrade");
                    ApiResponse response = chain.proceed(request);
                    int code = (response != null) ? response.getCode() : 0;
                    if (code == HttpURLConnection.HTTP_OK) {
                        IasHostManager.getInstance().onDowngradeSuccess();
                    }
                    return response;
                }
                break;
        }
        // Reached for unknown types and for known types with no usable experimental host.
        return chain.proceed(request);
    }

    /**
     * The experimental URL replaces the request URL entirely, while headers, timeouts, method and
     * body are taken from the original request.
     */
    public final ApiResponse executeRequest(String newUrl, LogSource logSource) throws Exception {
        URL url = new URL(newUrl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Configuration must come before applyMethod, because writing a POST body connects the
        // stream, after which HttpURLConnection rejects new request properties.
        connection = applyRequestConfig(logSource, connection);
        connection = applyMethod(logSource, url, connection);
        return logSource.execute(connection);
    }

    public final HttpURLConnection applyRequestConfig(LogSource request, HttpURLConnection connection) {
        for (Map.Entry<String, String> reqEntry : request.getHeaders().entrySet()) {
            connection.setRequestProperty(reqEntry.getKey(), reqEntry.getValue());
        }
        connection.setRequestProperty(CommonHeader.getName(), CommonHeader.getValue());
        // Non-positive timeouts fall back to 30000 ms; for example a connect timeout of 0 becomes
        // 30000, while 8000 is kept.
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
                    // prepareConnection may return a different connection object, so the returned
                    // one replaces the local reference.
                    connection = NetworkHelper.prepareConnection(connection);
                }
                break;
            case POST:
                connection.setDoOutput(true);
                if (request.isChunked()) {
                    // A chunk length of 0 tells HttpURLConnection to use its default chunk size.
                    connection.setChunkedStreamingMode(0);
                }

                byte[] postContent = request.getBody();
                // A null or empty body skips opening the output stream altogether.
                if (postContent != null && postContent.length > 0) {
                    final OutputStream outputStream = new BufferedOutputStream(connection.getOutputStream());
                    outputStream.write(postContent);
                    outputStream.flush();
                    // Closing here finishes the body; methods other than GET and POST leave the
                    // connection unchanged.
                    outputStream.close();
                }
                break;
        }
        return connection;
    }
}
