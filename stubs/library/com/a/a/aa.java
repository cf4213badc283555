package com.a.a;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the HTTP client's response body: the bytes the server sent.
 */
public class aa {
    private final byte[] content;

    aa(byte[] content) {
        this.content = content;
    }

    public String string() {
        return new String(content, StandardCharsets.UTF_8);
    }
}
