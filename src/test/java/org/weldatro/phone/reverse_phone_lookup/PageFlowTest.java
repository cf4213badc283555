/*
 * Robolectric tests of how the pager moves between its pages. Each test starts the app through
 * AppDriver, then moves it with clicks, local broadcasts, back presses and lifecycle calls. Each
 * test then checks the current page index, dialogs, started intents or view states. The indices
 * the asserts use are: 0 splash, 1 suggested apps, 2 rating, 3 search entry, 4 results, 5 map
 * details, 6 subscription, 7 thanks and 8 web view. Some tests change the rating preference, the
 * connectivity shadow or the feed server before or during a run, and tearDown undoes only the app
 * and the server.
 */
package org.weldatro.phone.reverse_phone_lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.weldatro.phone.reverse_phone_lookup.AppDriver.PREFIX;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboWebSettings;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.weldatro.phone.reverse_phone_lookup.custom.AdvancedWebView;

import java.util.ArrayList;
import java.util.List;

import host.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PageFlowTest {
    /**
     * The Robolectric application, used here for string resources, system services and the stub
     * server.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private AppDriver app;
    /**
     * Started only by the test that needs a remote feed and left null otherwise, which is why
     * tearDown checks it.
     */
    private StubServer feed;

    @After
    public void tearDown() {
        // Every test here assigns app. AppDriver.stop skips the lifecycle calls if the activity is
        // already destroyed.
        app.stop();
        if (feed != null) {
            feed.stop();
        }
    }

    /**
     * Reads the message the shadow recorded, so it can be compared with a string resource.
     */
    private String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void splashStartGoesThroughInterstitialToSuggestedApps() throws Exception {
        app = AppDriver.start();
        app.click(R.id.start);
        // The start click has to land on page 1, and the list being a direct child of that page's
        // root shows that the suggested apps page is the one on show.
        assertEquals(1, app.page());
        assertEquals(app.currentPage().findViewById(R.id.list_of_apps).getParent(), app.currentPage());
    }

    @Test
    public void splashWithoutNetworkShowsDialogAndStays() throws Exception {
        app = AppDriver.start();
        // Connectivity is cut after start, so the initial list load still ran with a network and
        // only the start click meets the missing one.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        app.click(R.id.start);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(R.string.internet_connection_error_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // With no network the pager must not move off the splash.
        assertEquals(0, app.page());
    }

    /** Starts the app afresh, then start and the suggested apps' next. */
    private int pageAfterSuggestedAppsNext() throws Exception {
        // Stops the previous run so that each call starts afresh and reads the current feed and
        // settings again.
        if (app != null) {
            app.stop();
        }
        app = AppDriver.start();
        // Start goes from page 0 to 1, and next on the suggested apps page picks the following
        // page from the loaded flags.
        app.click(R.id.start);
        app.click(R.id.suggested_app_next);
        return app.page();
    }

    @Test
    public void suggestedAppsNextFollowsRatingAndContainerFlags() throws Exception {
        // The feed is down: the bundled settings.json has rating on.
        assertEquals(2, pageAfterSuggestedAppsNext());

        // The server is started between runs, so the first call above saw no feed at all.
        feed = StubServer.forApp(context);
        feed.setFeed("{\"apps\":[],\"rating\":false,\"container\":false}");
        // The rating being false skips page 2, and the container being false keeps the flow on the
        // normal next page, 3.
        assertEquals(3, pageAfterSuggestedAppsNext());

        feed.setFeed("{\"apps\":[],\"rating\":true,\"container\":true}");
        // With the container flag on, next jumps straight to the web view page (8), whose back
        // button must be visible.
        assertEquals(8, pageAfterSuggestedAppsNext());
        assertEquals(View.VISIBLE, app.activity.findViewById(R.id.web_view_back).getVisibility());
    }

    @Test
    public void ratingOpensTheStoreAndMovesOnOnReturn() throws Exception {
        // The preference is written before start so that the rating page finds it already on.
        AppDriver.setRating(true);
        app = AppDriver.start();
        app.broadcast(PREFIX + "NEXT_PAGE");
        // Two broadcasts move the pager from 0 to 1 and then to 2.
        app.broadcast(PREFIX + "NEXT_PAGE");
        assertEquals(2, app.page());
        assertEquals(View.VISIBLE, app.currentPage().findViewById(R.id.rating_wrapper).getVisibility());
        assertEquals(View.GONE, app.currentPage().findViewById(R.id.non_rating_wrapper).getVisibility());
        assertTrue(app.currentPage().findViewById(R.id.rating_application_icon).hasOnClickListeners());

        // Five stars opens the store link but leaves the pager on page 2.
        app.click(R.id.rating_five_stars);
        Intent store = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(context.getString(R.string.google_play_uri)), store.getData());
        assertEquals(2, app.page());

        // The move on to page 3 only happens when the activity resumes after the store.
        app.controller.pause().resume();
        app.idle();
        assertEquals(3, app.page());
    }

    @Test
    public void ratingNextGoesThroughInterstitial() throws Exception {
        // The rating preference is not set here, yet the broadcasts still reach page 2, and its
        // next button has to lead on to 3.
        app = AppDriver.start();
        app.broadcast(PREFIX + "NEXT_PAGE");
        app.broadcast(PREFIX + "NEXT_PAGE");
        app.click(R.id.rating_screen_next_button);
        assertEquals(3, app.page());
    }

    @Test
    public void backStepsOnePageBackSkippingRatingWhenOff() throws Exception {
        app = AppDriver.start();
        // Back is expected to leave page 0 where it is, and page 1 as well.
        app.back();
        assertEquals(0, app.page());
        app.broadcast(PREFIX + "NEXT_PAGE");
        app.back();
        assertEquals(1, app.page());

        AppDriver.setRating(false);
        // With the rating off, next from page 1 skips 2 and lands on 3; three more moves reach 6.
        app.broadcast(PREFIX + "NEXT_PAGE");
        assertEquals(3, app.page());
        for (int i = 0; i < 3; i++) {
            app.broadcast(PREFIX + "NEXT_PAGE");
        }
        // Back from 6 steps 5, 4, 3, and then from 3 it skips the rating page and goes straight to
        // 1.
        int[] expected = {5, 4, 3, 1};
        for (int page : expected) {
            app.back();
            assertEquals(page, app.page());
        }

        // The flag is read at each move: with it on, 1 moves to 2 and then 3, and back from 3 now
        // stops at 2.
        AppDriver.setRating(true);
        app.broadcast(PREFIX + "NEXT_PAGE");
        app.broadcast(PREFIX + "NEXT_PAGE");
        assertEquals(3, app.page());
        app.back();
        assertEquals(2, app.page());
        app.back();
        assertEquals(1, app.page());
    }

    @Test
    public void backOnEndPagesShowsExitDialogAfterInterstitial() throws Exception {
        app = AppDriver.start();
        // Seven moves go from page 0 to 7, the thanks page.
        for (int i = 0; i < 7; i++) {
            app.broadcast(PREFIX + "NEXT_PAGE");
        }
        assertEquals(7, app.page());
        app.back();
        assertEquals(context.getString(R.string.dialog_close_message),
                message(ShadowAlertDialog.getLatestAlertDialog()));
        // Clears the recorded dialogs so that the next check can only pass on a dialog shown after
        // this point.
        ShadowAlertDialog.reset();

        // This action uses a prefix other than PREFIX and jumps straight to page 8.
        app.broadcast("org.people.search.prank_application.SHOW_WEB_VIEW");
        app.back();
        // Back on the web view page keeps it on show and asks to exit.
        assertEquals(8, app.page());
        assertEquals(context.getString(R.string.dialog_close_message),
                message(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void withNoAdToLoadPagesStillMoveOnAndBackStillAsksToExit() throws Exception {
        // With no network from the start, the test expects each step that would wait on an ad to
        // carry on anyway.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        app = AppDriver.start();
        app.broadcast(PREFIX + "NEXT_PAGE");
        app.broadcast(PREFIX + "NEXT_PAGE");
        // The rating page's next has to reach 3 even without a network.
        app.click(R.id.rating_screen_next_button);
        assertEquals(3, app.page());
        for (int i = 0; i < 4; i++) {
            app.broadcast(PREFIX + "NEXT_PAGE");
        }
        app.back();
        assertEquals(context.getString(R.string.dialog_close_message),
                message(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void thanksExitAsksFirstThenCancelStaysAndYesFinishes() throws Exception {
        app = AppDriver.start();
        for (int i = 0; i < 7; i++) {
            app.broadcast(PREFIX + "NEXT_PAGE");
        }
        // The thanks page's exit button asks before finishing.
        app.click(R.id.exit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.dialog_close_message), message(dialog));
        // Cancel only dismisses the dialog and the activity keeps running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        app.idle();
        assertFalse(dialog.isShowing());
        assertFalse(app.activity.isFinishing());

        // The interstitial set up again leads to the exit dialog once more.
        app.back();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Yes is what makes the activity finish.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.idle();
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void webViewLoadsLinkWithGeolocationAndButtonsWalkHistory() throws Exception {
        app = AppDriver.start();
        // The broadcast has to show page 8 with its next button visible.
        app.broadcast("org.people.search.prank_application.SHOW_WEB_VIEW");
        assertEquals(8, app.page());
        assertEquals(View.VISIBLE, app.activity.findViewById(R.id.web_view_next).getVisibility());
        AdvancedWebView web = app.currentPage().findViewById(R.id.webView);
        String link = context.getString(R.string.web_view_link);
        // The page loads the link from the string resource.
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // WebSettings has no getter for the geolocation flag, so the Robolectric fake settings are
        // cast to read it.
        assertTrue(((RoboWebSettings) web.getSettings()).getGeolocationEnabled());

        // The page's own navigation fills the history.
        shadowOf(web).pushEntryToHistory(link);
        // Two history entries leave room for exactly one step back and then one step forward.
        shadowOf(web).pushEntryToHistory(link + "next");
        app.activity.findViewById(R.id.web_view_back).performClick();
        // The back button calls goBack once, which opens a forward step.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(web.canGoForward());
        app.activity.findViewById(R.id.web_view_next).performClick();
        assertEquals(1, shadowOf(web).getGoForwardInvocations());
        // After one forward step the history has no forward entry left.
        assertFalse(web.canGoForward());
    }

    @Test
    public void bannersArePausedResumedAndDestroyedWithTheActivity() throws Exception {
        app = AppDriver.start();
        // Page 8 is shown so that the pages kept with views are the ones near it.
        app.broadcast("org.people.search.prank_application.SHOW_WEB_VIEW");
        List<TextView> banners = new ArrayList<>();
        for (Fragment page : app.activity.getSupportFragmentManager().getFragments()) {
            // The pager keeps only the pages within its offscreen limit with their views.
            TextView banner = page.getView() == null ? null : page.getView().findViewById(R.id.adView);
            if (banner != null) {
                banners.add(banner);
            }
        }
        // Every page but the splash and the suggested apps has a banner.
        assertEquals(7, banners.size());
        // Each banner writes its lifecycle state as its text, and all banners must follow the
        // activity through resume, pause, resume and destroy.
        assertBanners(banners, "Ad resumed");
        app.controller.pause();
        assertBanners(banners, "Ad paused");
        app.controller.resume();
        assertBanners(banners, "Ad resumed");
        app.controller.pause().stop().destroy();
        assertBanners(banners, "Ad destroyed");
    }

    /**
     * Fails on the first banner whose text differs from the expected state.
     */
    private static void assertBanners(List<TextView> banners, String state) {
        for (TextView banner : banners) {
            assertEquals(state, banner.getText().toString());
        }
    }
}
