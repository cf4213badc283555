/*
 * Robolectric tests of the phone lookup flow: the entry page (3) with its state suggestions and
 * input checks, the results page (4) that fills after a delayed loading dialog and grows two rows
 * at a time, and the map details page (5). The tests read static SearchState and LookupDataCache
 * directly to check what each page stored or loaded. results advances the main looper's clock by 6
 * s, so the delayed rows appear. One test stops the app while a search is still waiting, and the
 * run must end without failing.
 */
package org.weldatro.phone.reverse_phone_lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.weldatro.phone.reverse_phone_lookup.AppDriver.PREFIX;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.weldatro.phone.reverse_phone_lookup.data.LookupDataCache;
import org.weldatro.phone.reverse_phone_lookup.data.SearchState;
import org.weldatro.phone.reverse_phone_lookup.fragment.MapDetailsFragment;
import org.weldatro.phone.reverse_phone_lookup.http.json.SearchResult;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private AppDriver app;

    @After
    public void tearDown() {
        // Every test here assigns app before it ends.
        app.stop();
    }

    /** Starts the app and goes on to the search entry page. */
    private void toSearchEntry() throws Exception {
        // Three broadcasts go from page 0 to 3.
        app = AppDriver.start();
        for (int i = 0; i < 3; i++) {
            app.broadcast(PREFIX + "NEXT_PAGE");
        }
        // The entry page's suggestions and its state check need the four states, which load in the
        // background.
        app.waitFor(() -> LookupDataCache.getStates().size() == 4);
    }

    private void enter(String phone, String state) {
        ((TextView) app.currentPage().findViewById(R.id.phone)).setText(phone);
        ((TextView) app.currentPage().findViewById(R.id.state)).setText(state);
        // The click goes to the page on show, so enter only works while the entry page is current.
        app.click(R.id.next);
    }

    private String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The rows shown once the loading dialog's delay has passed. */
    private ListAdapter results() {
        // Six seconds of the clock let the loading dialog's delayed step run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        ListView list = app.currentPage().findViewById(R.id.search_results);
        // The list carries a footer, so its adapter wraps the one that holds the SearchResult
        // rows.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private List<String> people(ListAdapter rows) {
        List<String> people = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            SearchResult person = (SearchResult) rows.getItem(i);
            // Joining the fields with '|' lets rows be compared as plain strings and split again
            // with "\\|".
            people.add(person.getName() + "|" + person.getPhone() + "|" + person.getEmail() + "|" + person.getAddress());
        }
        return people;
    }

    @Test
    public void entrySuggestsStatesAndChecksPhoneAndState() throws Exception {
        toSearchEntry();
        // The page reads the states each time it resumes.
        app.controller.pause().resume();
        AutoCompleteTextView state = app.currentPage().findViewById(R.id.state);
        Set<String> suggested = new HashSet<>();
        for (int i = 0; i < state.getAdapter().getCount(); i++) {
            suggested.add((String) state.getAdapter().getItem(i));
        }
        // A set is used, so the order of the suggestions does not matter.
        assertEquals(Set.of("Ohio", "Texas", "California", "New York"), suggested);

        // "555-123" has only six digits, so the phone check fails first.
        enter("555-123", "Ohio");
        assertEquals(context.getString(R.string.dialog_wrong_phone_message), dialogMessage());
        // "Ohi" is not one of the four states, so the state check fails even with a valid phone.
        enter("555-1234", "Ohi");
        assertEquals(context.getString(R.string.dialog_wrong_state_message), dialogMessage());
        // Neither failure moves the pager.
        assertEquals(3, app.page());

        ((TextView) app.currentPage().findViewById(R.id.phone)).setText("555-9876");
        state.setText("Texas");
        // Done on the state field submits like the next button.
        state.onEditorAction(EditorInfo.IME_ACTION_DONE);
        app.idle();
        // The stored number has the dash removed: "555-9876" becomes "5559876".
        assertEquals("5559876", SearchState.getPhoneNumber());
        assertEquals("Texas", SearchState.getState());
        assertEquals(4, app.page());
    }

    @Test
    public void resultsShowTwoPeopleAtATimeAndStayTheSameForTheSameSearch() throws Exception {
        toSearchEntry();
        enter("555-1234", "Ohio");
        assertEquals(4, app.page());
        // The loading dialog shows at once and is gone once results has advanced the clock.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        ListAdapter rows = results();
        assertFalse(loading.isShowing());

        List<String> names = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("names")))) {
            reader.lines().forEach(names::add);
        }
        List<String> first = people(rows);
        assertEquals(2, first.size());
        for (int i = 0; i < 2; i++) {
            String[] person = first.get(i).split("\\|");
            assertTrue(names.contains(person[0]));
            // Each row's phone is the entered number plus its row index: 5551234 and then 5551235.
            assertEquals("555" + (1234 + i), person[1]);
            assertTrue(person[2].matches("[a-z]*[A-Za-z._]+[a-z]*(19[7-9][0-9])?@[a-z.]+\\.[a-z.]+"));
            // The addresses must be in an Ohio city, which matches the entered state.
            assertTrue(person[3].matches("\\d+ [A-Za-z ]+, (Columbus|Cleveland|Cincinnati), OH \\d{5}"));
        }
        TextView total = app.currentPage().findViewById(R.id.total_count);
        // The total expected is 2000 − 92 − 105 = 1803.
        assertEquals("Total found: " + (2000 - 23 * 4 - 15 * 7), total.getText().toString());

        ListView list = app.currentPage().findViewById(R.id.search_results);
        // The more footer adds two rows and keeps the first two as they were.
        list.findViewById(R.id.search_results_more).performClick();
        app.idle();
        List<String> four = people(rows);
        assertEquals(4, four.size());
        assertEquals(first, four.subList(0, 2));
        // The fourth row gets 1234 + 3, which gives 5551237.
        assertTrue(four.get(3).contains("|5551237|"));

        // The same search again: the same people, from the first page.
        app.back();
        enter("555-1234", "Ohio");
        // Repeating a search must give the same people starting from the first rows, not the rows
        // after those already shown.
        assertEquals(first, people(results()));

        // The last four digits stay four: 9999 and the second row's 1 give 0000.
        app.back();
        enter("555-9999", "Ohio");
        assertEquals("5550000", ((SearchResult) results().getItem(1)).getPhone());
    }

    @Test
    public void searchStillWaitingWhenTheActivityGoesIsDropped() throws Exception {
        toSearchEntry();
        enter("555-1234", "Ohio");
        // The activity is gone before the 6 s delay runs out.
        app.stop();
        // Running the delayed step after the stop must not throw; the test has no assert beyond
        // that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    @Test
    public void detailedReportShowsThePersonOnTheMap() throws Exception {
        toSearchEntry();
        enter("555-1234", "Ohio");
        ListAdapter rows = results();
        ListView list = app.currentPage().findViewById(R.id.search_results);
        SearchResult person = (SearchResult) rows.getItem(1);
        // Clicking the report button of row 1 must select that row's person and open page 5.
        rows.getView(1, null, list).findViewById(R.id.detailed_report).performClick();
        app.idle();
        assertEquals(person, SearchState.getSelectedResult());
        assertEquals(5, app.page());

        View page = app.currentPage();
        assertEquals(person.getPhone(), ((TextView) page.findViewById(R.id.phone_value)).getText().toString());
        assertEquals(person.getEmail(), ((TextView) page.findViewById(R.id.email_value)).getText().toString());
        // For an address such as "12 Elm St, Columbus, OH 43215", parts[1] and parts[2] give "
        // Columbus" and " OH 43215", which make the geocoder's query.
        String[] parts = person.getAddress().split(",");
        Address place = new Geocoder(context).getFromLocationName(parts[1] + ", " + parts[2], 1).get(0);
        // The stored coordinates must lie within 0.005 degrees of the geocoder's first match.
        assertEquals(place.getLatitude(), SearchState.getLatitude(), 0.005);
        assertEquals(place.getLongitude(), SearchState.getLongitude(), 0.005);
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) page.findViewById(R.id.mapView)).getMapAsync(googleMap -> map[0] = googleMap);
        assertEquals(1, map[0].markers.size());
        Marker marker = map[0].markers.get(0);
        assertEquals(person.getName(), marker.title);
        assertEquals(SearchState.getLatitude(), marker.position.latitude, 1e-6);
        assertEquals(SearchState.getLongitude(), marker.position.longitude, 1e-6);
        // One marker titled with the person's name, at zoom 12 and centred on the marker.
        assertEquals(12f, map[0].getCameraPosition().zoom, 0);
        assertEquals(marker.position, map[0].getCameraPosition().target);

        app.click(R.id.map_info);
        Intent info = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, info.getAction());
        assertEquals(Uri.parse(context.getString(R.string.map_details_click_url)), info.getData());
        // The report button on the map page leads to page 6.
        app.click(R.id.get_detailed_report);
        assertEquals(6, app.page());
    }

    @Test
    public void placeTheGeocoderCannotFindKeepsTheLastCoordinates() throws Exception {
        app = AppDriver.start();
        // The geocoder finds no place for this address.
        SearchResult person = new SearchResult(1, "1 Main St, Nowhere, ZZ 00000", "5551234");
        person.setName("Pat Doe");
        SearchState.setSelectedResult(person);
        // Coordinates are set first, so the test can tell they were kept.
        SearchState.setLatitude(10f);
        SearchState.setLongitude(20f);
        // The broadcast updates the map details page even though the pager is not on it.
        app.broadcast(PREFIX + "UPDATE_MAP_POSITION");

        assertEquals(10f, SearchState.getLatitude(), 0);
        assertEquals(20f, SearchState.getLongitude(), 0);
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) app.fragment(MapDetailsFragment.class).getView().findViewById(R.id.mapView))
                .getMapAsync(googleMap -> map[0] = googleMap);
        assertEquals(10, map[0].markers.get(0).position.latitude, 1e-6);
    }
}
