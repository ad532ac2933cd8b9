package com.jalvinex.realtyestate.activities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.helpers.Helpers;

public abstract class BaseActivity extends AppCompatActivity {

    protected FirebaseAuth mAuth;
    protected FirebaseAuth.AuthStateListener mAuthStateListener;
    protected DatabaseReference mAdvertisersReference;
    protected FirebaseDatabase mFirebaseDatabase;

    protected StorageReference mProfilePhotosStorage;

    protected boolean mIsLoggedIn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFirebase();

        checkForPermissions();
    }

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
        mAuthStateListener = firebaseAuth -> mIsLoggedIn = Helpers.getUid() != null;
    }

    protected void makeChangesInDatabase(boolean isPaid) {
        String uid = Helpers.getUid();
        if (uid != null) {
            mAdvertisersReference.child(uid).child(getString(R.string.advertiser_paid_node)).setValue(isPaid);
        }
    }

    protected boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mAuth.addAuthStateListener(mAuthStateListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAuth.removeAuthStateListener(mAuthStateListener);
    }
}
