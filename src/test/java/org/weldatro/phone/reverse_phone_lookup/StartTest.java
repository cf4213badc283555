/*
 * Starts the app under Robolectric and checks its first screen: page 0 is SplashFragment's view,
 * that view's start element is visible, and the activity's toolbar is gone. It then waits until
 * LookupDataCache holds results for Ohio, and checks that its state list is not empty and that it
 * gives a random name.
 */
package org.weldatro.phone.reverse_phone_lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.weldatro.phone.reverse_phone_lookup.data.LookupDataCache;
import org.weldatro.phone.reverse_phone_lookup.fragment.SplashFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppDriver app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void launcherShowsSplashWithToolbarHiddenAndLoadsAssets() throws Exception {
        app = AppDriver.start();

        assertEquals(0, app.page());
        assertEquals(app.fragment(SplashFragment.class).getView(), app.currentPage());
        assertEquals(View.VISIBLE, app.currentPage().findViewById(R.id.start).getVisibility());
        assertEquals(View.GONE, app.activity.findViewById(R.id.toolbar).getVisibility());

        // The checks below need the loaded data, so this polls until Ohio's results appear.
        app.waitFor(() -> LookupDataCache.getResultsForState("Ohio") != null);
        assertFalse(LookupDataCache.getStates().isEmpty());
        assertNotNull(LookupDataCache.randomName());
    }
}
