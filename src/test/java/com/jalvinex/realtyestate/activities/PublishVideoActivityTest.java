/*
 * Robolectric tests for publishing and editing a listing video, either from a YouTube link or a
 * local file, together with a place, a thumbnail, a price and a currency. Each test drives the
 * form, then reads the result back from the videos and places nodes of the Realtime Database.
 * Edits are reached through openEdit, which goes from the video's detail screen to the same form
 * in edit mode. The last test shows that a thumbnail that cannot be decoded or stored leaves the
 * form usable and writes nothing.
 */
package com.jalvinex.realtyestate.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.google.firebase.database.FirebaseDatabase;
import com.jalvinex.realtyestate.AppTest;
import com.jalvinex.realtyestate.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishVideoActivityTest extends AppTest {

    @Test
    public void publishesYoutubeVideoWithPlaceAndThumbnailThenNoFinishes() throws Exception {
        String uid = register("ann@example.com", "secret1");
        // Only the v parameter of the watch URL is kept, so abc123 is stored and t=1 is dropped; a
        // price of 100 with the default currency is saved as 100$.
        PublishVideoActivity activity = publishYoutubeVideo("London", "100", "https://www.youtube.com/watch?v=abc123&t=1");
        // onlyKey gives the single child under videos, so exactly one listing was written.
        String id = onlyKey("videos");
        Map<String, Object> video = map("videos/" + id);
        assertEquals("abc123", video.get("videoUri"));
        assertEquals("100$", video.get("price"));
        assertEquals(true, video.get("youtubeVideo"));
        assertEquals(uid, video.get("uid"));
        // The thumbnail is stored as a local file, and its URI is saved as photoUri.
        assertTrue(stored(video.get("photoUri")).isFile());
        Map<String, Object> place = map("places/" + onlyKey("places"));
        // The place record points back to the listing through its push id, with the address found
        // for London.
        assertEquals(id, place.get("videoPushId"));
        assertEquals("London Street 1", place.get("address"));
        assertEquals(activity.getString(R.string.video_uploaded), latestDialog().getTitleView().getText().toString());
        // The negative button of the uploaded dialog closes the screen.
        latestDialog().getActionButton(DialogAction.NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void publishesLocalVideoThroughUploader() throws Exception {
        register("ann@example.com", "secret1");
        publishLocalVideo("Paris", "film-1");
        String id = onlyKey("videos");
        Map<String, Object> video = map("videos/" + id);
        assertEquals(false, video.get("youtubeVideo"));
        // videoUri names a stored copy of the picked file, so reading it back gives the picked
        // content, and videoStorageName is that copy's file name.
        assertEquals("film-1", content(video.get("videoUri")));
        assertEquals(stored(video.get("videoUri")).getName(), video.get("videoStorageName"));
        assertEquals(id, map("places/" + onlyKey("places")).get("videoPushId"));
    }

    @Test
    public void refusesToPublishWithoutVideoPlaceOrThumbnail() throws Exception {
        register("ann@example.com", "secret1");
        PublishVideoActivity activity = start(PublishVideoActivity.class, null);
        View publish = activity.findViewById(R.id.publish_video_publish_video_fab);
        // Checks run in a fixed order, video, then place, then thumbnail, and each click reports
        // only the first item still missing.
        publish.performClick();
        idle();
        assertEquals(activity.getString(R.string.select_video), ShadowToast.getTextOfLatestToast());
        pickLocalVideo(activity, "film-1");
        publish.performClick();
        idle();
        assertEquals(activity.getString(R.string.pick_a_place), ShadowToast.getTextOfLatestToast());
        pickPlace(activity, "Paris");
        publish.performClick();
        idle();
        assertEquals(activity.getString(R.string.select_thumbnail), ShadowToast.getTextOfLatestToast());
        // None of the refused attempts wrote to videos.
        assertNull(read("videos"));
    }

    @Test
    public void editsOwnYoutubeVideoInPlace() throws Exception {
        register("ann@example.com", "secret1");
        publishYoutubeVideo("London", "100", "https://youtu.be/abc123");
        String id = onlyKey("videos");
        Object oldPhoto = map("videos/" + id).get("photoUri");
        PublishVideoActivity edit = openEdit(id);
        assertEquals("London", ((EditText) edit.findViewById(R.id.publish_video_location_edit_text)).getText().toString());
        assertEquals("100", ((EditText) edit.findViewById(R.id.publish_video_price_edit_text)).getText().toString());
        // In edit mode the publish button is hidden, and the save button is used instead.
        assertEquals(View.GONE, edit.findViewById(R.id.publish_video_publish_video_fab).getVisibility());
        // Location changes to Leeds and the currency spinner moves to index 1, so the saved price
        // of 100 becomes 100€.
        type(edit, R.id.publish_video_location_edit_text, "Leeds");
        ((Spinner) edit.findViewById(R.id.publish_video_currency_spinner)).setSelection(1);
        edit.findViewById(R.id.publish_video_preview_image_view).performClick();
        // Picking a new thumbnail stores a new file, so photoUri changes.
        answer(edit, Activity.RESULT_OK, new Intent().setData(picture("new-thumb")));
        edit.findViewById(R.id.publish_video_save_button).performClick();
        idle();
        // Saving updates the existing record; videos still has the same single key.
        assertEquals(id, onlyKey("videos"));
        Map<String, Object> video = map("videos/" + id);
        assertEquals("Leeds", video.get("location"));
        assertEquals("100€", video.get("price"));
        assertEquals("abc123", video.get("videoUri"));
        assertNotEquals(oldPhoto, video.get("photoUri"));
        assertEquals(edit.getString(R.string.video_updated), ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void editsOwnLocalVideoWithNewFile() throws Exception {
        register("ann@example.com", "secret1");
        publishLocalVideo("Paris", "film-1");
        String id = onlyKey("videos");
        PublishVideoActivity edit = openEdit(id);
        // A second picked file replaces the stored video content while the record keeps its id.
        pickLocalVideo(edit, "film-2");
        edit.findViewById(R.id.publish_video_save_button).performClick();
        idle();
        assertEquals(id, onlyKey("videos"));
        assertEquals("film-2", content(map("videos/" + id).get("videoUri")));
        assertEquals(edit.getString(R.string.video_updated), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editKeepsUnitTypeAndCategoryAndSavesVideoWithoutStoredPlace() throws Exception {
        register("ann@example.com", "secret1");
        publishYoutubeVideo("London", "100", "https://youtu.be/abc123");
        String id = onlyKey("videos");
        PublishVideoActivity edit = openEdit(id);
        ((Spinner) edit.findViewById(R.id.publish_video_meters_footage_spinner)).setSelection(1);
        ((Spinner) edit.findViewById(R.id.publish_video_type_spinner)).setSelection(2);
        ((Spinner) edit.findViewById(R.id.spinner)).setSelection(1);
        // With meters at index 1, type at index 2 and the category spinner at index 1, a square
        // footage of 120 is saved as Sq ft: 120, Long term rental and Residential.
        type(edit, R.id.publish_video_square_footage_edit_text, "120");
        idle();
        edit.findViewById(R.id.publish_video_save_button).performClick();
        idle();
        Map<String, Object> saved = map("videos/" + id);
        assertEquals("Sq ft: 120 Long term rental Residential", saved.get("squareFootage") + " " + saved.get("type") + " " + saved.get("commercialResidential"));
        // Reopening and saving without changes must write back the same values, so the form has to
        // reload all three selections.
        openEdit(id).findViewById(R.id.publish_video_save_button).performClick();
        idle();
        assertEquals(saved, map("videos/" + id));

        // a listing whose place was never stored opens, saves, and gets the place picked for it
        FirebaseDatabase.getInstance().getReference().child("places").setValue(null);
        // With places cleared, the listing still opens and saves, and the screen finishes.
        edit = openEdit(id);
        edit.findViewById(R.id.publish_video_save_button).performClick();
        idle();
        assertTrue(edit.isFinishing());
        edit = openEdit(id);
        // Picking a place during an edit creates a new place record that points at the existing
        // video.
        pickPlace(edit, "Leeds");
        edit.findViewById(R.id.publish_video_save_button).performClick();
        idle();
        Map<String, Object> place = map("places/" + onlyKey("places"));
        assertEquals(id + " Leeds Street 1", place.get("videoPushId") + " " + place.get("address"));
        assertEquals(edit.getString(R.string.video_updated), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding, which finds no picture in a text file
    public void thumbnailThatCannotBeDecodedOrStoredLeavesTheFormUsable() throws Exception {
        register("ann@example.com", "secret1");
        PublishVideoActivity activity = start(PublishVideoActivity.class, null);
        pickLocalVideo(activity, "film-1");
        pickPlace(activity, "Paris");
        File notes = new File(activity.getCacheDir(), "notes.txt");
        // A text file handed back as the thumbnail cannot be decoded as a picture.
        Files.write(notes.toPath(), "not a picture".getBytes());
        activity.findViewById(R.id.publish_video_preview_image_view).performClick();
        answer(activity, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        activity.findViewById(R.id.publish_video_publish_video_fab).performClick();
        idle();
        // The progress dialog is closed again, leaving the form usable.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // storage refuses the thumbnail: its folder can't be made
        File storage = new File(System.getProperty("java.io.tmpdir"), "realty-storage-" + ProcessHandle.current().pid());
        storage.mkdirs();
        // A plain empty file takes the video_thumbnails name inside the per-process storage
        // directory under java.io.tmpdir.
        Files.write(new File(storage, "video_thumbnails").toPath(), new byte[0]);
        activity.findViewById(R.id.publish_video_preview_image_view).performClick();
        answer(activity, Activity.RESULT_OK, new Intent().setData(picture("thumb")));
        activity.findViewById(R.id.publish_video_publish_video_fab).performClick();
        idle();
        // The failed store shows uploading_failed, closes the dialog and writes no video record.
        assertEquals(activity.getString(R.string.uploading_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(read("videos"));
    }

    /** Opens the owner's Edit of a video from its detail screen. */
    private static PublishVideoActivity openEdit(String videoId) {
        VideoDetailActivity detail = openVideo(videoId);
        // The edit menu item only records an intent, and the edit form is started from it.
        shadowOf(detail).clickMenuItem(R.id.video_detail_menu_edit);
        return start(PublishVideoActivity.class, shadowOf(detail).getNextStartedActivity());
    }

    private static File stored(Object uri) {
        // Turns a stored file: URI into the local file it names.
        return new File(Uri.parse((String) uri).getPath());
    }

    private static String content(Object uri) throws IOException {
        // Reads the whole file and decodes it with the platform default charset.
        return new String(Files.readAllBytes(stored(uri).toPath()));
    }
}
