package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics SDK (plain: nothing is sent). One shared instance.
 */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** setLocalDispatchPeriod. */
    public void a(int seconds) {
    }

    /** newTracker. */
    public Tracker a(String trackingId) {
        return new Tracker();
    }
}
