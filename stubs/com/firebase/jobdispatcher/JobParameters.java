// Stand-in for firebase-jobdispatcher's com.firebase.jobdispatcher.JobParameters (plain stand-in: the Play services scheduler it runs on is not rebuilt here).
package com.firebase.jobdispatcher;

import android.os.Bundle;

public interface JobParameters
{
    String getService();

    String getTag();

    Bundle getExtras();

    JobTrigger getTrigger();

    boolean isRecurring();
}
