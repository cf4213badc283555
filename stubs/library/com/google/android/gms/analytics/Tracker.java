package com.google.android.gms.analytics;

/**
 * Stand-in for the analytics SDK's tracker (plain: nothing is sent).
 */
public class Tracker {
    private final String trackingId;
    private boolean exceptionReporting;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /** enableExceptionReporting. */
    public void a(boolean enabled) {
        exceptionReporting = enabled;
    }
}
