// Stand-in for Google Maps' com.google.android.gms.maps.UiSettings (plain stand-in: the map renderer is not rebuilt here).
package com.google.android.gms.maps;

public final class UiSettings
{
    private boolean mZoomControlsEnabled;

    UiSettings() {}

    public void setZoomControlsEnabled(boolean enabled)
    {
        mZoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled()
    {
        return mZoomControlsEnabled;
    }
}
