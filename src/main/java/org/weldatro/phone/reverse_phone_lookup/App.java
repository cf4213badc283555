package org.weldatro.phone.reverse_phone_lookup;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        FacebookSdk.sdkInitialize(getApplicationContext());

        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

        // analytics and GoogleAnalytics.getInstance(this) are the same shared instance, so both
        // calls configure one object.
        GoogleAnalytics.getInstance(this).setLocalDispatchPeriod(15);
        analytics.newTracker(getString(R.string.google_analytics)).a(true);
    }
}
