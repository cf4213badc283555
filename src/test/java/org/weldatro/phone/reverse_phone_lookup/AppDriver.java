package org.weldatro.phone.reverse_phone_lookup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.weldatro.phone.reverse_phone_lookup.fragment.SuggestedApplicationsFragment;

import java.util.function.BooleanSupplier;

import host.Launcher;

/**
 * Starts the app as the launcher does and drives it: clicks, the main thread's queue, waits for
 * background work.
 */
public class AppDriver {
    public final ActivityController<? extends Activity> controller;
    public final MainActivity activity;

    private AppDriver(ActivityController<? extends Activity> controller) {
        this.controller = controller;
        this.activity = (MainActivity) controller.get();
    }

    public static AppDriver start() throws Exception {
        AppDriver driver = new AppDriver(Launcher.launch());
        // The suggested apps page applies the feed's settings (the rating flag among them) once
        // its list is loaded.
        ListView apps = driver.fragment(SuggestedApplicationsFragment.class).getView()
                .findViewById(R.id.list_of_apps);
        driver.waitFor(() -> apps.getAdapter() != null);
        return driver;
    }

    public static final String PREFIX = "org.serfeo.android.prank_application.";

    public static void setRating(boolean rating) {
        RuntimeEnvironment.getApplication().getSharedPreferences(PREFIX + "PREFERENCES", Context.MODE_PRIVATE)
                .edit().putBoolean(PREFIX + "PREFERENCES_RATING", rating).commit();
    }

    /** Sends a local broadcast, as the pages do, and lets the main thread run. */
    public void broadcast(String action) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(action));
        idle();
    }

    public void back() {
        activity.onBackPressed();
        idle();
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread's queue until the condition holds, for at most 10 s. */
    public void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            idle();
        }
    }

    public int page() {
        return ((ViewPager) activity.findViewById(R.id.container)).getCurrentItem();
    }

    public <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The root view of the page on show: the pager's current item. */
    public View currentPage() {
        // FragmentPagerAdapter tags each page with the pager's id and the page's position.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + page()).getView();
    }

    /** Clicks a view of the page on show, then lets the main thread run. */
    public void click(int id) {
        currentPage().findViewById(id).performClick();
        idle();
    }

    public void stop() {
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }
}
