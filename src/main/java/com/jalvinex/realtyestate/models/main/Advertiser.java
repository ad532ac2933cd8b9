/*
 * Holds one advertiser's profile as plain mutable fields: an id, contact details, a photo link, a
 * token string and a paid flag. Each field has a matching getter and setter, and nothing is
 * validated or derived, so nulls and empty strings pass through unchanged.
 */
package com.jalvinex.realtyestate.models.main;

public class Advertiser {
    private String uid;
    private String name;
    private String email;
    private String location;
    private String website;
    private String phone;
    private String photoUri;
    private String token;
    private boolean paid;

    /**
     * Leaves every String field null and paid false, so an instance can be made first and then
     * filled through the setters.
     */
    public Advertiser() {
    }

    /**
     * Arguments follow field order, and all but the last are Strings, so swapping two of them,
     * such as email and phone, still compiles.
     */
    public Advertiser(String uid, String name, String email, String location, String website, String phone,
                      String photoUri, String token, boolean paid) {
        this.uid = uid;
        this.name = name;
        this.email = email;
        this.location = location;
        this.website = website;
        this.phone = phone;
        this.photoUri = photoUri;
        this.token = token;
        this.paid = paid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The boolean getter uses the is-prefix, so bean-style property naming reads this property as
     * paid.
     */
    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }
}
