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
import app.config.AppConfig;
import app.net.LogSource;
import app.net.StatKey;
import app.request.RequestDispatcher;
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

    /** A POST that names a net strategy is sent by the strategy interceptor itself, with the current network noted. */
    @Test
    public void strategyInterceptorSendsPostWithItsTimeouts() throws Exception {
        AppConfig.getInstance().getSettings().edit().putString("net_strategy_fast", "1000,3000").commit();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/post", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(201, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            StatKey request = new StatKey("http://127.0.0.1:" + server.getAddress().getPort() + "/post",
                    LogSource.Method.POST, "hello".getBytes(StandardCharsets.UTF_8));
            request.getExtras().put("NET_STRATEGY", "fast");

            ApiResponse response = RequestDispatcher.getInstance().execute(request);

            assertEquals(201, response.getCode());
            assertEquals("hello", response.getBodyText());
            assertEquals("UNKNOWN", request.getExtras().get("CURRENT_NET"));
        } finally {
            server.stop(0);
        }
    }

    /** An IAS GET (redirects followed) goes to the experimental host; a failing one downgrades to the own host, which then stays in use. */
    @Test
    public void iasRequestTriesExperimentalHostThenDowngrades() throws Exception {
        java.util.List<String> hits = new java.util.concurrent.CopyOnWriteArrayList<>();
        HttpServer own = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        HttpServer exp = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        int[] expCode = {200};
        own.createContext("/v", exchange -> {
            hits.add("own");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        exp.createContext("/v", exchange -> {
            hits.add("exp");
            exchange.sendResponseHeaders(expCode[0], -1);
            exchange.close();
        });
        own.start();
        exp.start();
        try {
            AppConfig.getInstance().getSettings().edit()
                    .putString("ias_host_v", "http://127.0.0.1:" + exp.getAddress().getPort()).commit();
            String url = "http://127.0.0.1:" + own.getAddress().getPort() + "/v";
            for (int code : new int[]{200, 500, 200}) {
                expCode[0] = code;
                StatKey request = new StatKey(url, LogSource.Method.GET, null);
                request.getExtras().put("IAS_REQ_TYPE", "v");
                assertEquals(200, RequestDispatcher.getInstance().execute(request).getCode());
            }
            assertEquals(java.util.Arrays.asList("exp", "exp", "own", "own"), hits);
        } finally {
            own.stop(0);
            exp.stop(0);
        }
    }
}
