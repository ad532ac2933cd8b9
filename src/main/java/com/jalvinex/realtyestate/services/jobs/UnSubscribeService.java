/*
 * Runs the same job on the framework JobScheduler: it sets the advertiser's paid flag to false for
 * the UID in the job's extras. It finishes the job once the write succeeds.
 */
package com.jalvinex.realtyestate.services.jobs;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.google.firebase.database.FirebaseDatabase;
import com.jalvinex.realtyestate.R;

/**
 * The android.app.job classes exist only from API 21, hence the Lollipop requirement.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class UnSubscribeService extends JobService {
    public static final String EXTRA_USER_UID = "USER_ID";

    @Override
    public boolean onStartJob(JobParameters params) {
        // Unpay user paid
        String UID = params.getExtras().getString(EXTRA_USER_UID);
        if (UID != null) {
            FirebaseDatabase.getInstance().getReference()
                    .child(getString(R.string.advertisers_node)).child(UID).child(getString(R.string.advertiser_paid_node))
                    .setValue(false)
                    .addOnSuccessListener(aVoid -> jobFinished(params, false));
        }

        return true; // i'm going to do something in the background
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks the scheduler to reschedule the job if it is stopped before
        // finishing.
        return true;
    }
}
