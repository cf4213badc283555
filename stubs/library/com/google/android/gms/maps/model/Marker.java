package com.google.android.gms.maps.model;

/**
 * Stand-in for the maps SDK's marker (plain: nothing is drawn).
 */
public class Marker {
    public final LatLng position;
    public final String title;
    public boolean infoWindowShown;

    public Marker(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }
}
