/*
 * Base class for activities that share Firebase access, runtime permission checks and login
 * tracking. onCreate sets up the database, storage and auth objects and then asks for storage and
 * camera permissions if any is missing. An auth listener is attached in onStart and removed in
 * onStop; while attached, it keeps mIsLoggedIn in step with whether a user uid is present.
 * Subclasses also get helpers to set the advertiser's paid flag, schedule a job that fires about
 * thirty days later, and check connectivity. initFirebase must run before onStart, because onStart
 * registers the listener it creates.
 */
package com.jalvinex.realtyestate.activities;

import android.Manifest;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.Trigger;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.helpers.Helpers;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * 30 days in seconds: 30 × 24 × 60 × 60 = 2,592,000, which fits in an int.
     */
    private static final int EXPIRY_SECONDS = 30 * 24 * 60 * 60;

    protected FirebaseAuth mAuth;
    protected FirebaseAuth.AuthStateListener mAuthStateListener;
    protected DatabaseReference mAdvertisersReference;
    protected FirebaseDatabase mFirebaseDatabase;

    protected StorageReference mProfilePhotosStorage;

    /**
     * Updated only by the auth listener, so it stays false until the listener first fires after
     * onStart.
     */
    protected boolean mIsLoggedIn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFirebase();

        checkForPermissions();
    }

    /**
     * If even one of the three permissions is missing, all three are requested together.
     */
    protected void checkForPermissions() {
        int permissionCheckReadExt = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionCheckWriteExt = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionCheckCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (permissionCheckReadExt != PackageManager.PERMISSION_GRANTED ||
                permissionCheckWriteExt != PackageManager.PERMISSION_GRANTED ||
                permissionCheckCamera != PackageManager.PERMISSION_GRANTED) {
            askForPermissions();
        }
    }

    protected void askForPermissions() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                3);
    }

    protected void initFirebase() {
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mAdvertisersReference = mFirebaseDatabase.getReference().child(getString(R.string.advertisers));

        mProfilePhotosStorage = FirebaseStorage.getInstance().getReference().child(getString(R.string.profile_photos));

        mAuth = FirebaseAuth.getInstance();
        // The login state comes from Helpers.getUid() being non-null, not from the firebaseAuth
        // argument.
        mAuthStateListener = firebaseAuth -> mIsLoggedIn = Helpers.getUid() != null;
    }

    /**
     * Stores the paid flag under this user's advertiser node; nothing is written when no user is
     * logged in.
     */
    protected void makeChangesInDatabase(boolean isPaid) {
        String uid = Helpers.getUid();
        if (uid != null) {
            mAdvertisersReference.child(uid).child(getString(R.string.advertiser_paid_node)).setValue(isPaid);
        }
    }

    // Schedules the job that ends a paid subscription or advertisement when its time is over.
    protected void scheduleExpiry(Class<?> service, Class<? extends JobService> dispatcherService, String extraKey, String extraValue) {
        // On Lollipop and later, the platform JobScheduler is used with the service class. Older
        // devices use the job dispatcher with dispatcherService instead.
        if (Helpers.isLollipopPlus()) {
            PersistableBundle extras = new PersistableBundle();
            extras.putString(extraKey, extraValue);
            JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // The job id is the hash of extraValue, so scheduling again with the same value
            // replaces the earlier pending job.
            jobScheduler.schedule(new JobInfo.Builder(extraValue.hashCode(), new ComponentName(this, service))
                    .setMinimumLatency(EXPIRY_SECONDS * 1000L).setPersisted(true).setExtras(extras).build());
        } else {
            Bundle extras = new Bundle();
            extras.putString(extraKey, extraValue);
            FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
            // The tag is extraValue, and the window runs from 30 days to 30 days plus one hour, in
            // seconds. mustSchedule raises an exception rather than returning a failure code.
            dispatcher.mustSchedule(dispatcher.newJobBuilder().setService(dispatcherService).setTag(extraValue)
                    .setTrigger(Trigger.executionWindow(EXPIRY_SECONDS, EXPIRY_SECONDS + 3600)).setExtras(extras).build());
        }
    }

    protected boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when the service is unavailable or there is no active network, so callers
        // never get an exception for missing connectivity.
        return connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with removal in onStop, so the listener updates mIsLoggedIn only while the
        // activity is started.
        mAuth.addAuthStateListener(mAuthStateListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAuth.removeAuthStateListener(mAuthStateListener);
    }
}
