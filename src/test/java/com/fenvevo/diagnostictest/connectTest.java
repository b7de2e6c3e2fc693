/*
 * Tests the main page's upload of results. It starts a local HTTP server on the port and path of
 * the server_url string and stores three outcomes. It then opens the main page and waits up to 10
 * seconds for one request. The form-encoded body is split into fields and checked: stored outcomes
 * are sent as they are, a missing one is sent empty, and the serial number is sent as stored.
 */
package com.fenvevo.diagnostictest;

import static com.fenvevo.diagnostictest.Screens.mainPage;
import static com.fenvevo.diagnostictest.Screens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class connectTest {

    @Test
    public void theMainPageSendsTheStoredOutcomesToTheResultsServerOnThisMachine() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        URL address = new URL(app.getString(R.string.server_url));
        // The URL must name this machine, or the local server would never receive the post.
        assertEquals("127.0.0.1", address.getHost());
        BlockingQueue<String> posts = new LinkedBlockingQueue<>();
        // A backlog of 0 lets the server use the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", address.getPort()), 0);
        server.createContext(address.getPath(), exchange -> {
            // Each request is recorded as its method plus its body. The queue hands it from the
            // server's thread to the test thread, which polls it below.
            posts.add(exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends the 200 status with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // Each outcome goes into a preferences file named like its key, the same place that
            // stored() reads.
            app.getSharedPreferences("wifi", 0).edit().putString("wifi", "Basarili").apply();
            app.getSharedPreferences("cam", 0).edit().putString("cam", "Basarili").apply();
            app.getSharedPreferences("sensor", 0).edit().putString("sensor", "Basarisiz").apply();
            mainPage();
            String post = posts.poll(10, TimeUnit.SECONDS);
            assertNotNull(post);
            Map<String, String> values = new HashMap<>();
            // The body is split on & and each pair at its first =. For example,
            // wifi=Basarili&bluetooth= gives wifi → Basarili and bluetooth → the empty string.
            for (String pair : post.substring("POST ".length()).split("&")) {
                String[] nameValue = pair.split("=", 2);
                values.put(nameValue[0], URLDecoder.decode(nameValue[1], "UTF-8"));
            }
            // Eleven fields in all; bluetooth has nothing stored here and arrives empty.
            assertEquals(11, values.size());
            assertEquals("Basarili", values.get("wifi"));
            assertEquals("Basarili", values.get("cam"));
            assertEquals("Basarisiz", values.get("sensor"));
            assertEquals("", values.get("bluetooth"));
            assertEquals(stored("seriNumber"), values.get("seriNumber"));
        } finally {
            // The server stops with no delay even when an assertion fails, so the port is freed.
            server.stop(0);
        }
    }
}
