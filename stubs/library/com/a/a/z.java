package com.a.a;

/**
 * Stand-in for the HTTP client's response: status code and body.
 */
public class z {
    final int code;
    final aa body;

    z(int code, aa body) {
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public aa body() {
        return body;
    }
}
