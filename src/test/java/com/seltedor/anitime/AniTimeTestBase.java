/*
 * A shared Robolectric base that starts the AniTime API server once per test class and points the
 * app at it through the anitime.api.url system property, which APIConstants reads each time it
 * builds a URL. A test that changes that property must restore it itself, because stopServer
 * clears it only after the whole class has run. waitUntil lets background HTTP threads progress
 * while it runs main-looper callbacks. answering and url give a test a throwaway server of its
 * own.
 */
package com.seltedor.anitime;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.seltedor.anitime.server.AniTimeApiServer;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs the app under Robolectric against the replacement web API (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public abstract class AniTimeTestBase {

    protected static AniTimeApiServer server;

    @BeforeClass
    public static void startServer() {
        server = AniTimeApiServer.start();
        // The property is set only after the server has started, so baseUrl already holds the real
        // address.
        System.setProperty("anitime.api.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("anitime.api.url");
    }

    /** Runs the main looper until the condition holds; fails after 10 seconds. */
    protected static void waitUntil(BooleanSupplier condition) {
        // The condition is checked before the deadline, so one that already holds returns without
        // idling; otherwise the loop tries for up to about 10 seconds in roughly 20 ms rounds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Idling runs only main-thread tasks, so the sleep gives network threads time to
                // finish their work between rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A server of the test's own on 127.0.0.1 that answers every request with body; the test stops it. */
    protected static HttpServer answering(byte[] body) throws IOException {
        // Port 0 lets the system pick a free port, and url() reads the chosen port back.
        HttpServer own = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        own.createContext("/", exchange -> {
            // The exact body length is declared before writing, and closing the stream in
            // try-with-resources ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        own.start();
        return own;
    }

    protected static String url(HttpServer own) {
        return "http://127.0.0.1:" + own.getAddress().getPort();
    }
}
