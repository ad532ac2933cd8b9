package com.jalvinex.realtyestate.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;

import com.afollestad.materialdialogs.DialogAction;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.jalvinex.realtyestate.AppTest;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.activities.EstateSearchActivity;
import com.jalvinex.realtyestate.activities.MainActivity;
import com.jalvinex.realtyestate.activities.PublishVideoActivity;
import com.jalvinex.realtyestate.activities.VideoDetailActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static com.jalvinex.realtyestate.activities.SearchActivityTest.list;
import static com.jalvinex.realtyestate.activities.SearchActivityTest.read;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ExploreFragmentTest extends AppTest {

    @Test
    public void mapShowsAPlaceAMarkerOpeningItsVideoAndSearchBarFindsEstatesByLocation() throws Exception {
        register("ann@example.com", "secret1");
        publishYoutubeVideo("London", "100", "https://youtu.be/lon1");
        publishAt("Leeds", 53.8, -1.55);
        MainActivity main = start(MainActivity.class, null);
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation)).setSelectedItemId(R.id.navigation_explore);
        idle();

        GoogleMap[] map = new GoogleMap[1];
        ((MapView) main.findViewById(R.id.map_view)).getMapAsync(googleMap -> map[0] = googleMap);
        idle();
        List<Marker> markers = map[0].getMarkers();
        assertEquals(2, markers.size());
        assertEquals("Leeds Street 1", markers.get(1).getTitle());
        while (shadowOf(main).getNextStartedActivity() != null) ; // the permission requests
        map[0].performInfoWindowClick(markers.get(1));
        idle();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(videoAt("Leeds"), opened.getStringExtra(VideoDetailActivity.VIDEO_PUSH_ID_EXTRA));
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.explore_fragment_search_layout).performClick();
        EstateSearchActivity search = start(EstateSearchActivity.class, shadowOf(main).getNextStartedActivity());
        type(search, R.id.estate_search_edit_text, "Le");
        idle();
        assertEquals(1, list(search, R.id.estate_search_recycler_view).getAdapter().getItemCount());
        type(search, R.id.estate_search_edit_text, "");
        idle();
        assertEquals(2, list(search, R.id.estate_search_recycler_view).getAdapter().getItemCount());
    }

    private static String videoAt(String location) {
        for (Map.Entry<?, ?> video : ((Map<?, ?>) read("videos")).entrySet()) {
            if (location.equals(((Map<?, ?>) video.getValue()).get("location"))) return (String) video.getKey();
        }
        return null;
    }

    /** Publishes a YouTube video as publishYoutubeVideo does, at a place picked at the given coordinates. */
    private static void publishAt(String location, double lat, double lng) throws Exception {
        PublishVideoActivity activity = start(PublishVideoActivity.class, null);
        activity.findViewById(R.id.publish_video_pick_video_fab).performClick();
        chooseItem(0);
        latestDialog().getInputEditText().setText("https://youtu.be/" + location);
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        activity.findViewById(R.id.publish_video_pick_place_fab).performClick();
        answer(activity, Activity.RESULT_OK, PlacePicker.putPlace(new Intent(), "place-" + location, location, location + " Street 1", lat, lng));
        activity.findViewById(R.id.publish_video_preview_image_view).performClick();
        answer(activity, Activity.RESULT_OK, new Intent().setData(picture("thumb")));
        type(activity, R.id.publish_video_location_edit_text, location);
        type(activity, R.id.publish_video_price_edit_text, "200");
        activity.findViewById(R.id.publish_video_publish_video_fab).performClick();
        idle();
    }
}
