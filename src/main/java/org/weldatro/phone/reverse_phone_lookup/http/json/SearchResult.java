/*
 * Holds one search hit (id, name, phone, e-mail and address) behind plain accessors. addToPhone
 * instead takes the number kept in SearchState and steps its last four digits by x to form the
 * phone.
 */
package org.weldatro.phone.reverse_phone_lookup.http.json;

import org.weldatro.phone.reverse_phone_lookup.data.SearchState;

import java.util.Locale;

public class SearchResult {

    private int id;

    private String name;

    private String phone;

    private String email;

    private String address;

    public SearchResult(){

    }
    /**
     * Name and e-mail stay null with this constructor.
     */
    public SearchResult(int id, String address, String phone) {
        this.id = id;
        this.address = address;
        this.phone = phone;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    // Sets the phone to the searched number with x added to its last four digits
    public void addToPhone(int x) {
      String p =   SearchState.getPhoneNumber();
        // The searched number needs at least four characters, because this substring sits outside
        // the try and would throw.
        String lastFourDigits = p.substring(p.length() - 4, p.length());
        try {
            // For example, "5551234" with x = 10 gives "5551244", "5550042" plus 1 gives "5550043"
            // and "5559999" plus 1 gives "5550000": the number keeps its four last digits.
            String newLastFourDigits = String.format(Locale.US, "%04d", (Integer.parseInt(lastFourDigits) + x) % 10000);
            p = p.substring(0, p.length() - 4) + newLastFourDigits;
        }
        catch (Exception e){
            // If the last four characters are not digits, the parse fails and p keeps the searched
            // number unchanged.
            e.printStackTrace();
        }
        // Runs on both paths, so a failed parse still copies the plain searched number into phone.
        this.setPhone(p);
    }
}
