// Stand-in for firebase-jobdispatcher's com.firebase.jobdispatcher.FirebaseJobDispatcher (plain stand-in: the Play services scheduler it runs on is not rebuilt here).
// Scheduled jobs are kept in one static list (getScheduledJobs) instead of being handed to Play services;
// a run starts a job itself by calling its JobService's onStartJob with the Job (a Job is its JobParameters).
package com.firebase.jobdispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseJobDispatcher
{
    public static final int SCHEDULE_RESULT_SUCCESS = 0;
    public static final int CANCEL_RESULT_SUCCESS = 0;

    private static final List<Job> sScheduledJobs = new ArrayList<>();

    public FirebaseJobDispatcher(Driver driver) {}

    public Job.Builder newJobBuilder()
    {
        return new Job.Builder();
    }

    public int schedule(Job job)
    {
        synchronized (sScheduledJobs)
        {
            sScheduledJobs.add(job);
        }
        return SCHEDULE_RESULT_SUCCESS;
    }

    public void mustSchedule(Job job)
    {
        schedule(job);
    }

    /** Cancels (forgets) every scheduled job. */
    public int cancelAll()
    {
        synchronized (sScheduledJobs)
        {
            sScheduledJobs.clear();
        }
        return CANCEL_RESULT_SUCCESS;
    }

    /** Stand-in getter (not in the real library): the jobs scheduled so far, oldest first. */
    public static List<Job> getScheduledJobs()
    {
        synchronized (sScheduledJobs)
        {
            return Collections.unmodifiableList(new ArrayList<>(sScheduledJobs));
        }
    }
}
