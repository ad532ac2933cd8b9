/*
 * Holds a place tied to a video: two ids, coordinates kept as text, an address and a place id. It
 * is Parcelable, so it can be put in Intents or Bundles. writeToParcel and the Parcel constructor,
 * reached through CREATOR, write and read the six strings in the same order, and that shared order
 * is what lets an equal copy be rebuilt.
 */
package com.jalvinex.realtyestate.models.main;

import android.os.Parcel;
import android.os.Parcelable;

public class MyPlace implements Parcelable {
    private String pushId;
    private String videoPushId;
    /**
     * Coordinates are Strings; nothing here parses them or checks their range.
     */
    private String latitude;
    private String longitude;
    private String address;
    private String placeId;

    public MyPlace() {
    }

    public MyPlace(String pushId, String videoPushId, String latitude, String longitude, String address, String placeId) {
        this.pushId = pushId;
        this.videoPushId = videoPushId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.placeId = placeId;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or reordering a
     * field on one side only shifts every later value, so latitude would land in videoPushId if a
     * write were dropped before it.
     */
    protected MyPlace(Parcel in) {
        pushId = in.readString();
        videoPushId = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        address = in.readString();
        placeId = in.readString();
    }

    /**
     * The Parcelable contract needs this public static field by this name; Android calls it to
     * rebuild instances and arrays.
     */
    public static final Creator<MyPlace> CREATOR = new Creator<MyPlace>() {
        @Override
        public MyPlace createFromParcel(Parcel in) {
            return new MyPlace(in);
        }

        @Override
        public MyPlace[] newArray(int size) {
            return new MyPlace[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString both accept null, so unset fields come back as null.
        dest.writeString(pushId);
        dest.writeString(videoPushId);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(address);
        dest.writeString(placeId);
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getVideoPushId() {
        return videoPushId;
    }

    public void setVideoPushId(String videoPushId) {
        this.videoPushId = videoPushId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }
}
