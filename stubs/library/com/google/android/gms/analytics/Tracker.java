package com.google.android.gms.analytics;

/**
 * Stand-in for the analytics SDK's tracker (plain: nothing is sent).
 */
public class Tracker {

    /** One of the tracker's on/off switches; the app's call does not show which one. */
    public void a(boolean enabled) {
    }
}
