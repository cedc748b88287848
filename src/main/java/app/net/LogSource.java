package app.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * One HTTP request as the client and its interceptors see it: where it goes, how, with which
 * headers, extras and timeouts, and how its answer is read.
 */
public interface LogSource {
    enum Method {
        GET, POST
    }

    String getUrl();

    /** The URL as the caller gave it, before any rewriting. */
    String getOriginalUrl();

    Method getMethod();

    byte[] getBody();

    Map<String, String> getHeaders();

    void setHeaders(Map<String, String> headers);

    void addHeader(String name, String value);

    /** Routing hints for the interceptors (e.g. IAS_REQ_TYPE, NET_STRATEGY); may be null. */
    Map<String, String> getExtras();

    int getConnectTimeout();

    int getReadTimeout();

    boolean isQuic();

    boolean isChunked();

    boolean isFollowRedirects();

    boolean shouldResolveRedirect();

    void setCustom(boolean custom);

    void setCustomHandler(ApiResponse.Handler handler);

    void setCustomMode(int mode);

    /** Sends the prepared connection and reads its answer. */
    ApiResponse execute(HttpURLConnection connection) throws IOException;
}
