/*
 * Tests the Advertise item in a video's detail menu. Only the owner sees it. Confirming its dialog
 * asks PayPal for the same 10 USD sale that assertPayment checks. Only a confirmed payment sets
 * videos/<id>/advertised to true and schedules a job that resets it to false. The helpers build
 * the options menu with MenuBuilder, select the item, then press a button on the latest dialog.
 */
package com.jalvinex.realtyestate.dialogs;

import android.app.Activity;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.MenuItem;

import com.afollestad.materialdialogs.DialogAction;
import com.jalvinex.realtyestate.AppTest;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.activities.VideoDetailActivity;
import com.jalvinex.realtyestate.services.jobs.UnAdvertiseService;

import org.junit.Test;

import static com.jalvinex.realtyestate.activities.SubscriptionActivityTest.assertPayment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdvertiseVideoDialogTest extends AppTest {

    @Test
    public void ownerPaysToAdvertiseVideoUntilItExpires() throws Exception {
        // Ann publishes the video and stays the signed-in owner for this test.
        String id = publishedVideo();
        String advertised = "videos/" + id + "/advertised";
        grantPermissionsAndForgetStarted();
        VideoDetailActivity activity = openVideo(id);
        
        advertise(activity, DialogAction.NEGATIVE);
        // Declining the dialog starts nothing for a result.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        advertise(activity, DialogAction.POSITIVE);
        // peek leaves the PayPal request queued rather than consuming it.
        assertPayment(shadowOf(activity).peekNextStartedActivityForResult().intent);
        answer(activity, Activity.RESULT_CANCELED, null);
        // assertNotEquals passes for false, null or a missing value; only true would fail.
        assertNotEquals(true, read(advertised));
        assertTrue(jobScheduler().getAllPendingJobs().isEmpty());

        advertise(activity, DialogAction.POSITIVE);
        confirm(activity);
        assertEquals(true, read(advertised));
        // The job's extras carry the video id, and running the job turns advertised back to false.
        assertEquals(id, runScheduledJob(UnAdvertiseService.class).getString(UnAdvertiseService.EXTRA_VIDEO_ID));
        assertEquals(false, read(advertised));
    }

    @Test
    public void otherUsersHaveNoAdvertiseItem() throws Exception {
        String id = publishedVideo();
        // Bob registers after Ann publishes, so the screen is opened by someone other than the
        // owner.
        register("bob@example.com", "secret2");
        grantPermissionsAndForgetStarted();
        VideoDetailActivity activity = openVideo(id);
        assertNull(advertiseItem(activity));
    }

    private static String publishedVideo() throws Exception {
        register("ann@example.com", "secret1");
        publishYoutubeVideo("London", "100", "https://youtu.be/abc123");
        return onlyKey("videos");
    }

    /** The Advertise item of the options menu the screen builds, if any. */
    private static MenuItem advertiseItem(VideoDetailActivity activity) {
        // MenuBuilder gives a real Menu that the activity can inflate into outside any action bar.
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        return menu.findItem(R.id.video_detail_menu_advertise);
    }

    private static void advertise(VideoDetailActivity activity, DialogAction answer) {
        activity.onOptionsItemSelected(advertiseItem(activity));
        // idle lets the dialog show before latestDialog reads it.
        idle();
        latestDialog().getActionButton(answer).performClick();
        idle();
    }
}
