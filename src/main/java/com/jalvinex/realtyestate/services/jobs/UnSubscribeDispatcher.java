/*
 * Runs as a Firebase JobDispatcher job that marks an advertiser as unpaid by writing false to the
 * paid flag under that advertiser's node. The advertiser is chosen by the UID passed in the job
 * extras.
 */
package com.jalvinex.realtyestate.services.jobs;

import android.os.Bundle;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.google.firebase.database.FirebaseDatabase;
import com.jalvinex.realtyestate.R;

public class UnSubscribeDispatcher extends JobService {
    public static final String EXTRA_USER_UID = "USER_ID";


    @Override
    public boolean onStartJob(JobParameters job) {
        // Unpay user paid
        Bundle extra = job.getExtras();
        String UID = null;
        // The extras may be null; then UID stays null and nothing is written.
        if (extra != null) UID = extra.getString(EXTRA_USER_UID);
        if (UID != null) {
            // The job is reported finished, without rescheduling, only once the database write
            // succeeds.
            FirebaseDatabase.getInstance().getReference()
                    .child(getString(R.string.advertisers_node)).child(UID).child(getString(R.string.advertiser_paid_node))
                    .setValue(false).addOnSuccessListener(aVoid -> jobFinished(job, false));
        }
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return true; // reschedule the job, i haven't finished my job
    }
}
