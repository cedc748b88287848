package com.vivo.ic.dm.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkProbeTest {

    /**
     * The strict probe fetches its URL on its handler thread while the caller waits; a page that
     * matches no portal pattern means the network is not taken as available.
     */
    @Test
    public void strictProbeFetchesTheProbeUrl() throws Exception {
        Context context = init();
        final List<String> requests = new CopyOnWriteArrayList<>();
        final ServerSocket server = serve(requests, 1);
        try {
            NetworkProbe probe = NetworkProbe.getStrictInstance();
            probe.probeUrl = "http://127.0.0.1:" + server.getLocalPort() + "/generate_204";
            assertFalse(probe.isAvailable(context));
            assertEquals(List.of("GET /generate_204 HTTP/1.1"), requests);
        } finally {
            server.close();
        }
    }

    /** A failed probe is tried again on the next call, not kept as the network's answer. */
    @Test
    public void failedProbeIsTriedAgain() throws Exception {
        Context context = init();
        final List<String> requests = new CopyOnWriteArrayList<>();
        final ServerSocket server = serve(requests, 2);
        try {
            NetworkProbe probe = NetworkProbe.getStrictInstance();
            probe.probeUrl = "http://127.0.0.1:" + server.getLocalPort() + "/generate_204";
            assertFalse(probe.isAvailable(context));
            assertFalse(probe.isAvailable(context));
            assertEquals(2, requests.size());
        } finally {
            server.close();
        }
    }

    private static Context init() {
        Context context = RuntimeEnvironment.getApplication();
        BaseLib.init(context, "test");
        DownloadManager.getInstance().init(new DownloadConfig.Builder(context.getCacheDir().getPath()).build());
        return context;
    }

    /** A bare HTTP server: the probe's headers have hidden (here empty) names, which a stricter server refuses. */
    private static ServerSocket serve(final List<String> requests, final int count) throws Exception {
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            for (int i = 0; i < count; i++) {
                try (Socket s = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    requests.add(in.readLine());
                    while (!in.readLine().isEmpty()) {
                        // headers
                    }
                    OutputStream out = s.getOutputStream();
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 20\r\nConnection: close\r\n\r\n<html>sign in</html>".getBytes());
                    out.flush();
                } catch (Exception e) {
                    requests.add(e.toString());
                }
            }
        }).start();
        return server;
    }
}
