package com.jalvinex.realtyestate.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.jalvinex.realtyestate.AppTest;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.fragments.video.VideoDescriptionFragmentTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends AppTest {

    @Test
    public void searchesAdvertisersByNameAndByLocation() {
        advertiser("ann@example.com", "Ann Lee", "London");
        advertiser("bob@example.com", "Bob Ray", "Leeds");
        SearchActivity search = openSearch();
        assertEquals(List.of("Ann Lee", "Bob Ray"), names(search));

        search("bob", search);
        assertEquals(List.of("Bob Ray"), names(search));

        ((Spinner) search.findViewById(R.id.search_spinner)).setSelection(1);
        idle();
        search("le", search);
        assertEquals(List.of("Bob Ray"), names(search));
        search("", search);
        assertEquals(2, names(search).size());
    }

    @Test
    public void chatFabStartsOneRoomForBothAndReopensIt() throws Exception {
        String bob = advertiser("bob@example.com", "Bob Ray", "Leeds");
        publishYoutubeVideo("Leeds", "200", "https://youtu.be/bob1");
        String ann = advertiser("ann@example.com", "Ann Lee", "London");
        SearchActivity search = openSearch();
        String room = chat(search, 1);
        assertEquals(Map.of(room, Map.of("pushId", room, "to", bob, "from", ann, "friendTyping", false)), read("chat/" + ann));
        assertEquals(Map.of(room, Map.of("pushId", room, "to", ann, "from", bob, "friendTyping", false)), read("chat/" + bob));

        assertEquals(room, chat(search, 1));
        assertEquals(1, ((Map<?, ?>) read("chat/" + bob)).size());
        assertEquals(1, ((Map<?, ?>) read("chat/" + ann)).size());
        // the chat fab on the advertiser's video finds the same room
        assertEquals(room, VideoDescriptionFragmentTest.chat((String) ((Map<?, ?>) read("videos")).keySet().iterator().next()));
    }

    private static String chat(SearchActivity search, int position) {
        list(search, R.id.search_recycler_view).findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.list_item_advertiser_chat_fab).performClick();
        idle();
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra("com.jalvinex.realtyestate.CHAT_ROOM_PUSH_ID_EXTRA");
    }

    /** The value stored at a path of the database. */
    public static Object read(String path) {
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot snapshot) { value[0] = snapshot.getValue(); }
            @Override public void onCancelled(DatabaseError error) { }
        });
        idle();
        return value[0];
    }

    /** Registers a user and saves a name and a location on its profile screen, as the user does. */
    static String advertiser(String email, String name, String location) {
        String uid = register(email, "secret1");
        MainActivity main = start(MainActivity.class, null);
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation)).setSelectedItemId(R.id.navigation_profile);
        idle();
        type(main, R.id.profile_name_edit_text, name);
        type(main, R.id.profile_location_edit_text, location);
        main.findViewById(R.id.profile_save_button).performClick();
        idle();
        return uid;
    }

    /** Opens the search screen from the Home tab's search bar. */
    static SearchActivity openSearch() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.home_fragment_search_layout).performClick();
        return start(SearchActivity.class, shadowOf(main).getNextStartedActivity());
    }

    static void search(String text, SearchActivity activity) {
        type(activity, R.id.search_edit_text, text);
        activity.findViewById(R.id.search_search_icon).performClick();
        idle();
    }

    public static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        return list;
    }

    static List<String> names(SearchActivity activity) {
        RecyclerView list = list(activity, R.id.search_recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.list_item_advertiser_name)).getText().toString());
        }
        return names;
    }
}
