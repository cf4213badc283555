package android.support.v4.app;

import android.app.Fragment;
import android.app.FragmentTransaction;

/**
 * Stand-in for the support library's FragmentPagerAdapter: a(position) makes a page, b() counts
 * them. Pages are platform fragments added to the pager's container by FragmentManager
 * transactions.
 */
public abstract class r {
    private final p fragmentManager;

    public r(p fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** getItem. */
    public abstract k a(int position);

    /** getCount. */
    public abstract int b();

    /**
     * Makes the pages within offscreenLimit of current that don't exist yet, shows current and
     * hides every other page.
     */
    public void populate(int containerId, int current, int offscreenLimit) {
        FragmentTransaction transaction = fragmentManager.manager.beginTransaction();
        for (int position = 0; position < b(); position++) {
            String tag = "page:" + position;
            Fragment page = fragmentManager.manager.findFragmentByTag(tag);
            if (page == null && Math.abs(position - current) <= offscreenLimit) {
                page = a(position);
                transaction.add(containerId, page, tag);
            }
            if (page != null) {
                if (position == current) {
                    transaction.show(page);
                } else {
                    transaction.hide(page);
                }
            }
        }
        transaction.commitNowAllowingStateLoss();
    }
}
