// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult (plain stand-in: the Play services host program is not rebuilt here).
package com.google.android.gms.common;

public final class ConnectionResult
{
    public static final int SUCCESS = 0;

    private final int mErrorCode;

    public ConnectionResult(int errorCode)
    {
        mErrorCode = errorCode;
    }

    public int getErrorCode()
    {
        return mErrorCode;
    }
}
