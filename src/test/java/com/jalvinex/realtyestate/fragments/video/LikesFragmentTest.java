/*
 * Opens the likes tab, index 2, of a published video and checks its like button and list against
 * the "likes" tree. The first test shows that a like stores the liker's uid under "who" and hides
 * the button for that user. The button stays hidden on a freshly opened screen and reappears for a
 * second user, whose like is added as a second entry. The second test writes a like straight to
 * the database for a user that has no advertiser record and expects a row with an empty name.
 */
package com.jalvinex.realtyestate.fragments.video;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;
import com.jalvinex.realtyestate.AppTest;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.activities.VideoDetailActivity;
import com.jalvinex.realtyestate.models.main.Like;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LikesFragmentTest extends AppTest {

    @Test
    public void eachUserLikesAVideoOnce() throws Exception {
        String uid = register("ann@example.com", "secret1");
        publishYoutubeVideo("London", "100", "https://youtu.be/abc123");
        String id = onlyKey("videos");
        View like = likesTab(id).findViewById(R.id.like_video_fab);
        assertEquals(View.VISIBLE, like.getVisibility());
        like.performClick();
        idle();
        // The like is pushed under likes/<video id> with the current uid in "who".
        assertEquals(uid, map("likes/" + id + "/" + onlyKey("likes/" + id)).get("who"));
        assertEquals(View.GONE, like.getVisibility());
        // A newly opened detail screen also hides the button, so the hidden state comes from the
        // stored like, not only from the earlier tap.
        assertEquals(View.GONE, likesTab(id).findViewById(R.id.like_video_fab).getVisibility());

        register("bob@example.com", "secret2");
        like = likesTab(id).findViewById(R.id.like_video_fab);
        assertEquals(View.VISIBLE, like.getVisibility());
        like.performClick();
        idle();
        // Bob's like is added next to Ann's rather than replacing it, giving 2 entries.
        assertEquals(2, map("likes/" + id).size());
    }

    @Test
    public void listsALikeWhoseUserHasNoRecord() throws Exception {
        register("ann@example.com", "secret1");
        publishYoutubeVideo("London", "100", "https://youtu.be/abc123");
        String id = onlyKey("videos");
        FirebaseDatabase.getInstance().getReference().child("likes").child(id).push().setValue(new Like(id, "1000000000", "gone"));
        idle();
        // The extra idle after the row exists lets any read started while binding it finish before
        // its texts are checked.
        View row = row(likesTab(id), R.id.likes_recycler_view, 0);
        idle();
        // The missing user leaves the name empty instead of failing.
        assertEquals("", text(row, R.id.like_list_item_name));
        // The assertion only pins the end of the rendered date, the "Jan/1970" month and year.
        assertTrue(text(row, R.id.like_list_item_timestamp).endsWith("Jan/1970"));
    }

    private static VideoDetailActivity likesTab(String videoId) {
        // Each call opens a new detail screen, so what it shows is read back from the database.
        VideoDetailActivity detail = openVideo(videoId);
        ((TabLayout) detail.findViewById(R.id.video_detail_tab_layout)).getTabAt(2).select();
        idle();
        return detail;
    }
}
