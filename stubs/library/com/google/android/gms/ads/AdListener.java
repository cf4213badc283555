package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's listener: a() the ad loaded, a(int) it failed to load, c() the ad
 * closed.
 */
public abstract class AdListener {

    /** onAdLoaded. */
    public void a() {
    }

    /** onAdFailedToLoad, with the error code. */
    public void a(int errorCode) {
    }

    /** onAdClosed. */
    public void c() {
    }
}
