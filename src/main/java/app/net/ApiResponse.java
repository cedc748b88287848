package app.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * The answer to one request: its HTTP code, status line text and body.
 */
public class ApiResponse {
    /** Reads a connection's answer in a caller's own way (a custom request). */
    public interface Handler {
        ApiResponse handle(HttpURLConnection connection, int mode) throws IOException;
    }

    private final int code;
    private final String status;
    private final byte[] body;

    public ApiResponse(int code, String status, byte[] body) {
        this.code = code;
        this.status = status;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public byte[] getBody() {
        return body;
    }

    public String getBodyText() {
        return body == null ? null : new String(body, StandardCharsets.UTF_8);
    }
}
