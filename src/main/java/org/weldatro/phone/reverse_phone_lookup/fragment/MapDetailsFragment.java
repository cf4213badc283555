/*
 * Shows the phone and email of the result selected in SearchState and puts a marker for its
 * address on a Google map. A local broadcast drives the work. The receiver registered in onCreate
 * fills the two text fields, geocodes the address into SearchState's latitude and longitude, and
 * then asks the MapView for its map so setupMap can place the marker. SearchState is the shared
 * store: geocodeLocation writes the coordinates there and setupMap reads them back. The broadcast
 * must arrive after onCreateView, because the receiver searches the inflated layout and uses the
 * MapView it created.
 */
package org.weldatro.phone.reverse_phone_lookup.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;
import java.util.Random;

import org.weldatro.phone.reverse_phone_lookup.R;
import org.weldatro.phone.reverse_phone_lookup.data.SearchState;
import org.weldatro.phone.reverse_phone_lookup.http.json.SearchResult;

public class MapDetailsFragment extends BaseAdFragment implements View.OnClickListener {

    /**
     * Static and seeded from the clock, so every instance of this fragment draws from one
     * generator.
     */
    private static Random random = new Random(System.currentTimeMillis());
    private MapView mapView;

    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no selected result the broadcast is ignored. The order matters: geocodeLocation
            // runs synchronously here, so SearchState already holds the new coordinates when the
            // map callback later reads them.
            if (SearchState.getSelectedResult() != null) {
                showContactDetails();
                geocodeLocation();

                mapView.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        setupMap(googleMap);
                    }
                });
            }
        }
    };

    private void showContactDetails() {
        SearchResult selectedResult = SearchState.getSelectedResult();
        // Searches the layout inflated in onCreateView, so it needs that view to exist when the
        // broadcast arrives.
        TextView phone = (TextView) getView().findViewById(R.id.phone_value);
        phone.setText(selectedResult.getPhone());

        TextView email = (TextView) getView().findViewById(R.id.email_value);
        email.setText(selectedResult.getEmail());
    }

    private void setupMap(GoogleMap googleMap) {
        // Clearing first means repeated broadcasts leave one marker on the map, not a growing
        // pile.
        googleMap.clear();

        LatLng latLng = new LatLng(SearchState.getLatitude(), SearchState.getLongitude());
        googleMap.addMarker(new MarkerOptions().position(latLng).title(SearchState.getSelectedResult().getName())).showInfoWindow();
        // moveCamera jumps straight to the marker at zoom 12 without animating.
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(latLng).zoom(12.0f)
                .build()));
    }

    private void geocodeLocation() {
        Geocoder coder = new Geocoder(getContext());
        try {
            // Asks for at most one match. Both shortAddress and the geocoder call sit inside the
            // try, so any exception keeps the coordinates from the previous run. This includes an
            // address with fewer than three comma parts.
            List<Address> addresses = coder.getFromLocationName(shortAddress(SearchState.getSelectedResult().getAddress()), 1);
            // An empty match list also leaves SearchState's coordinates unchanged.
            if (addresses.size() > 0) {
                // Small random offset so the marker does not sit exactly on the geocoded point
                SearchState.setLatitude((float) addresses.get(0).getLatitude() + (random.nextFloat() - 0.5f) / 100);
                // Each offset is (nextFloat() - 0.5) / 100, which lies in [-0.005, 0.005) degrees;
                // a nextFloat of 0.8 adds 0.003.
                SearchState.setLongitude((float) addresses.get(0).getLongitude() + (random.nextFloat() - 0.5f) / 100);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Keeps only the second and third comma-separated parts. For example, "A, B, C" becomes " B,
     * C", because the spaces after each comma stay in place.
     */
    private String shortAddress(String address) {
        String[] addressParts = address.split(",");
        return (addressParts[1] + ", " + addressParts[2]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy(), so the receiver lives exactly as long as
        // that pair of calls.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateReceiver,
                new IntentFilter("org.serfeo.android.prank_application.UPDATE_MAP_POSITION"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no broadcast reaches the receiver after
        // destruction.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map_details, container, false);
        setupAdView(view);
        initMapView(view, savedInstanceState);
        return view;
    }

    private void initMapView(View view, Bundle savedInstanceState) {
        mapView = (MapView) view.findViewById(R.id.mapView);
        // MapView needs its host's lifecycle forwarded; here onCreate and onResume are forwarded
        // once, at inflation time.
        mapView.onCreate(savedInstanceState);
        mapView.onResume();

        try {
            // Prepares the map library's factories, such as CameraUpdateFactory, before setupMap
            // uses them; a failure is only printed.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and sets the same listeners again each time.
        bindClickListeners(getView());
    }

    private void bindClickListeners(View view) {
        view.findViewById(R.id.get_detailed_report).setOnClickListener(this);
        view.findViewById(R.id.map_info).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case (R.id.get_detailed_report):
                // Only sends NEXT_PAGE on the local bus; whatever registered for that action moves
                // the flow on.
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("org.serfeo.android.prank_application.NEXT_PAGE"));
                break;
            case (R.id.map_info):
                // ACTION_VIEW lets the system choose an activity for the URL held in the
                // map_details_click_url string.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.map_details_click_url)));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
