/*
 * Maps the pager positions 0 to 8 to new fragment instances in a fixed order: splash, suggested
 * apps, rating, name entry, search results, map details, detailed report, thanks, and web view.
 * FragmentPagerAdapter calls getItem only when it holds no fragment for a position, and each call
 * here creates a fresh instance. The position numbers define the page order, so reordering the
 * cases reorders the flow.
 */
package org.weldatro.phone.reverse_phone_lookup.fragment.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import org.weldatro.phone.reverse_phone_lookup.fragment.BaseAdFragment;
import org.weldatro.phone.reverse_phone_lookup.fragment.DetailedReportFragment;
import org.weldatro.phone.reverse_phone_lookup.fragment.EnterNameFragment;
import org.weldatro.phone.reverse_phone_lookup.fragment.MapDetailsFragment;
import org.weldatro.phone.reverse_phone_lookup.fragment.RatingFragment;
import org.weldatro.phone.reverse_phone_lookup.fragment.SearchResultsFragment;
import org.weldatro.phone.reverse_phone_lookup.fragment.SplashFragment;
import org.weldatro.phone.reverse_phone_lookup.fragment.SuggestedApplicationsFragment;
import org.weldatro.phone.reverse_phone_lookup.fragment.ThanksFragment;
import org.weldatro.phone.reverse_phone_lookup.fragment.WebViewFragment;

public class FragmentsPagerAdapter extends FragmentPagerAdapter {
    private Context context;

    public FragmentsPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to 8 matches no case, so null is returned.
        BaseAdFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new SplashFragment();
                break;
            case 1:
                fragment = new SuggestedApplicationsFragment();
                break;
            case 2:
                fragment = new RatingFragment();
                break;
            case 3:
                fragment = new EnterNameFragment();
                break;
            case 4:
                fragment = new SearchResultsFragment();
                break;
            case 5:
                fragment = new MapDetailsFragment();
                break;
            case 6:
                fragment = new DetailedReportFragment();
                break;
            case 7:
                fragment = new ThanksFragment();
                break;
            case 8:
                // The web view is the last page, at position 8, right after thanks at 7.
                fragment = new WebViewFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must equal the number of cases in getItem(). A new page needs a new case and a higher
        // count here.
        return 9;
    }
}
