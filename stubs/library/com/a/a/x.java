package com.a.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the HTTP client's request: URL, method, headers and body.
 */
public class x {
    final String url;
    final String method;
    final List<String[]> headers;
    final y body;

    x(a_2 builder) {
        url = builder.url;
        method = builder.method;
        headers = new ArrayList<>(builder.headers);
        body = builder.body;
    }

    /** newBuilder: a builder holding a copy of this request. */
    public a_2 g() {
        a_2 builder = new a_2(url);
        builder.method = method;
        builder.headers.addAll(headers);
        builder.body = body;
        return builder;
    }

    /** method. */
    public String d() {
        return method;
    }

    /** body. */
    public y f() {
        return body;
    }

    public String url() {
        return url;
    }

    public static class a_2 {
        private final String url;
        private String method = "GET";
        private final List<String[]> headers = new ArrayList<>();
        private y body;

        public a_2(String url) {
            this.url = url;
        }

        /** addHeader. */
        public a_2 a(String name, String value) {
            headers.add(new String[]{name, value});
            return this;
        }

        /** method. */
        public a_2 a(String method, y body) {
            // Any method and body pairing is kept, where the HTTP client's builder rejects a body
            // on GET and a missing body on POST.
            this.method = method;
            this.body = body;
            return this;
        }

        /** build. */
        public x a() {
            return new x(this);
        }
    }
}
