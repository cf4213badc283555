/*
 * Holds the current search as static fields shared by every page, from entry of the phone and
 * state to the chosen result, map position and paging. Values last as long as the process and have
 * no synchronization. Floats and ints start at 0 until set.
 */
package org.weldatro.phone.reverse_phone_lookup.data;

import org.weldatro.phone.reverse_phone_lookup.http.json.SearchResult;

public class SearchState {

    private static String phoneNumber;
    private static String state;

    private static SearchResult selectedResult;

    private static float latitude;
    private static float longitude;

    private static int pageNumber;
    private static int pageSize;

    public static String getPhoneNumber() {
        return phoneNumber;
    }

    public static void setPhoneNumber(String phoneNumber) {
        // Lowercases and strips every dash, e.g. "555-1234" becomes "5551234"; a null argument
        // throws.
        SearchState.phoneNumber = phoneNumber.toLowerCase().replace("-", "");
    }

    public static String getState() {
        return state;
    }

    public static void setState(String state) {
        SearchState.state = state;
    }

    public static SearchResult getSelectedResult() {
        return selectedResult;
    }

    public static void setSelectedResult(SearchResult selectedResult) {
        SearchState.selectedResult = selectedResult;
    }

    public static float getLatitude() {
        return latitude;
    }

    public static void setLatitude(float latitude) {
        SearchState.latitude = latitude;
    }

    public static float getLongitude() {
        return longitude;
    }

    public static void setLongitude(float longitude) {
        SearchState.longitude = longitude;
    }

    public static void setPageNumber(int pageNumber) {
        SearchState.pageNumber = pageNumber;
    }

    public static int getPageNumber() {
        return pageNumber;
    }

    public static int getPageSize() {
        return pageSize;
    }

    public static void setPageSize(int pageSize) {
        SearchState.pageSize = pageSize;
    }
}
