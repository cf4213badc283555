/*
 * Start screen: the start button shows the interstitial from BaseAdFragment when the device has or
 * is getting a network connection. Otherwise it shows an alert dialog that the user can close.
 */
package org.weldatro.phone.reverse_phone_lookup.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.weldatro.phone.reverse_phone_lookup.R;

public class SplashFragment extends BaseAdFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        view.findViewById(R.id.start).setOnClickListener(this);
        // Prepared at inflation so the first tap on start can show it.
        setupInterstitialAd();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case (R.id.start):
                // The connectivity check decides between the ad and the alert.
                if (isOnline()) {
                    showInterstitialAd();
                } else {
                    showNoInternetDialog();
                }
                break;
            default:
                break;
        }
    }

    private void showNoInternetDialog() {
        AlertDialog.Builder internetAlert = new AlertDialog.Builder(getContext());
        // setCancelable(true) lets the back key close the alert as well as the OK button.
        internetAlert.setTitle(getString(R.string.app_name))
                .setMessage(getString(R.string.internet_connection_error_message))
                .setCancelable(true)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = internetAlert.create();
        alert.show();
    }

    /**
     * A null network info, meaning no active network, counts as offline. A network that is still
     * connecting counts as online.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }
}
