package com.a.a;

/**
 * Stand-in for the HTTP client's response: the status code.
 */
public class z {
    final int code;

    z(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }
}
