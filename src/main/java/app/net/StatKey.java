package app.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * A plain HTTP request (GET or POST) with its headers, extras and timeouts; the client's own
 * {@link LogSource}.
 */
public class StatKey implements LogSource {
    private final String url;
    private final Method method;
    private final byte[] body;
    private Map<String, String> headers = new HashMap<>();
    private final Map<String, String> extras = new HashMap<>();
    private int connectTimeout;
    private int readTimeout;
    private boolean custom;
    private ApiResponse.Handler customHandler;
    private int customMode;

    public StatKey(String url, Method method, byte[] body) {
        this.url = url;
        this.method = method;
        this.body = body;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getOriginalUrl() {
        return url;
    }

    @Override
    public Method getMethod() {
        return method;
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public void addHeader(String name, String value) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(name, value);
    }

    @Override
    public Map<String, String> getExtras() {
        return extras;
    }

    @Override
    public int getConnectTimeout() {
        return connectTimeout;
    }

    @Override
    public int getReadTimeout() {
        return readTimeout;
    }

    @Override
    public boolean isQuic() {
        return false;
    }

    @Override
    public boolean isChunked() {
        return false;
    }

    @Override
    public boolean isFollowRedirects() {
        return true;
    }

    @Override
    public boolean shouldResolveRedirect() {
        return false;
    }

    @Override
    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    @Override
    public void setCustomHandler(ApiResponse.Handler handler) {
        this.customHandler = handler;
    }

    @Override
    public void setCustomMode(int mode) {
        this.customMode = mode;
    }

    /** A custom request with a handler is read by that handler; else code, message and body. */
    @Override
    public ApiResponse execute(HttpURLConnection connection) throws IOException {
        try {
            if (custom && customHandler != null) {
                return customHandler.handle(connection, customMode);
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
            }
            return new ApiResponse(code, connection.getResponseMessage(), out.toByteArray());
        } finally {
            connection.disconnect();
        }
    }
}
