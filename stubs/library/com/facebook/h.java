package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's entry point (plain: no service is reached).
 */
public class h {

    /** sdkInitialize. */
    public static void a(Context context) {
    }
}
