package host;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Replacement for the Geocoder's backend, which can't be had here (a Robolectric shadow, named in
 * robolectric.properties): finds the place a query names ("City, ST zip") in a table of real city
 * coordinates that covers every city in the addresses asset; an unknown place gives no result.
 */
@Implements(Geocoder.class)
public class PlacesGeocoder {
    private static final Map<String, double[]> PLACES = Map.ofEntries(
            Map.entry("Columbus, OH", new double[]{39.9612, -82.9988}),
            Map.entry("Cleveland, OH", new double[]{41.4993, -81.6944}),
            Map.entry("Cincinnati, OH", new double[]{39.1031, -84.5120}),
            Map.entry("Austin, TX", new double[]{30.2672, -97.7431}),
            Map.entry("Houston, TX", new double[]{29.7604, -95.3698}),
            Map.entry("Dallas, TX", new double[]{32.7767, -96.7970}),
            Map.entry("Los Angeles, CA", new double[]{34.0522, -118.2437}),
            Map.entry("San Francisco, CA", new double[]{37.7749, -122.4194}),
            Map.entry("San Diego, CA", new double[]{32.7157, -117.1611}),
            Map.entry("New York, NY", new double[]{40.7128, -74.0060}),
            Map.entry("Buffalo, NY", new double[]{42.8864, -78.8784}),
            Map.entry("Albany, NY", new double[]{42.6526, -73.7562}));

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        List<Address> found = new ArrayList<>();
        String[] parts = locationName.split(",");
        if (parts.length < 2 || maxResults < 1) {
            return found;
        }
        String city = parts[0].trim();
        String state = parts[1].trim().split(" ")[0];
        double[] point = PLACES.get(city + ", " + state);
        if (point != null) {
            Address address = new Address(Locale.US);
            address.setLocality(city);
            address.setAdminArea(state);
            address.setLatitude(point[0]);
            address.setLongitude(point[1]);
            found.add(address);
        }
        return found;
    }
}
