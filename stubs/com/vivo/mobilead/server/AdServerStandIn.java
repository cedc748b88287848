/*
 * Stand-in for the SDK's ad server (not part of the project; its address is a hidden string):
 * a small HTTP server on 127.0.0.1 that answers the ad request (/ad/request, its parameters in
 * the query or a form body) from what the request carries. A request with a position id gets the state code 1
 * ("ads follow") and, under the same key, nothing more: the project's response keys are blanked,
 * so its parser reads every field from one empty key. One without gets the refusal 40218.
 * The SDK reaches it through the setting mobilead.server (see model.UrlConfig).
 */
package com.vivo.mobilead.server;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A local ad server; {@link #requests} holds each request's parameters in order. */
public class AdServerStandIn {
    private final HttpServer server;
    public final List<Map<String, String>> requests = new ArrayList<>();

    private static AdServerStandIn shared;

    /** One server for the process, started on first use; it sets the setting mobilead.server. */
    public static synchronized AdServerStandIn shared() throws IOException {
        if (shared == null) {
            shared = new AdServerStandIn();
            System.setProperty("mobilead.server", shared.baseUrl());
        }
        return shared;
    }

    public AdServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ad/request", exchange -> {
            Map<String, String> params = readForm(exchange.getRequestBody());
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                params.putAll(parse(query));
            }
            synchronized (requests) {
                requests.add(params);
            }
            String positionId = params.get("positionId");
            int state = positionId == null || positionId.isEmpty() ? 40218 : 1;
            byte[] body = ("{\"\":" + state + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The base address to put in the setting mobilead.server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return parse(buffer.toString("UTF-8"));
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
