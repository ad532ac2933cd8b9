package com.jalvinex.realtyestate.services.jobs;

import android.annotation.SuppressLint;
import android.app.job.JobParameters;
import android.app.job.JobService;

import com.google.firebase.database.FirebaseDatabase;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.helpers.Helpers;

@SuppressLint("NewApi")
public class UnAdvertiseService extends JobService {
    public static final String EXTRA_VIDEO_ID = "VIDEO_ID";

    @Override
    public boolean onStartJob(JobParameters params) {
        String videoId = params.getExtras().getString(EXTRA_VIDEO_ID);
        // unpay the video advertisement on the firebase
        if (Helpers.getUid() != null) {
            FirebaseDatabase.getInstance().getReference()
                    .child(getString(R.string.videos_node))
                    .child(videoId)
                    .child(getString(R.string.video_advertisment_node))
                    .setValue(false).addOnSuccessListener(aVoid -> jobFinished(params, false));
        }
        return true; // i'm going to do something in the background
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true; // reschedule the job, i haven't finished my job
    }
}
