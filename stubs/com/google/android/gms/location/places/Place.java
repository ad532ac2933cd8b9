// Stand-in for Google Play services' com.google.android.gms.location.places.Place (plain stand-in: the Play services host program is not rebuilt here).
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place
{
    String getId();

    CharSequence getName();

    CharSequence getAddress();

    LatLng getLatLng();
}
