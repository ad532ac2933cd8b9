// Stand-in for firebase-jobdispatcher's com.firebase.jobdispatcher.Trigger (plain stand-in: the Play services scheduler it runs on is not rebuilt here).
package com.firebase.jobdispatcher;

public final class Trigger
{
    private Trigger() {}

    /** A window, in seconds from now, in which the job runs. */
    public static JobTrigger.ExecutionWindowTrigger executionWindow(int windowStart, int windowEnd)
    {
        if (windowStart < 0) throw new IllegalArgumentException("Window start can't be less than 0");
        if (windowEnd < windowStart) throw new IllegalArgumentException("Window end can't be less than window start");
        return new JobTrigger.ExecutionWindowTrigger(windowStart, windowEnd);
    }
}
