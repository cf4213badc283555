package com.a.a;

/**
 * Stand-in for the HTTP client's request body: a content type and its bytes.
 */
public class y {
    final String contentType;
    final byte[] content;

    public y(String contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content;
    }
}
