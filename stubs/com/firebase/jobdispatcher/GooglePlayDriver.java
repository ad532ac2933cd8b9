// Stand-in for firebase-jobdispatcher's com.firebase.jobdispatcher.GooglePlayDriver (plain stand-in: the Play services scheduler it runs on is not rebuilt here).
package com.firebase.jobdispatcher;

import android.content.Context;

public final class GooglePlayDriver implements Driver
{
    public GooglePlayDriver(Context context) {}
}
