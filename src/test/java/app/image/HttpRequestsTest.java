package app.image;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import app.net.ApiResponse;
import app.net.LogSource;
import app.request.RequestCallback;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestsTest {

    /** A GET passes the interceptors and reaches the server with the caller's and the common headers. */
    @Test
    public void getReachesLocalServerThroughTheChain() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        CompletableFuture<String> seenHeader = new CompletableFuture<>();
        server.createContext("/ping", exchange -> {
            seenHeader.complete(exchange.getRequestHeaders().getFirst("X-Test") + "|"
                    + (exchange.getRequestHeaders().getFirst("User-Agent") != null));
            byte[] body = "pong".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            CompletableFuture<ApiResponse> result = new CompletableFuture<>();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ping";
            HttpRequests.request(url, true, Collections.singletonMap("X-Test", "yes"), new RequestCallback() {
                @Override
                public void onSuccess(LogSource request, ApiResponse response) {
                    result.complete(response);
                }

                @Override
                public void onFailure(LogSource request, Exception exc) {
                    result.completeExceptionally(exc);
                }
            }, false, null, 0, 0);

            ApiResponse response = result.get(10, TimeUnit.SECONDS);
            assertEquals(200, response.getCode());
            assertEquals("pong", response.getBodyText());
            assertEquals("yes|true", seenHeader.get(1, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }
}
