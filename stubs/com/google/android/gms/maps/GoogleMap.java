// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap (plain stand-in: the map renderer is not rebuilt here).
// Keeps its markers; getMarkers() and performInfoWindowClick() let a run read and tap them.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap
{
    public interface OnInfoWindowClickListener
    {
        void onInfoWindowClick(Marker marker);
    }

    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private OnInfoWindowClickListener mInfoWindowClickListener;

    GoogleMap() {}

    public UiSettings getUiSettings()
    {
        return mUiSettings;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener)
    {
        mInfoWindowClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options)
    {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {}

    /** Stand-in getter (not in the real library): the markers added so far, in order. */
    public List<Marker> getMarkers()
    {
        return Collections.unmodifiableList(new ArrayList<>(mMarkers));
    }

    /** Stand-in helper (not in the real library): taps the marker's info window, as the renderer would. */
    public void performInfoWindowClick(Marker marker)
    {
        if (mInfoWindowClickListener != null) mInfoWindowClickListener.onInfoWindowClick(marker);
    }
}
