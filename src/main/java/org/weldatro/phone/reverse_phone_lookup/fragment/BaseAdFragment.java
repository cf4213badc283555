package org.weldatro.phone.reverse_phone_lookup.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.weldatro.phone.reverse_phone_lookup.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base class for pages that have a banner and an interstitial. After the listener's onAdClosed(),
 * a NEXT_PAGE broadcast advances the pager unless isFinalPage() returns true.
 */
public abstract class BaseAdFragment extends Fragment {

    private InterstitialAd interstitialAd;
    private AdView adView;

    private AtomicBoolean showAdWhenLoaded = new AtomicBoolean(false);
    private AtomicBoolean adLoaded = new AtomicBoolean(false);

    protected void setupInterstitialAd() {
        // Each call replaces the previous interstitial and its listener. showAdWhenLoaded is kept,
        // so a pending request survives.
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.ad_interstitial));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adLoaded.set(true);
                if (showAdWhenLoaded.get()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // With no ad to show, a pending request goes on as if the ad had been closed.
                if (showAdWhenLoaded.get()) {
                    onAdClosed();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

                showAdWhenLoaded.set(false);
                adLoaded.set(false);
                interstitialAd.loadAd(new AdRequest.Builder().build());

                // MainActivity handles NEXT_PAGE and moves the pager.
                if (!isFinalPage()) {
                    LocalBroadcastManager.getInstance(BaseAdFragment.this.getContext())
                            .sendBroadcast(new Intent("org.serfeo.android.prank_application.NEXT_PAGE"));
                }
            }
        });
    }

    protected boolean isFinalPage() {
        // When true, closing the interstitial does not advance to the next page.
        return false;
    }

    /**
     * If the ad is not loaded, this records the request and starts a fresh load; the listener's
     * onAdLoaded() or, when the load fails, onAdFailedToLoad(int) acts on it later.
     */
    protected void showInterstitialAd() {
        if (adLoaded.get()) {
            interstitialAd.show();
        } else {
            showAdWhenLoaded.set(true);

            setupInterstitialAd();
        }
    }

    /**
     * The given layout must contain an AdView with the id adView.
     */
    protected void setupAdView(View root) {
        adView = (AdView) root.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        // adView stays null until setupAdView runs, so each lifecycle hook checks for null first.
        if (adView != null) {
            adView.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }
}
