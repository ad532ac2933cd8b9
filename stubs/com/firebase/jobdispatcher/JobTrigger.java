// Stand-in for firebase-jobdispatcher's com.firebase.jobdispatcher.JobTrigger (plain stand-in: the Play services scheduler it runs on is not rebuilt here).
package com.firebase.jobdispatcher;

public class JobTrigger
{
    JobTrigger() {}

    public static final class ExecutionWindowTrigger extends JobTrigger
    {
        private final int mWindowStart;
        private final int mWindowEnd;

        ExecutionWindowTrigger(int windowStart, int windowEnd)
        {
            mWindowStart = windowStart;
            mWindowEnd = windowEnd;
        }

        public int getWindowStart() { return mWindowStart; }

        public int getWindowEnd() { return mWindowEnd; }
    }
}
