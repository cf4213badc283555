/*
 * Robolectric tests of the app's two network services: the suggested apps feed and the e-mail
 * subscription. The feed tests check the list rows, the thumbnails loaded later, the links the
 * rows open, the fallback to the bundled settings, and the rating flag that the settings store in
 * the preferences. The subscription tests drive SubscribeEmailTask through page 6 and check what
 * the stub server recorded and which page follows. Two tests hold the background work on a
 * PausedExecutorService until the activity is destroyed, and each passes when that late result
 * runs without failing.
 */
package org.weldatro.phone.reverse_phone_lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.weldatro.phone.reverse_phone_lookup.AppDriver.PREFIX;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import host.Launcher;
import host.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private AppDriver app;
    private StubServer server;

    @After
    public void tearDown() {
        // app stays null in the test that launches through Launcher directly.
        if (app != null) {
            app.stop();
        }
        if (server != null) {
            server.stop();
        }
    }

    private boolean rating() {
        // Reads the preference that AppDriver.setRating writes, and gives false when it is absent.
        return context.getSharedPreferences(PREFIX + "PREFERENCES", Context.MODE_PRIVATE)
                .getBoolean(PREFIX + "PREFERENCES_RATING", false);
    }

    private ListView suggestedApps() {
        // Start moves to page 1, so the list returned is the one on show.
        app.click(R.id.start);
        return app.currentPage().findViewById(R.id.list_of_apps);
    }

    @Test
    public void suggestedAppsComeFromTheFeedWithThumbnailsAndOpenTheirLinks() throws Exception {
        server = StubServer.forApp(context);
        app = AppDriver.start();
        ListView list = suggestedApps();
        ListAdapter apps = list.getAdapter();
        // The feed lists three apps, and its settings leave the stored rating flag off.
        assertEquals(3, apps.getCount());
        assertFalse(rating());
        View row = apps.getView(0, null, list);
        assertEquals("Spam Call Blocker", ((TextView) row.findViewById(R.id.text)).getText().toString());
        assertEquals("Stops known spam numbers from ringing.",
                ((TextView) row.findViewById(R.id.description)).getText().toString());
        ImageView thumbnail = row.findViewById(R.id.thumbnail);
        // The loader hands results on in batches, after a delay on the clock.
        app.waitFor(() -> {
            // Each poll also advances the clock 100 ms, so the delayed batches are delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return thumbnail.getDrawable() != null;
        });

        list.performItemClick(row, 0, 0);
        Intent open = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("market://details?id=org.weldatro.phone.spam_call_blocker"), open.getData());

        // No app on this device opens the link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.performItemClick(row, 0, 0);
        assertEquals("Error has been occurred", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void suggestedAppsLoadedAfterTheActivityIsGoneAreDropped() throws Exception {
        PausedExecutorService background = new PausedExecutorService();
        // The executor is overridden before launch, so the feed load stays held until runAll.
        ShadowPausedAsyncTask.overrideExecutor(background);
        Launcher.launch().pause().stop().destroy();
        // The feed result arrives after destroy, and delivering it must not throw.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void suggestedAppsFallBackToTheBundledSettingsWhenTheFeedIsDown() throws Exception {
        app = AppDriver.start();
        ListAdapter apps = suggestedApps().getAdapter();
        // With no server, the bundled settings give two apps and turn the rating flag on.
        assertEquals(2, apps.getCount());
        assertEquals("Caller Name Finder", ((TextView) apps.getView(0, null, null).findViewById(R.id.text)).getText().toString());
        assertTrue(rating());
    }

    /** Starts the app and goes on to the subscription page. */
    private EditText toSubscribe() throws Exception {
        server = StubServer.forApp(context);
        app = AppDriver.start();
        // Broadcasts are sent until the subscription page, 6, is on show.
        while (app.page() < 6) {
            app.broadcast(PREFIX + "NEXT_PAGE");
        }
        return app.currentPage().findViewById(R.id.email);
    }

    @Test
    public void subscribeSendsTheAddressAndGoesOnToThanks() throws Exception {
        EditText email = toSubscribe();
        View page = app.currentPage();
        email.setText("reader@example.com");
        page.findViewById(R.id.send_email).performClick();
        // While the request runs, the page shows its progress view in place of the button.
        assertEquals(View.VISIBLE, page.findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.send_email).getVisibility());
        // A successful answer moves on to the thanks page.
        app.waitFor(() -> app.page() == 7);
        // The address must be recorded under the list id from the resources.
        assertTrue(server.subscribers(context.getString(R.string.campaign_monitor_list_id)).contains("reader@example.com"));
    }

    @Test
    public void subscribeAnsweredAfterTheActivityIsGoneIsDropped() throws Exception {
        EditText email = toSubscribe();
        PausedExecutorService background = new PausedExecutorService();
        // The executor is overridden only after the pager reaches page 6, so it holds just the
        // subscription request.
        ShadowPausedAsyncTask.overrideExecutor(background);
        email.setText("reader@example.com");
        app.currentPage().findViewById(R.id.send_email).performClick();
        // The activity is destroyed before the request runs, and handing its result back must not
        // throw.
        app.stop();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusedAddressShowsDialogAndBringsTheButtonBack() throws Exception {
        EditText email = toSubscribe();
        email.setText("not an address");
        // Done on the e-mail field sends the address like the button does.
        email.onEditorAction(EditorInfo.IME_ACTION_DONE);
        String refused = context.getString(R.string.wrong_email);
        app.waitFor(() -> refused.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The button stays hidden while the dialog is open.
        assertEquals(View.GONE, app.currentPage().findViewById(R.id.send_email).getVisibility());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.idle();
        // Only the dialog's OK brings the button back and hides the progress view.
        assertEquals(View.VISIBLE, app.currentPage().findViewById(R.id.send_email).getVisibility());
        assertEquals(View.GONE, app.currentPage().findViewById(R.id.loading).getVisibility());
        assertEquals(6, app.page());
        // A refused address leaves no subscriber on the list and keeps the pager on page 6.
        assertTrue(server.subscribers(context.getString(R.string.campaign_monitor_list_id)).isEmpty());
    }
}
