/*
 * Shows a web page in an AdvancedWebView below an ad view, with back and next buttons that step
 * through the page's history. Setup runs in onResume rather than onCreateView because it uses
 * getView(). Each resume therefore binds the buttons again, applies the settings again and loads
 * the start link again.
 */
package org.weldatro.phone.reverse_phone_lookup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import org.weldatro.phone.reverse_phone_lookup.R;
import org.weldatro.phone.reverse_phone_lookup.custom.AdvancedWebView;

public class WebViewFragment extends BaseAdFragment implements View.OnClickListener {
    /**
     * Assigned in setupWebView during onResume, and onClick uses it, so the buttons need that to
     * have run.
     */
    private AdvancedWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_webview, container, false);
        setupAdView(root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        setupNavigation(getView());
    }

    private void setupNavigation(View root) {
        // These buttons are found through getActivity() rather than this fragment's root, so their
        // ids must exist in that hierarchy.
        getActivity().findViewById(R.id.web_view_back).setOnClickListener(this);
        getActivity().findViewById(R.id.web_view_next).setOnClickListener(this);
        setupWebView(root);
    }

    private void setupWebView(View root) {
        webView = (AdvancedWebView) root.findViewById(R.id.webView);
        webView.requestFocus();
        // Turns on JavaScript, app cache, databases, DOM storage, geolocation and plugins, and
        // hides the zoom controls.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setGeolocationEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // The start link comes from a string resource and is loaded on every resume.
        webView.loadUrl(getString(R.string.web_view_link));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.web_view_back:
                // With no history in that direction, a tap does nothing.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.web_view_next:
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;
        }
    }
}
