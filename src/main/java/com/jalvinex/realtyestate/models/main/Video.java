/*
 * Describes one property video listing: owner uid, media links, listing details and flags for a
 * YouTube source and for being advertised. Price, square footage, bathrooms and bedrooms are held
 * as Strings, so any parsing or sorting happens in callers. Each field has a plain getter and
 * setter with no validation.
 */
package com.jalvinex.realtyestate.models.main;

public class Video {
    private String pushId;
    private String uid;
    private String videoUri;
    private String photoUri;
    /**
     * Kept as text; compared as a String the order is lexical, e.g. "900" comes after "1000".
     */
    private String price;
    private String squareFootage;
    private String bathrooms;
    private String bedrooms;
    private String type;
    private String commercialResidential;
    private String description;
    private String location;
    /**
     * The field name already starts with is, so its accessors are isYoutubeVideo and
     * setYoutubeVideo, and bean-style naming reads the property as youtubeVideo; mappers that
     * match keys to property names see that name.
     */
    private boolean isYoutubeVideo;
    private String videoStorageName;
    private boolean advertised;

    /**
     * Leaves every String null and both flags false, so a listing can be built first and filled
     * through setters.
     */
    public Video() {
    }

    /**
     * Fifteen arguments in field order, with the booleans 13th and 15th; swapping the two
     * booleans, or adjacent Strings such as bathrooms and bedrooms, still compiles.
     */
    public Video(String pushId, String uid, String videoUri, String photoUri, String price, String squareFootage,
                 String bathrooms, String bedrooms, String type, String commercialResidential, String description,
                 String location, boolean isYoutubeVideo, String videoStorageName, boolean advertised) {
        this.pushId = pushId;
        this.uid = uid;
        this.videoUri = videoUri;
        this.photoUri = photoUri;
        this.price = price;
        this.squareFootage = squareFootage;
        this.bathrooms = bathrooms;
        this.bedrooms = bedrooms;
        this.type = type;
        this.commercialResidential = commercialResidential;
        this.description = description;
        this.location = location;
        this.isYoutubeVideo = isYoutubeVideo;
        this.videoStorageName = videoStorageName;
        this.advertised = advertised;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVideoUri() {
        return videoUri;
    }

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSquareFootage() {
        return squareFootage;
    }

    public void setSquareFootage(String squareFootage) {
        this.squareFootage = squareFootage;
    }

    public String getBathrooms() {
        return bathrooms;
    }

    public void setBathrooms(String bathrooms) {
        this.bathrooms = bathrooms;
    }

    public String getBedrooms() {
        return bedrooms;
    }

    public void setBedrooms(String bedrooms) {
        this.bedrooms = bedrooms;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCommercialResidential() {
        return commercialResidential;
    }

    public void setCommercialResidential(String commercialResidential) {
        this.commercialResidential = commercialResidential;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public boolean isYoutubeVideo() {
        return isYoutubeVideo;
    }

    public void setYoutubeVideo(boolean youtubeVideo) {
        // Assigns the field without this because the parameter name differs from the field name.
        isYoutubeVideo = youtubeVideo;
    }

    public String getVideoStorageName() {
        return videoStorageName;
    }

    public void setVideoStorageName(String videoStorageName) {
        this.videoStorageName = videoStorageName;
    }

    public boolean isAdvertised() {
        return advertised;
    }

    public void setAdvertised(boolean advertised) {
        this.advertised = advertised;
    }
}
