package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's listener: a() the ad loaded, c() the ad closed.
 */
public abstract class AdListener {

    /** onAdLoaded. */
    public void a() {
    }

    /** onAdClosed. */
    public void c() {
    }
}
