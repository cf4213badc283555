/*
 * Hosts the pager of pages and drives navigation between them through local broadcasts. NEXT_PAGE
 * moves forward, skipping page 2 from page 1 unless the rating preference is set. SHOW_WEB_VIEW
 * jumps to page 8, and EXIT opens the exit dialog. Back steps the pager backward with the same
 * skip. On pages 7 and 8, back goes through the interstitial and then the exit dialog. The
 * receiver lives from onCreate to onDestroy, and currentPage is shared static state read by
 * onBackPressed.
 */
package org.weldatro.phone.reverse_phone_lookup;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.weldatro.phone.reverse_phone_lookup.data.LookupDataCache;
import org.weldatro.phone.reverse_phone_lookup.fragment.adapter.FragmentsPagerAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

public class MainActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this activity when it is recreated; onCreate resets it only on a fresh
     * start. onBackPressed treats pages 7 and 8 as end pages.
     */
    public static int currentPage = 0;

    private FragmentsPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    private InterstitialAd interstitialAd;
    /**
     * Set in registerNavReceiver and used by the receiver to send the page refresh broadcasts and
     * by onDestroy, so registerNavReceiver must run before either.
     */
    private LocalBroadcastManager broadcastManager;

    /**
     * These flags let a show request made before the interstitial has loaded take effect when the
     * listener's onAdLoaded() sets adLoaded.
     */
    private AtomicBoolean showAdWhenLoaded = new AtomicBoolean(false);
    private AtomicBoolean adLoaded = new AtomicBoolean(false);
    /**
     * Set when a load fails and cleared only when a later load succeeds, so onBackPressed can go
     * straight to the exit dialog instead of waiting for an ad.
     */
    private AtomicBoolean adFailed = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh launch; on recreation the static currentPage keeps the page
        // reached before.
        if (savedInstanceState == null) {
            currentPage = 0;
        }

        setContentView(R.layout.activity_main);

        hideToolbar();

        // Starts the background asset load that the state and name lookups read; it runs only once
        // per process.
        initDataCache();

        setupViewPager();

        // Pages send their navigation broadcasts through this receiver.
        registerNavReceiver();

        setupInterstitialAd();
    }

    private void hideToolbar() {
        findViewById(R.id.toolbar).setVisibility(View.GONE);
    }

    private void initDataCache() {
        LookupDataCache.initialize(getApplicationContext());
    }

    private void registerNavReceiver() {
        IntentFilter filter = new IntentFilter(
                "org.serfeo.android.prank_application.NEXT_PAGE");
        filter.addAction("org.people.search.prank_application.SHOW_WEB_VIEW");
        filter.addAction("org.serfeo.android.prank_application.EXIT");

        broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(navReceiver, filter);
    }

    private void setupViewPager() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        pagerAdapter = new FragmentsPagerAdapter(getSupportFragmentManager(), this);
        viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to seven pages on each side of the current one alive, so pages reached by a
        // jump already exist.
        viewPager.setOffscreenPageLimit(7);
    }

    private BroadcastReceiver navReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the three actions added to the filter reach this receiver.
            switch (intent.getAction()) {
                case "org.people.search.prank_application.SHOW_WEB_VIEW":
                    // These web view controls are shown here and nothing in this class hides them
                    // again.
                    findViewById(R.id.web_view_back).setVisibility(View.VISIBLE);
                    findViewById(R.id.web_view_next).setVisibility(View.VISIBLE);

                    // Set before moving the pager so that onBackPressed takes the interstitial
                    // path on this page.
                    currentPage = 8;
                    viewPager.setCurrentItem(8, false);

                    return;
                case "org.serfeo.android.prank_application.NEXT_PAGE":
                    findViewById(R.id.toolbar).setVisibility(View.VISIBLE);

                    // Advances only when a next page exists. For example, with 9 pages and the
                    // current item 8, 9 > 9 is false and the broadcast only reveals the toolbar.
                    if (viewPager.getAdapter().getCount() > viewPager.getCurrentItem() + 1) {
                        // From page 1 the rating preference decides the target: true gives 1 + 1 =
                        // 2, false gives 1 + 2 = 3, skipping page 2.
                        if (viewPager.getCurrentItem() == 1) {
                            if (context.getSharedPreferences(
                                    "org.serfeo.android.prank_application.PREFERENCES",
                                    Context.MODE_PRIVATE)
                                    .getBoolean("org.serfeo.android.prank_application.PREFERENCES_RATING", false)) {
                                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, false);
                            } else {
                                viewPager.setCurrentItem(viewPager.getCurrentItem() + 2, false);
                            }
                        } else {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, false);
                        }

                        // Read back from the pager so currentPage matches the item actually shown.
                        currentPage = viewPager.getCurrentItem();

                        // Pages 4 and 5 are told to refresh on arrival, since the offscreen limit
                        // may have created them before the search was entered.
                        if (currentPage == 4) {
                            broadcastManager.sendBroadcast(new Intent("org.serfeo.android.prank_application.UPDATE_SEARCH_RESULTS"));
                        } else if (currentPage == 5) {
                            broadcastManager.sendBroadcast(new Intent("org.serfeo.android.prank_application.UPDATE_MAP_POSITION"));
                        }
                    }

                    return;
                case "org.serfeo.android.prank_application.EXIT":
                    showExitDialog();
                    return;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // On pages 7 and 8, back goes through the interstitial instead of the pager. If the ad is
        // not loaded yet, the call is queued; if it failed to load, the exit dialog comes at once.
        if (currentPage != 8 && currentPage != 7) {
            // On pages 0 and 1 back does nothing, because neither the pager moves nor the
            // superclass handler is called.
            if (viewPager.getCurrentItem() >= 2) {
                // Mirrors the forward skip: from page 3, with the rating preference set, back goes
                // to 2; without it, back goes to 3 - 2 = 1.
                if (viewPager.getCurrentItem() == 3) {
                    if (MainActivity.this.getSharedPreferences(
                            "org.serfeo.android.prank_application.PREFERENCES",
                            Context.MODE_PRIVATE)
                            .getBoolean("org.serfeo.android.prank_application.PREFERENCES_RATING", false)) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, false);
                    } else {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 2, false);
                    }
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, false);
                }

                currentPage = viewPager.getCurrentItem();
            }
        } else {
            if (adLoaded.get()) {
                interstitialAd.show();
            } else if (adFailed.get()) {
                showExitDialog();
            } else {
                showAdWhenLoaded.set(true);
            }
        }
    }

    /**
     * Also called from the exit dialog's cancel button, which replaces the ad object and its
     * listener with new ones.
     */
    private void setupInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_interstitial));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adLoaded.set(true);
                // A later successful load clears an earlier failure.
                adFailed.set(false);
                if (showAdWhenLoaded.get()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adFailed.set(true);
                // getAndSet clears the pending request, so the exit dialog appears once for it.
                if (showAdWhenLoaded.getAndSet(false)) {
                    showExitDialog();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

                // The shown ad is spent, so the flags are cleared and a new load starts for the
                // next back press; adFailed is left as it is.
                adLoaded.set(false);
                showAdWhenLoaded.set(false);

                interstitialAd.loadAd(new AdRequest.Builder().build());

                showExitDialog();
            }
        });
    }

    /**
     * Yes finishes the activity. Cancel clears the flags and builds a new interstitial, so the
     * next back press on pages 7 or 8 can show another ad.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.dialog_close_message)
                .setPositiveButton(R.string.dialog_close_message_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton(R.string.dialog_close_message_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        adLoaded.set(false);
                        showAdWhenLoaded.set(false);
                        setupInterstitialAd();

                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate.
        broadcastManager.unregisterReceiver(navReceiver);
    }
}
