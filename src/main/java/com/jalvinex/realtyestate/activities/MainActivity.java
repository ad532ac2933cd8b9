/*
 * Hosts the main screens behind a bottom navigation bar and sends a user with no uid to
 * registration first. Selecting an item replaces the fragment in the container with a new home,
 * explore or profile fragment. The home fragment is added only on a fresh start, because on
 * recreation the fragment manager restores the fragment that was showing. The activity also serves
 * the explore fragment's request for fine-location permission.
 */
package com.jalvinex.realtyestate.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.fragments.main.ExploreFragment;
import com.jalvinex.realtyestate.fragments.main.HomeFragment;
import com.jalvinex.realtyestate.fragments.main.ProfileFragment;
import com.jalvinex.realtyestate.helpers.Helpers;

public class MainActivity extends BaseActivity implements ExploreFragment.OnExploreFragmentInteractionListener {

    /**
     * Request code sent with the permission request, so that its result can be told apart from
     * other requests.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 4;

    private BottomNavigationView mBottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning right after finish keeps the main layout and navigation from being set up for
        // a user who has no uid.
        if (Helpers.getUid() == null) {
            startActivity(new Intent(this, RegisterActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_main);

        mBottomNavigationView = findViewById(R.id.main_bottom_navigation);
        mBottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            showFragment(item.getItemId());
            // Returning true marks the tapped item as selected in the bar.
            return true;
        });

        if (savedInstanceState == null) {
            showFragment(R.id.navigation_home);
        }
    }

    private void showFragment(int itemId) {
        Fragment fragment;
        // Any id other than explore and profile, including home, falls through to a new home
        // fragment.
        if (itemId == R.id.navigation_explore) {
            fragment = new ExploreFragment();
        } else if (itemId == R.id.navigation_profile) {
            fragment = new ProfileFragment();
        } else {
            fragment = new HomeFragment();
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment_container, fragment)
                .commit();
    }

    @Override
    public void checkForLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERMISSION_REQUEST);
        }
    }
}
