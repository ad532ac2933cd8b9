package com.jalvinex.realtyestate.services.jobs;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.google.firebase.database.FirebaseDatabase;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.helpers.Helpers;

public class UnAdvertiseDispatcher extends JobService {
    public static final String EXTRA_VIDEO_ID = "VIDEO_ID";

    @Override
    public boolean onStartJob(JobParameters job) {
        String videoId = job.getExtras().getString(EXTRA_VIDEO_ID);
        // unpay the video advertisement on the firebase
        if (Helpers.getUid() != null) {
            FirebaseDatabase.getInstance().getReference()
                    .child(getString(R.string.videos_node))
                    .child(videoId)
                    .child(getString(R.string.video_advertisment_node))
                    .setValue(false).addOnSuccessListener(aVoid -> jobFinished(job, false));
        }
        return true; // i'm going to do something in the background
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return true; // reschedule the job, i haven't finished my job
    }
}
