package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's entry point (plain: no service is reached).
 */
public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
