/*
 * Shows a list of suggested apps that it downloads as JSON on a background task, and falls back to
 * a bundled settings.json asset when the download or parse gives nothing. The same JSON carries
 * two settings: a container flag kept in showWebView and a rating flag written to shared
 * preferences. Tapping a row opens that app's link with an ACTION_VIEW intent. It finds the app
 * through the SuggestedApplication that the adapter stored as the row's tag. The next button only
 * shows an interstitial ad, and isFinalPage broadcasts a web-view or a next-page action depending
 * on showWebView.
 */
package org.weldatro.phone.reverse_phone_lookup.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import org.weldatro.phone.reverse_phone_lookup.R;
import org.weldatro.phone.reverse_phone_lookup.fragment.adapter.SuggestedApplicationAdapter;
import org.weldatro.phone.reverse_phone_lookup.http.json.JsonContent;
import org.weldatro.phone.reverse_phone_lookup.http.json.SuggestedApplication;

public class SuggestedApplicationsFragment extends BaseAdFragment implements View.OnClickListener {
    /**
     * Set in onCreateView, but it gets its adapter only when the background load delivers, so the
     * list is empty until then.
     */
    private ListView listView;
    /**
     * Stays false until applySettings runs with non-null content, and it picks which broadcast
     * isFinalPage sends.
     */
    private boolean showWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_suggested_applications, container, false);
        setupInterstitialAd();

        listView = (ListView) root.findViewById(R.id.list_of_apps);
        // The load is asynchronous, so deliverContent sets the adapter later, after this method
        // has returned.
        loadSuggestedApplications();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on SuggestedApplicationAdapter.getView storing each row's item as the
                // view tag.
                SuggestedApplication suggestedApp = (SuggestedApplication) view.getTag();
                try {
                    // Any exception here is turned into a short toast instead of escaping the
                    // click, for example a bad link or no activity that can handle it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(suggestedApp.getAppLink())));
                } catch (Exception e) {
                    Toast.makeText(SuggestedApplicationsFragment.this.getContext(), "Error has been occurred", Toast.LENGTH_SHORT).show();
                }
            }
        });
        root.findViewById(R.id.suggested_app_next).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.suggested_app_next:
                // This only shows the interstitial and does not move the page itself.
                showInterstitialAd();
                break;
        }
    }

    @Override
    protected boolean isFinalPage() {
        // Example: with container true in the loaded JSON, SHOW_WEB_VIEW is sent. With false, or
        // before any settings load, NEXT_PAGE is sent. The result is true either way.
        if (showWebView) {
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("org.people.search.prank_application.SHOW_WEB_VIEW"));
        } else {
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("org.serfeo.android.prank_application.NEXT_PAGE"));
        }
        return true;
    }

    private void loadSuggestedApplications() {
        new AsyncTask<Void, Void, JsonContent>() {

            @Override
            protected JsonContent doInBackground(Void... params) {
                return fetchContent(params);
            }

            @Override
            protected void onPostExecute(JsonContent jsonContent) {
                deliverContent(jsonContent);
            }

            // Reads the whole response line by line into one string, dropping line breaks, which
            // JSON ignores, and maps it to JsonContent. Any exception is printed and the method
            // returns null, which makes deliverContent use the asset list.
            protected JsonContent fetchContent(Void... params) {
                JsonContent jsonContent = null;
                try {
                    HttpURLConnection urlConnection = (HttpURLConnection) new URL(getString(R.string.suggested_applications_link)).openConnection();
                    // 60000 ms, one minute, limits only the connection attempt.
                    urlConnection.setConnectTimeout(60000);
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder builder = new StringBuilder();
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        builder.append(line);
                    }
                    bufferedReader.close();
                    ObjectMapper objectMapper = new ObjectMapper();
                    jsonContent = objectMapper.readValue(builder.toString(), JsonContent.class);
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
                return jsonContent;
            }

            protected void deliverContent(JsonContent jsonContent) {
                super.onPostExecute(jsonContent);
                // The page may have left its activity while the list was loading.
                if (getContext() == null) {
                    return;
                }
                // Remote settings are applied first. A null result is ignored here, and the asset
                // path below applies the bundled settings instead.
                SuggestedApplicationsFragment.this.applySettings(jsonContent);
                // Fall back to the bundled settings when the remote list could not be loaded
                listView.setAdapter(new SuggestedApplicationAdapter(getContext(), jsonContent == null ? readApplicationsFromAssets() : jsonContent.getApps()));
            }
        }.execute();
    }

    /**
     * Parses assets/settings.json, applies its settings and returns its apps. On any exception it
     * returns the empty list it started with, so the adapter gets no rows rather than failing.
     */
    private List<SuggestedApplication> readApplicationsFromAssets() {
        InputStream inputStream = null;
        List<SuggestedApplication> result = new LinkedList<SuggestedApplication>();
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            inputStream = getContext().getAssets().open("settings.json");
            JsonContent jsonContent = objectMapper.readValue(inputStream, JsonContent.class);
            applySettings(jsonContent);
            result = jsonContent.getApps();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is null when open failed, so only an opened stream is closed, and a
            // failed close is only logged.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Null content changes nothing. Otherwise container goes to showWebView and rating is stored
     * as a boolean in private preferences, with commit writing synchronously. It needs an attached
     * context.
     */
    private void applySettings(JsonContent jsonContent) {
        if (jsonContent != null) {
            showWebView = jsonContent.getContainer();
            getContext().getSharedPreferences("org.serfeo.android.prank_application.PREFERENCES", Context.MODE_PRIVATE).
                    edit().putBoolean("org.serfeo.android.prank_application.PREFERENCES_RATING", jsonContent.getRating()).commit();
        }
    }
}
