/*
 * Robolectric tests of the advertiser search screen. They cover filtering its list by name, or by
 * location once the spinner's second entry is picked; starting or reusing a chat room from a row's
 * fab; emptying old adapters when the list is replaced or the screen stops; and clearing a
 * recycled row's photo. The helpers search, names and chat drive the screen through its edit text,
 * search icon and recycler rows. search and names have default access, so other tests in this
 * package can reuse them.
 */
package com.jalvinex.realtyestate.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import com.jalvinex.realtyestate.AppTest;
import com.jalvinex.realtyestate.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class SearchActivityTest extends AppTest {

    @Test
    public void searchesAdvertisersByNameAndByLocation() {
        advertiser("ann@example.com", "Ann Lee", "London");
        advertiser("bob@example.com", "Bob Ray", "Leeds");
        SearchActivity search = openSearch();
        // With no search text yet, the list holds both advertisers.
        assertEquals(List.of("Ann Lee", "Bob Ray"), names(search));

        // The lower-case "bob" still matches "Bob Ray", so name matching ignores case here.
        search("bob", search);
        assertEquals(List.of("Bob Ray"), names(search));

        ((Spinner) search.findViewById(R.id.search_spinner)).setSelection(1);
        // idle lets the spinner's selection callback run before the next search, so the search
        // below runs in location mode.
        idle();
        // "le" picks location mode out. By name it would match "Ann Lee", but by location only
        // "Leeds" contains it, so only Bob Ray is left.
        search("le", search);
        assertEquals(List.of("Bob Ray"), names(search));
        // An empty search brings back the full list of both advertisers.
        search("", search);
        assertEquals(2, names(search).size());
    }

    @Test
    public void chatFabStartsOneRoomForBothAndReopensIt() throws Exception {
        String bob = advertiser("bob@example.com", "Bob Ray", "Leeds");
        publishYoutubeVideo("Leeds", "200", "https://youtu.be/bob1");
        String ann = advertiser("ann@example.com", "Ann Lee", "London");
        SearchActivity search = openSearch();
        // The fab on row 1 opens the room with Bob. The two asserted maps show the room is filed
        // under both users with the same push id, and with to and from swapped.
        String room = chat(search, 1);
        assertEquals(Map.of(room, Map.of("pushId", room, "to", bob, "from", ann, "friendTyping", false)), read("chat/" + ann));
        assertEquals(Map.of(room, Map.of("pushId", room, "to", ann, "from", bob, "friendTyping", false)), read("chat/" + bob));

        // A second tap returns the same room id and adds no second entry on either side.
        assertEquals(room, chat(search, 1));
        assertEquals(1, ((Map<?, ?>) read("chat/" + bob)).size());
        assertEquals(1, ((Map<?, ?>) read("chat/" + ann)).size());
        // the chat fab on the advertiser's video finds the same room
        assertEquals(room, chat(onlyKey("videos")));
    }

    @Test
    public void replacedAndStoppedSearchListsStopListening() {
        advertiser("bob@example.com", "Bob Ray", "Leeds");
        // setup runs the whole start-up from create through resume.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        search("bob", controller.get());
        // Keep the first search's adapter, to check it after the list gets a new one.
        RecyclerView.Adapter<?> first = list(controller.get(), R.id.search_recycler_view).getAdapter();
        search("bo", controller.get());
        // Once a newer search replaces it, the old adapter holds no items.
        assertEquals(0, first.getItemCount());
        controller.stop();
        // After the screen stops, the current adapter is empty as well.
        assertEquals(0, list(controller.get(), R.id.search_recycler_view).getAdapter().getItemCount());
        // On return the list fills again from the last search text "bo", which matches only Bob
        // Ray.
        controller.restart().start();
        idle();
        assertEquals(List.of("Bob Ray"), names(controller.get()));
    }

    @Test
    public void aRowReboundToAnAdvertiserWithoutPhotoShowsNoPhoto() throws Exception {
        register("ann@example.com", "secret1");
        editProfile("Ann", "555 0101", "ann.example.com", "London", picture("ann"));
        SearchActivity search = openSearch();
        // Row 0 is Ann's, the only advertiser so far.
        ImageView annPhoto = row(search, R.id.search_recycler_view, 0).findViewById(R.id.list_item_advertiser_image_view);
        waitFor(() -> annPhoto.getDrawable() != null); // Glide decodes Ann's photo on its own threads

        register("bob@example.com", "secret2"); // no name yet, so Bob's row comes first and reuses Ann's
        // The same position 0 is read again after Bob registers.
        View bob = row(search, R.id.search_recycler_view, 0);
        assertEquals("", text(bob, R.id.list_item_advertiser_name));
        // The rebound row shows an empty name and a null drawable, so Ann's decoded photo does not
        // linger on Bob's row.
        assertNull(((ImageView) bob.findViewById(R.id.list_item_advertiser_image_view)).getDrawable());
    }

    /**
     * Returns the room id that openedRoom reports after the chat fab in the given row is used.
     */
    private static String chat(SearchActivity search, int position) {
        return openedRoom(row(search, R.id.search_recycler_view, position).findViewById(R.id.list_item_advertiser_chat_fab));
    }

    /**
     * Types the text, taps the search icon, then idles so the query's results reach the list
     * before the caller asserts.
     */
    static void search(String text, SearchActivity activity) {
        type(activity, R.id.search_edit_text, text);
        activity.findViewById(R.id.search_search_icon).performClick();
        idle();
    }

    /**
     * Reads the name label at every adapter position. findViewHolderForAdapterPosition returns
     * null for a position that is not laid out, so every row must be bound when this runs.
     */
    static List<String> names(SearchActivity activity) {
        RecyclerView list = list(activity, R.id.search_recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.list_item_advertiser_name));
        }
        return names;
    }
}
