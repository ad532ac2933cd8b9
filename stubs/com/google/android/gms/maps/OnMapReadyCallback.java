// Stand-in for Google Maps' com.google.android.gms.maps.OnMapReadyCallback (plain stand-in: the map renderer is not rebuilt here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback
{
    void onMapReady(GoogleMap googleMap);
}
