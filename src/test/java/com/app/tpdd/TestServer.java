package com.app.tpdd;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mygeneral.utils.AsyncHttpClientUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * A server on 127.0.0.1 for the tests: answers each path with the body put for it (404 for any
 * other) and records every request's path and query.
 */
public class TestServer {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    private final HttpServer server;

    public TestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            requests.add(query == null ? path : path + "?" + query);
            byte[] body = bodies.get(path);
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
            if (body != null && body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /** The base URL, "http://127.0.0.1:port". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public TestServer put(String path, String body) {
        return put(path, body.getBytes(StandardCharsets.UTF_8));
    }

    public TestServer put(String path, byte[] body) {
        bodies.put(path, body);
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the main looper until n requests have come and the app's client has answered all. */
    public void waitAnswered(int n) throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncHttpClientUtil.getInstance().getThreadPool();
        waitFor(() -> requests.size() >= n && pool.getActiveCount() == 0);
    }

    /** Runs the main looper until done is true, failing after five seconds. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
