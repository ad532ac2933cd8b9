package com.jalvinex.realtyestate.activities;

import android.content.Intent;
import android.widget.TextView;

import com.jalvinex.realtyestate.AppTest;
import com.jalvinex.realtyestate.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AdvertiserDetailActivityTest extends AppTest {

    @Test
    public void showsTappedAdvertiserWithOnlyTheirVideosAndNewOnes() throws Exception {
        advertiser("ann@example.com", "Ann Lee", "London");
        publishYoutubeVideo("Camden", "100", "https://youtu.be/ann1");
        advertiser("bob@example.com", "Bob Ray", "Leeds");
        publishYoutubeVideo("Headingley", "200", "https://youtu.be/bob1");
        SearchActivity search = openSearch();
        // With the names Ann Lee and Bob Ray, row 1 is Bob's, as the name assertion below
        // confirms.
        row(search, R.id.search_recycler_view, 1).performClick();
        AdvertiserDetailActivity detail = start(AdvertiserDetailActivity.class, shadowOf(search).getNextStartedActivity());

        assertEquals("Bob Ray", ((TextView) detail.findViewById(R.id.advertiser_detail_name)).getText().toString());
        assertEquals("Leeds", ((TextView) detail.findViewById(R.id.advertiser_detail_location)).getText().toString());
        assertEquals("Headingley", location(detail, 0));
        // Ann's Camden video is left out, so only Bob's one video is listed.
        assertEquals(1, list(detail, R.id.advertiser_detail_recycler_view).getAdapter().getItemCount());

        // This is published while the detail screen is open. The count going from 1 to 2 shows the
        // list picks up new videos without reopening.
        publishYoutubeVideo("Roundhay", "300", "https://youtu.be/bob2");
        assertEquals(2, list(detail, R.id.advertiser_detail_recycler_view).getAdapter().getItemCount());
        assertEquals("Roundhay", location(detail, 1));
    }

    @Test
    public void advertiserWithoutRecordShowsNoDetails() {
        // No advertiser record exists for this uid. The screen must still open, with an empty
        // name.
        AdvertiserDetailActivity detail = start(AdvertiserDetailActivity.class,
                new Intent().putExtra(AdvertiserDetailActivity.ADVERTISER_UID_EXTRA, "deleted-uid"));
        assertEquals("", ((TextView) detail.findViewById(R.id.advertiser_detail_name)).getText().toString());
    }

    private static String location(AdvertiserDetailActivity detail, int position) {
        return text(row(detail, R.id.advertiser_detail_recycler_view, position), R.id.list_item_location);
    }
}
