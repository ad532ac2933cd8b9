/*
 * Publishes one video, opens its detail screen on tab 1 and posts two comments through the insert
 * dialog. The empty one must write nothing under comments/<video id>. "Nice view" must be stored
 * under a pushed key with its content and appear in the first row of the list. comment taps the
 * button, types into the newest dialog's input and presses the positive action, idling after each
 * step.
 */
package com.jalvinex.realtyestate.fragments.video;

import android.support.design.widget.TabLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.jalvinex.realtyestate.AppTest;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.activities.VideoDetailActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class CommentsFragmentTest extends AppTest {

    @Test
    public void commentIsSavedUnderTheVideoAndListedWhileAnEmptyOneIsRefused() throws Exception {
        register("ann@example.com", "secret1");
        publishYoutubeVideo("London", "100", "https://youtu.be/abc123");
        // Only one video exists, so the only key under "videos" is its id.
        String id = onlyKey("videos");
        VideoDetailActivity detail = openVideo(id);
        ((TabLayout) detail.findViewById(R.id.video_detail_tab_layout)).getTabAt(1).select();
        idle();
        comment(detail, "");
        // null means the empty comment wrote no node at all under the video.
        assertNull(map("comments/" + id));
        comment(detail, "Nice view");
        Map<String, Object> comment = map("comments/" + id + "/" + onlyKey("comments/" + id));
        assertEquals("Nice view", comment.get("content"));
        assertEquals("Nice view", text(row(detail, R.id.comments_recycler_view, 0), R.id.comment_list_item_content));
    }

    private static void comment(VideoDetailActivity detail, String text) {
        detail.findViewById(R.id.insert_comment_fab).performClick();
        idle();
        latestDialog().getInputEditText().setText(text);
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }
}
