// Stand-in for Google Play services' com.google.android.gms.location.places.ui.PlacePicker (plain stand-in: the Play services host program and its picker screen are not rebuilt here).
// build() gives an Intent with the picker's action only; putPlace() lets a run answer the picker as the host would.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlacePicker
{
    public static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";

    private static final String EXTRA_ID = "com.google.android.gms.location.places.ui.place_id";
    private static final String EXTRA_NAME = "com.google.android.gms.location.places.ui.place_name";
    private static final String EXTRA_ADDRESS = "com.google.android.gms.location.places.ui.place_address";
    private static final String EXTRA_LAT = "com.google.android.gms.location.places.ui.place_lat";
    private static final String EXTRA_LNG = "com.google.android.gms.location.places.ui.place_lng";

    public static class IntentBuilder
    {
        public IntentBuilder() {}

        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException
        {
            return new Intent(ACTION_PICK_PLACE);
        }
    }

    /** The picked place from the picker's result Intent, or null if it holds none. */
    public static Place getPlace(Context context, Intent intent)
    {
        if (intent == null || !intent.hasExtra(EXTRA_ID)) return null;
        final String id = intent.getStringExtra(EXTRA_ID);
        final String name = intent.getStringExtra(EXTRA_NAME);
        final String address = intent.getStringExtra(EXTRA_ADDRESS);
        final LatLng latLng = new LatLng(intent.getDoubleExtra(EXTRA_LAT, 0), intent.getDoubleExtra(EXTRA_LNG, 0));
        return new Place()
        {
            @Override public String getId() { return id; }
            @Override public CharSequence getName() { return name; }
            @Override public CharSequence getAddress() { return address; }
            @Override public LatLng getLatLng() { return latLng; }
        };
    }

    /** Stand-in helper (not in the real library): writes a picked place into a result Intent, as the host's picker does. */
    public static Intent putPlace(Intent result, String id, String name, String address, double lat, double lng)
    {
        return result.putExtra(EXTRA_ID, id)
                .putExtra(EXTRA_NAME, name)
                .putExtra(EXTRA_ADDRESS, address)
                .putExtra(EXTRA_LAT, lat)
                .putExtra(EXTRA_LNG, lng);
    }
}
