/*
 * Groups a list of SuggestedApplication entries with two flags, rating and container, each read
 * and written through plain accessors. The flags are false and the list is null until they are
 * set.
 */
package org.weldatro.phone.reverse_phone_lookup.http.json;

import java.util.List;

public class JsonContent {

    private List<SuggestedApplication> apps;

    private boolean rating;

    private boolean container;

    public List<SuggestedApplication> getApps() {
        return apps;
    }

    public void setApps(List<SuggestedApplication> apps) {
        this.apps = apps;
    }

    public boolean getRating() {
        return rating;
    }

    public void setRating(boolean rating) {
        this.rating = rating;
    }

    public boolean getContainer() {
        return container;
    }

    public void setContainer(boolean container) {
        this.container = container;
    }
}
