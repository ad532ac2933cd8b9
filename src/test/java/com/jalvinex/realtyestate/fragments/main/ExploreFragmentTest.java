/*
 * Tests the Explore tab. Its map shows a marker per published video, and tapping a marker's info
 * window opens that video's detail screen. The search bar opens EstateSearchActivity, which
 * filters estates by the typed location. A tapped place that is still being looked up when the
 * user leaves the tab opens nothing. The map is reached through getMapAsync, with a one-element
 * array receiving the callback's GoogleMap.
 */
package com.jalvinex.realtyestate.fragments.main;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.jalvinex.realtyestate.AppTest;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.activities.EstateSearchActivity;
import com.jalvinex.realtyestate.activities.MainActivity;
import com.jalvinex.realtyestate.activities.VideoDetailActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ExploreFragmentTest extends AppTest {

    @Test
    public void mapShowsAPlaceAMarkerOpeningItsVideoAndSearchBarFindsEstatesByLocation() throws Exception {
        register("ann@example.com", "secret1");
        publishYoutubeVideo("London", "100", "https://youtu.be/lon1");
        // This video is given explicit coordinates, 53.8 and -1.55.
        publishYoutubeVideo("Leeds", "200", "https://youtu.be/Leeds", 53.8, -1.55);
        MainActivity main = start(MainActivity.class, null);
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation)).setSelectedItemId(R.id.navigation_explore);
        idle();

        // A one-element array, because the lambda can only capture effectively final locals.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) main.findViewById(R.id.map_view)).getMapAsync(googleMap -> map[0] = googleMap);
        idle();
        List<Marker> markers = map[0].getMarkers();
        // Two videos give two markers; the Leeds video's marker is at index 1.
        assertEquals(2, markers.size());
        assertEquals("Leeds Street 1", markers.get(1).getTitle());
        forgetStarted(); // the permission requests
        map[0].performInfoWindowClick(markers.get(1));
        idle();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(videoWith("location", "Leeds"), opened.getStringExtra(VideoDetailActivity.VIDEO_PUSH_ID_EXTRA));
        // The info-window tap started exactly one activity.
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.explore_fragment_search_layout).performClick();
        // The intent started by tapping the search bar is used to start EstateSearchActivity.
        EstateSearchActivity search = start(EstateSearchActivity.class, shadowOf(main).getNextStartedActivity());
        type(search, R.id.estate_search_edit_text, "Le");
        idle();
        // "Le" matches Leeds but not London, so one estate is left.
        assertEquals(1, list(search, R.id.estate_search_recycler_view).getAdapter().getItemCount());
        type(search, R.id.estate_search_edit_text, "");
        idle();
        // Clearing the text brings back both estates.
        assertEquals(2, list(search, R.id.estate_search_recycler_view).getAdapter().getItemCount());
    }

    @Test
    public void mapLeftBeforeTheTappedPlaceIsFoundOpensNothing() throws Exception {
        register("ann@example.com", "secret1");
        publishYoutubeVideo("London", "100", "https://youtu.be/lon1");
        MainActivity main = start(MainActivity.class, null);
        BottomNavigationView navigation = main.findViewById(R.id.main_bottom_navigation);
        navigation.setSelectedItemId(R.id.navigation_explore);
        idle();
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) main.findViewById(R.id.map_view)).getMapAsync(googleMap -> map[0] = googleMap);
        idle();
        forgetStarted(); // the permission requests
        // The tap starts the place lookup, which finishes only when the looper runs.
        map[0].performInfoWindowClick(map[0].getMarkers().get(0));
        navigation.setSelectedItemId(R.id.navigation_home); // before the tapped place is found
        // The tab switch is applied before idle, so the Explore fragment is gone before the lookup
        // completes.
        main.getSupportFragmentManager().executePendingTransactions();
        idle();
        // The lookup's late result started no activity.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
