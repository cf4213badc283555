/*
 * Carries an e-mail address to subscribe, with subscribed and sendWelcome fixed to true because
 * they have no setters.
 */
package org.weldatro.phone.reverse_phone_lookup.http.json;

public class Subscriber {

    private String emailAddress;

    private boolean subscribed = true;

    private boolean sendWelcome = true;

    public Subscriber(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getEmailAddress() {
        return emailAddress;
    }
}
