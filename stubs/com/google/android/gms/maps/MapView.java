// Stand-in for Google Maps' com.google.android.gms.maps.MapView (plain stand-in: the map renderer is not rebuilt here; an empty FrameLayout holding one GoogleMap).
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout
{
    private final GoogleMap mMap = new GoogleMap();

    public MapView(Context context)
    {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /** Calls back with this view's map on the main looper. */
    public void getMapAsync(OnMapReadyCallback callback)
    {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(mMap));
    }

    public void onCreate(Bundle savedInstanceState) {}

    public void onResume() {}

    public void onPause() {}

    public void onDestroy() {}

    public void onLowMemory() {}

    public void onSaveInstanceState(Bundle outState) {}
}
