package com.google.android.gms.analytics;

/**
 * Stand-in for the analytics SDK's tracker (plain: nothing is sent).
 */
public class Tracker {

    /** enableExceptionReporting. */
    public void a(boolean enabled) {
    }
}
