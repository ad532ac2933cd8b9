/*
 * Robolectric test of the main screen's entry rule and bottom navigation. Signed out, it hands off
 * to registration; signed in, each navigation item puts its own fragment in the main container.
 */
package com.jalvinex.realtyestate.activities;

import android.support.design.widget.BottomNavigationView;

import com.jalvinex.realtyestate.AppTest;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.fragments.main.ExploreFragment;
import com.jalvinex.realtyestate.fragments.main.HomeFragment;
import com.jalvinex.realtyestate.fragments.main.ProfileFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    @Test
    public void signedOutLeadsToRegisterAndSignedInShowsThreeSections() {
        MainActivity signedOut = start(MainActivity.class, null);
        // With no account signed in, the main screen starts RegisterActivity and finishes itself.
        assertEquals(RegisterActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signedOut.isFinishing());

        register("ann@example.com", "secret1");
        MainActivity main = start(MainActivity.class, null);
        BottomNavigationView navigation = main.findViewById(R.id.main_bottom_navigation);
        // Home is the section shown first, and after idle each navigation selection swaps the
        // fragment in main_fragment_container.
        assertTrue(current(main) instanceof HomeFragment);
        navigation.setSelectedItemId(R.id.navigation_explore);
        idle();
        assertTrue(current(main) instanceof ExploreFragment);
        navigation.setSelectedItemId(R.id.navigation_profile);
        idle();
        assertTrue(current(main) instanceof ProfileFragment);
    }

    /**
     * Returned as Object because callers only check its type with instanceof.
     */
    private static Object current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }
}
