package com.a.a;

/**
 * Stand-in for the HTTP client's response body type, which SubscribeApi's call names.
 */
public class aa {
}
