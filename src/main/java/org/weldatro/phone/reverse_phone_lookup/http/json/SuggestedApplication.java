/*
 * Describes one suggested application by its title, description, image link and app link. Each is
 * a string with its own getter and setter and stays null until set, and JsonContent keeps a list
 * of these.
 */
package org.weldatro.phone.reverse_phone_lookup.http.json;

public class SuggestedApplication {

    private String title;

    private String description;

    private String imageLink;

    private String appLink;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }
}
