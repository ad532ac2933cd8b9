// Stand-in for Google Play services' com.google.android.gms.location.LocationServices (plain stand-in: the Play services host program is not rebuilt here).
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices
{
    public static final Api API = new Api("LocationServices.API");

    private LocationServices() {}
}
