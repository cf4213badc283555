/*
 * Builds a paged list of generated lookup results for the state and phone number in SearchState
 * and shows it in a ListView. An UPDATE_SEARCH_RESULTS broadcast drives it. At page number 0 it
 * clears the list, holds a loading dialog for about five seconds and then installs a new adapter;
 * at any other page number it appends the next page. loadResults either samples 30 cache entries,
 * gives them random names, phone changes and emails and saves them under a key built from state
 * and phone, or rebuilds that saved set. This keeps a repeated search showing the same entries.
 * pageOf advances SearchState's page number on every load.
 */
package org.weldatro.phone.reverse_phone_lookup.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.weldatro.phone.reverse_phone_lookup.R;
import org.weldatro.phone.reverse_phone_lookup.data.LookupDataCache;
import org.weldatro.phone.reverse_phone_lookup.data.SearchState;
import org.weldatro.phone.reverse_phone_lookup.fragment.adapter.SearchResultAdapter;
import org.weldatro.phone.reverse_phone_lookup.http.json.SearchResult;

public class SearchResultsFragment extends BaseAdFragment implements View.OnClickListener {

    private final String packageName = "org.weldatro.phone.reverse_phone_lookup";

    /**
     * Holds 19 entries, so random.nextInt(emailDomains.size()) picks an index from 0 to 18.
     */
    private final List<String> emailDomains = Arrays.asList("@aol.com", "@att.net", "@comcast.net", "@facebook.com", "@gmail.com",
            "@gmx.com", "@googlemail.com", "@google.com", "@hotmail.com", "@hotmail.co.uk", "@mac.com", "@me.com", "@mail.com",
            "@msn.com", "@live.com", "@sbcglobal.net", "@verizon.net", "@yahoo.com", "@yahoo.co.uk");

    private SearchResultAdapter adapter;
    private ProgressDialog loadingDialog;
    /**
     * Created with the fragment on its thread, so the delayed runnable runs on that thread's
     * looper and can touch views.
     */
    private Handler handler = new Handler();
    private Random random = new Random(System.currentTimeMillis());
    private ListView resultsList;

    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Creates the dialog on demand so the page-0 branch can show it.
            ensureLoadingDialog();
            // Page number 0 marks a fresh search; pageOf raises it after every load.
            if (SearchState.getPageNumber() == 0) {
                if (adapter != null) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    updateTotalCount();
                }
                loadingDialog.show();
                // The delay is random.nextInt(5) + 5000, which is 5000 to 5004 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A failed dismiss is only printed, so the list still gets filled.
                        try { loadingDialog.dismiss(); } catch (Exception ex) { ex.printStackTrace(); }
                        // Replaces the adapter rather than refilling it; resultsList was set by
                        // setupFooter in onResume.
                        adapter = new SearchResultAdapter(getContext(), loadResults(getContext()));
                        resultsList.setAdapter(adapter);
                        updateTotalCount();
                    }
                }, random.nextInt(5) + 5000);
            } else {
                // Needs the adapter built by an earlier page-0 load.
                adapter.addAll(loadResults(getContext()));
                adapter.notifyDataSetChanged();
                updateTotalCount();
            }
        }
    };

    private void updateTotalCount() {
        TextView totalFound = (TextView) getView().findViewById(R.id.total_count);
        // A page size of 0 shows empty text; otherwise {N} in the total_found string is replaced.
        if (SearchState.getPageSize() == 0) {
            totalFound.setText("");
        } else {
            totalFound.setText(getString(R.string.total_found).replace("{N}", remainingCountText()));
        }
    }

    // Displayed total is derived from the lengths of the search inputs
    private String remainingCountText() {
        // With state "Ohio" and phone "555 123 4567": 2000 - 4*23 = 1908, then 1908 - 12*15 =
        // 1728, whatever the list holds.
        int state = 2000 - SearchState.getState().length() * 23;
        return String.valueOf(state - SearchState.getPhoneNumber().length() * 15);
    }

    private void ensureLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getContext());
            // Drops the title bar; with setCancelable(false), back cannot close it, and only the
            // delayed runnable dismisses it.
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setMessage(getString(R.string.loading));
            loadingDialog.setCancelable(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and released in onDestroy; isFinalPage sends this same action
        // back to this fragment.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(resultReceiver,
                new IntentFilter("org.serfeo.android.prank_application.UPDATE_SEARCH_RESULTS"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A search still waiting out its delay has no page left to fill.
        handler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(resultReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        setupAdView(view);
        // Prepared at inflation so the footer's more button can show it.
        setupInterstitialAd();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setupFooter(getView());
    }

    private void setupFooter(View view) {
        resultsList = (ListView) view.findViewById(R.id.search_results);
        // onResume() can run many times, so the footer is added only once.
        if (resultsList.getFooterViewsCount() == 0) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent so that addFooterView attaches it.
            View footer = inflater.inflate(R.layout.footer_layout, null, false);
            footer.findViewById(R.id.search_results_more).setOnClickListener(this);
            resultsList.addFooterView(footer);
        }
    }

    private List<SearchResult> loadResults(Context context) {
        List<SearchResult> data;
        SharedPreferences sp = context.getSharedPreferences("org.weldatro.phone.reverse_phone_lookup", Context.MODE_PRIVATE);
        // An empty default set means nothing is saved yet for this state and phone.
        Set<String> savedPeople = sp.getStringSet(storageKey(), new HashSet<String>());
        if (savedPeople.size() == 0) {
            List<SearchResult> rawData = LookupDataCache.getResultsForState(SearchState.getState());
            // randomSample needs at least 30 entries for the state.
            data = randomSample(rawData, 30);

            fillFakeDetails(data);
            // Saves all 30 before paging, so later loads rebuild the whole sample, not just this
            // page.
            saveResults(data, sp);
            SearchState.setPageSize(data.size());
            data = pageOf(data);
        } else {
            data = parseSavedResults(savedPeople);
            SearchState.setPageSize(data.size());
            // A HashSet has no defined order, so sorting by id restores the same order
            // randomSample gave the first load.
            Collections.sort(data, new Comparator<SearchResult>() {
                @Override
                public int compare(SearchResult lhs, SearchResult rhs) {
                    return lhs.getId() - rhs.getId();
                }
            });
            data = pageOf(data);
        }
        return data;
    }

    /**
     * Uses the page number as a start index and advances it by 2 even when nothing is left. With 5
     * items, starts 0, 2 and 4 give [0,2), [2,4) and [4,5), and start 6 gives an empty list.
     */
    private List<SearchResult> pageOf(List<SearchResult> dataSource) {
        int start = SearchState.getPageNumber();
        int pageSize = 2;
        SearchState.setPageNumber(SearchState.getPageNumber() + pageSize);
        if ((start < dataSource.size()) && (start + pageSize <= dataSource.size())) {
            return dataSource.subList(start, start + pageSize);
        } else if ((start < dataSource.size()) && (start + pageSize > dataSource.size())) {
            return dataSource.subList(start, dataSource.size());
        } else {
            return new LinkedList<>();
        }
    }

    private List<SearchResult> parseSavedResults(Set<String> savedResults) {
        List<SearchResult> baseData = LookupDataCache.getResultsForState(SearchState.getState());
        List<SearchResult> data = new LinkedList<>();
        for (String savedResult : savedResults) {
            // Each string has the form id__email__name__phone, as written by saveResults.
            String[] components = savedResult.split("__");
            int id = Integer.parseInt(components[0]);
            String email = components[1];
            String name = components[2];
            String phone = components[3];
            // Overwrites the matching cache entries' fields; an id with no match in the cache adds
            // nothing.
            for (SearchResult result: baseData) {
                if (result.getId() == id) {
                    result.setEmail(email);
                    result.setName(name);
                    result.setPhone(phone);
                    data.add(result);
                }
            }
        }
        return data;
    }

    private void saveResults(List<SearchResult> results, SharedPreferences sp) {
        SharedPreferences.Editor edit = sp.edit();
        Set<String> stringResult = new HashSet<>();
        for (SearchResult result : results) {
            // The field order and the "__" separator must stay in step with parseSavedResults.
            stringResult.add(String.valueOf(result.getId()) + "__" + result.getEmail() + "__" + result.getName() + "__" + result.getPhone());
        }
        edit.putStringSet(storageKey(), stringResult);
        // commit writes synchronously, so the set is stored before loadResults returns.
        edit.commit();
    }

    private void fillFakeDetails(List<SearchResult> results) {
        for (SearchResult result : results) {
            result.setName(LookupDataCache.randomName());
            // Passes the entry's list position from indexOf to addToPhone.
            result.addToPhone(results.indexOf(result));

            // The rolls cover nameStyle 0-4, domain 0-18, prefix 0-14, year 0-1, title 0-14 and
            // trim 0-1.
            result.setEmail(buildEmail(result.getName(), random.nextInt(5), random.nextInt(emailDomains.size()), random.nextInt(15), random.nextInt(2), random.nextInt(15), random.nextInt(2)));
        }
    }

    /**
     * Joins prefix, styled name, title, year and domain. For "John Smith" with style 1, trim 0,
     * prefix roll 0, title roll 1 and year roll 0, the result is "mrJohn.Smithboss" plus
     * emailDomains.get(domainIndex).
     */
    private String buildEmail(String name, int nameStyle, int domainIndex, int prefixRoll, int yearRoll, int titleRoll, int trimAtTheEnd) {
        String nameCombination = applyNameStyle(nameStyle, trimAtTheEnd, name);
        String prefix = prefixFor(prefixRoll);
        String additionalPart = titleFor(titleRoll);
        // A yearRoll of 1, half the time, appends a year from 1970 to 1999.
        String appendix = (yearRoll > 0) ? String.valueOf(random.nextInt(30) + 1970) : "";
        return (prefix + nameCombination + additionalPart + appendix + emailDomains.get(domainIndex));
    }

    private String titleFor(int titleRoll) {
        // Roll 0 gives work, 1 gives boss, 2 or 3 give god, and 11 of the 15 rolls give nothing.
        return (titleRoll == 0) ? "work" : ((titleRoll == 1) ? "boss" : ((titleRoll == 2 || titleRoll == 3) ? "god" : ""));
    }

    private String prefixFor(int prefixRoll) {
        // Only rolls 0 and 1 give a prefix; 13 of 15 give nothing.
        return (prefixRoll == 0) ? "mr" : ((prefixRoll == 1) ? "mc" : "");
    }

    /**
     * Styles 0 and 1 join words with "_" or "." and style 2 joins them directly. Styles 3 and 4
     * reverse the word order first. A trim roll above 0 drops the last word: "John Smith" with
     * style 3 and trim 1 becomes "Smith_John", then "Smith".
     */
    private String applyNameStyle(int nameStyle, int trimAtTheEnd, String name) {
        String nameCombination;

        if (nameStyle == 0) {
            nameCombination = name.trim().replaceAll(" ", "_");
            if (trimAtTheEnd > 0) {
                int cutPosition = nameCombination.lastIndexOf("_");
                // cutPosition > 0 leaves a one-word name whole instead of cutting it to empty.
                if (cutPosition > 0) {
                    nameCombination = nameCombination.substring(0, cutPosition);
                }
            }
        } else if (nameStyle == 1) {
            nameCombination = name.trim().replace(" ", ".");
            if (trimAtTheEnd > 0) {
                int cutPosition = nameCombination.lastIndexOf(".");
                if (cutPosition > 0) {
                    nameCombination = nameCombination.substring(0, cutPosition);
                }
            }
        } else if (nameStyle == 2) {
            // Style 2 trims on the raw name, before the spaces are removed.
            if (trimAtTheEnd > 0) {
                int cutPosition = name.lastIndexOf(" ");
                if (cutPosition > 0) {
                    name = name.substring(0, cutPosition);
                }
            }
            nameCombination = name.trim().replaceAll(" ", "");
        } else if (nameStyle == 3) {
            String[] nameParts = name.split(" ");
            String reverseName = "";
            for (String part : nameParts) {
                // Prepending each word reverses the order and leaves a trailing space, which trim
                // removes.
                reverseName = part + " " + reverseName;
            }
            nameCombination = reverseName.trim().replaceAll(" ", "_");
            if (trimAtTheEnd > 0) {
                int cutPosition = nameCombination.lastIndexOf("_");
                if (cutPosition > 0) {
                    nameCombination = nameCombination.substring(0, cutPosition);
                }
            }
        } else {
            String[] nameParts = name.split(" ");
            String reverseName = "";
            for (String part : nameParts) {
                reverseName = part + " " + reverseName;
            }
            nameCombination = reverseName.trim().replaceAll(" ", ".");
            if (trimAtTheEnd > 0) {
                int cutPosition = nameCombination.lastIndexOf(".");
                if (cutPosition > 0) {
                    nameCombination = nameCombination.substring(0, cutPosition);
                }
            }
        }
        return nameCombination;
    }


    private static List<SearchResult> randomSample(List<SearchResult> base, int count) {
        List<SearchResult> copy = new ArrayList<>(base);
        Collections.shuffle(copy);
        // count must not exceed base.size(), or subList throws; the result is a view of the
        // shuffled copy.
        List<SearchResult> result = copy.subList(0, count);
        Collections.sort(result, new Comparator<SearchResult>() {
            @Override
            public int compare(SearchResult lhs, SearchResult rhs) {
                return lhs.getId() - rhs.getId();
            }
        });
        return result;
    }

    private String storageKey() {
        // State "New York" with phone "555 1234" gives the key "NewYork__555_1234".
        String state = SearchState.getState().replaceAll(" ", "");
        String phoneNumber = SearchState.getPhoneNumber().replaceAll(" ", "_").replace("'", "");
        return (state + "__" + phoneNumber);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case (R.id.search_results_more):
                showInterstitialAd();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isFinalPage() {
        // The broadcast returns to resultReceiver here; with a nonzero page number, it appends the
        // next page.
        sendUpdateBroadcast();
        return true;
    }

    private void sendUpdateBroadcast() {
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("org.serfeo.android.prank_application.UPDATE_SEARCH_RESULTS"));
    }

}
