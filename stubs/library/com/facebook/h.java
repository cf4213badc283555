package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's entry point (plain: no service is reached).
 */
public class h {
    private static Context applicationContext;

    /** sdkInitialize. */
    public static synchronized void a(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
