// Stand-in for Google Play services' com.google.android.gms.common.GooglePlayServicesRepairableException (plain stand-in: the Play services host program is not rebuilt here).
package com.google.android.gms.common;

import android.content.Intent;

public class GooglePlayServicesRepairableException extends Exception
{
    private final int mConnectionStatusCode;
    private final Intent mIntent;

    public GooglePlayServicesRepairableException(int connectionStatusCode, String msg, Intent intent)
    {
        super(msg);
        mConnectionStatusCode = connectionStatusCode;
        mIntent = intent;
    }

    public int getConnectionStatusCode()
    {
        return mConnectionStatusCode;
    }

    public Intent getIntent()
    {
        return mIntent;
    }
}
