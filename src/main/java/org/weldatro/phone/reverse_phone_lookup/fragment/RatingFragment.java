/*
 * Shows a rating screen and moves the flow on once the user comes back from rating. Tapping the
 * stars or the icon sets a static flag and opens the URI in google_play_uri. The next onResume
 * sees the flag and broadcasts NEXT_PAGE. The next button goes through showInterstitialAd from the
 * base class. A stored boolean picks which of two wrappers is visible.
 */
package org.weldatro.phone.reverse_phone_lookup.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.weldatro.phone.reverse_phone_lookup.R;

public class RatingFragment extends BaseAdFragment implements View.OnClickListener {

    /**
     * Static, so the flag outlives this fragment instance while the external activity is in front
     * and is still set on return.
     */
    private static Boolean ratingClicked = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rating, container, false);
        setupAdView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a star or icon tap, the next onResume() clears the flag and sends NEXT_PAGE instead
        // of rebinding the views.
        if (ratingClicked) {
            ratingClicked = false;
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("org.serfeo.android.prank_application.NEXT_PAGE"));
        } else {
            bindRatingViews(getView());
        }
    }

    private void bindRatingViews(View view) {
        SharedPreferences sharedPrefs = getContext().getSharedPreferences("org.serfeo.android.prank_application.PREFERENCES", Context.MODE_PRIVATE);
        // A missing key reads as false, so the non-rating wrapper shows until something stores
        // true under this key.
        if (sharedPrefs.getBoolean("org.serfeo.android.prank_application.PREFERENCES_RATING", false)) {
            view.findViewById(R.id.rating_wrapper).setVisibility(View.VISIBLE);
            view.findViewById(R.id.non_rating_wrapper).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.rating_wrapper).setVisibility(View.GONE);
            view.findViewById(R.id.non_rating_wrapper).setVisibility(View.VISIBLE);
        }
        // All three listeners are bound in both branches, even when their wrapper is hidden.
        view.findViewById(R.id.rating_five_stars).setOnClickListener(this);
        view.findViewById(R.id.rating_application_icon).setOnClickListener(this);
        view.findViewById(R.id.rating_screen_next_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rating_five_stars:
            // Falls through, so stars and icon share one action.
            case R.id.rating_application_icon:
                ratingClicked = true;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.google_play_uri)));
                startActivity(intent);
                break;
            case R.id.rating_screen_next_button:
                showInterstitialAd();
                break;
            default:
                break;
        }
    }

}
