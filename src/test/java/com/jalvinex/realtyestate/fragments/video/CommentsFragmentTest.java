package com.jalvinex.realtyestate.fragments.video;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.jalvinex.realtyestate.AppTest;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.activities.VideoDetailActivity;
import com.jalvinex.realtyestate.activities.VideoDetailActivityTest;

import org.junit.Test;

import java.util.Map;

import static com.jalvinex.realtyestate.activities.PublishVideoActivityTest.map;
import static com.jalvinex.realtyestate.activities.PublishVideoActivityTest.onlyKey;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class CommentsFragmentTest extends AppTest {

    @Test
    public void commentIsSavedUnderTheVideoAndListedWhileAnEmptyOneIsRefused() throws Exception {
        register("ann@example.com", "secret1");
        publishYoutubeVideo("London", "100", "https://youtu.be/abc123");
        String id = onlyKey("videos");
        VideoDetailActivity detail = VideoDetailActivityTest.open(id);
        ((TabLayout) detail.findViewById(R.id.video_detail_tab_layout)).getTabAt(1).select();
        idle();
        comment(detail, "");
        assertNull(map("comments/" + id));
        comment(detail, "Nice view");
        Map<String, Object> comment = map("comments/" + id + "/" + onlyKey("comments/" + id));
        assertEquals("Nice view", comment.get("content"));
        RecyclerView list = detail.findViewById(R.id.comments_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        TextView shown = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment_list_item_content);
        assertEquals("Nice view", shown.getText().toString());
    }

    private static void comment(VideoDetailActivity detail, String text) {
        detail.findViewById(R.id.insert_comment_fab).performClick();
        idle();
        latestDialog().getInputEditText().setText(text);
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }
}
