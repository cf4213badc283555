package com.a.a;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the HTTP client: runs its interceptors in order, then makes the call through
 * HttpURLConnection.
 */
public class v {
    private final List<s> interceptors = new ArrayList<>();
    private int connectTimeoutMillis;
    private int readTimeoutMillis;
    private int writeTimeoutMillis;

    /** setReadTimeout. */
    public void b(long timeout, TimeUnit unit) {
        // The cast takes any timeout: a negative one fails only at send and a too-large one wraps,
        // where the HTTP client's setters throw at once.
        readTimeoutMillis = (int) unit.toMillis(timeout);
    }

    /** setConnectTimeout. */
    public void a(long timeout, TimeUnit unit) {
        connectTimeoutMillis = (int) unit.toMillis(timeout);
    }

    /** setWriteTimeout: HttpURLConnection has none of its own, so it bounds the read as well. */
    public void c(long timeout, TimeUnit unit) {
        writeTimeoutMillis = (int) unit.toMillis(timeout);
    }

    /** interceptors. */
    public List<s> v() {
        return interceptors;
    }

    /** Runs the request through the interceptors and then the network. */
    public z execute(x request) throws IOException {
        return new Chain(0, request).a(request);
    }

    private class Chain implements s.a_2 {
        private final int index;
        private final x request;

        Chain(int index, x request) {
            this.index = index;
            this.request = request;
        }

        @Override
        public x b() {
            return request;
        }

        @Override
        public z a(x next) throws IOException {
            if (index < interceptors.size()) {
                return interceptors.get(index).a(new Chain(index + 1, next));
            }
            return send(next);
        }
    }

    private z send(x request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        connection.setConnectTimeout(connectTimeoutMillis);
        connection.setReadTimeout(Math.max(readTimeoutMillis, writeTimeoutMillis));
        connection.setRequestMethod(request.method);
        for (String[] header : request.headers) {
            connection.addRequestProperty(header[0], header[1]);
        }
        if (request.body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", request.body.contentType);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.body.content);
            }
        }
        int code = connection.getResponseCode();
        connection.disconnect();
        // Headers and body are dropped and only the status code is returned, unlike the HTTP
        // client.
        return new z(code);
    }
}
