// Stand-in for Google Maps' com.google.android.gms.maps.model.Marker (plain stand-in: the map renderer is not rebuilt here).
package com.google.android.gms.maps.model;

public final class Marker
{
    private final LatLng mPosition;
    private final String mTitle;
    private final String mSnippet;

    public Marker(MarkerOptions options)
    {
        mPosition = options.getPosition();
        mTitle = options.getTitle();
        mSnippet = options.getSnippet();
    }

    public LatLng getPosition() { return mPosition; }

    public String getTitle() { return mTitle; }

    public String getSnippet() { return mSnippet; }
}
