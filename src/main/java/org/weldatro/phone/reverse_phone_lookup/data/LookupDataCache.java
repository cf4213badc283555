/*
 * Loads two text assets once per process on a background thread into static state. Lines of
 * "addresses" are grouped under state header lines into SearchResult lists, and lines of "names"
 * go into a list; the pages then read both through static getters. The loaded flag is set before
 * the work starts, so later initialize calls do nothing even while loading. Getters called before
 * loading ends see partial or empty data, and the loader and readers share no lock.
 */
package org.weldatro.phone.reverse_phone_lookup.data;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.weldatro.phone.reverse_phone_lookup.http.json.SearchResult;

public class LookupDataCache {
    private static boolean loaded = false;
    private static Map<String, List<SearchResult>> resultsByState = new HashMap<>();
    private static List<String> names = new LinkedList<>();

    /**
     * Seeded from the clock, so each launch picks names in a different order.
     */
    private static Random random = new Random(System.currentTimeMillis());

    public static void initialize(final Context context) {
        if (!loaded) {
            loaded = true;
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    loadAddresses(context);
                    loadNames(context);
                }
            });
        }
    }

    private static void loadNames(final Context context) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open("names")));
            String line = reader.readLine();
            while (line != null) {
                // Blank lines are skipped, and the kept names are trimmed.
                if (line.trim().length() > 0) {
                    names.add(line.trim());
                }

                line = reader.readLine();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void loadAddresses(final Context context) {
        BufferedReader reader = null;
        try {
            // Counts every line, headers included, starting at 1, so each result's id is its
            // 1-based line number in the file.
            int index = 0;
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open("addresses")));
            String line = reader.readLine();
            String state = null;
            while (line != null) {
                index++;

                // split("-")[1] takes the text between the first two dashes, e.g. "-Ohio-" gives
                // ["", "Ohio"] and so "Ohio". A repeated header replaces that state's list.
                if (line.startsWith("-")) {
                    state = line.split("-")[1];
                    resultsByState.put(state, new LinkedList<SearchResult>());
                } else {
                    // Keeps the text before the last comma, e.g. "12 Main St, Springfield, 55"
                    // gives "12 Main St, Springfield". A line with no comma makes substring throw,
                    // which ends the whole load.
                    String address = line.substring(0, line.lastIndexOf(',')).trim();
                    SearchResult result = new SearchResult(index, address, null);

                    // An address line before any header looks up a null state and throws, ending
                    // the load.
                    resultsByState.get(state).add(result);
                }

                line = reader.readLine();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns a new list, in HashMap order, so callers may change it without touching the cache.
     */
    public static List<String> getStates() {
        List<String> states = new LinkedList<>();

        states.addAll(resultsByState.keySet());

        return states;
    }

    /**
     * Returns null for a state that was never loaded.
     */
    public static List<SearchResult> getResultsForState(String state) {
        return resultsByState.get(state);
    }

    public static String randomName() {
        // Throws if no names have loaded yet, since nextInt(0) rejects a zero bound.
        return names.get(random.nextInt(names.size()));
    }
}
