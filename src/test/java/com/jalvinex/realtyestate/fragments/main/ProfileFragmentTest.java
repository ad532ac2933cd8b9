/*
 * Runs the profile screen of MainActivity under Robolectric and checks each result twice: in the
 * database tree, read back by path, and in the views. Each test first registers a user; the
 * returned id keys the "advertisers" record that the edits change. The tests cover saving edited
 * fields with a gallery photo, replacing that photo with a camera capture, turning down an empty
 * captured file, and the free video limit together with the subscribe, chat and sign-out buttons.
 * opens clears the activities started so far, so it reports only the one the tap starts. shows
 * judges a picture by the colour of its centre pixel.
 */
package com.jalvinex.realtyestate.fragments.main;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvinex.realtyestate.AppTest;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.activities.ChatActivity;
import com.jalvinex.realtyestate.activities.MainActivity;
import com.jalvinex.realtyestate.activities.PublishVideoActivity;
import com.jalvinex.realtyestate.activities.RegisterActivity;
import com.jalvinex.realtyestate.activities.SubscriptionActivity;
import com.jalvinex.realtyestate.helpers.Helpers;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileFragmentTest extends AppTest {

    @Test
    public void savesEditedFieldsAndGalleryPhotoAndLoadsThemBack() throws Exception {
        // The returned id is the key of this user's record under "advertisers", which every later
        // read uses.
        String uid = register("ann@example.com", "secret1");
        Uri photo = picture("ann");
        MainActivity main = editProfile("Ann", "555 0101", "ann.example.com", "London", photo);
        // Saving the fields and uploading the photo each show their own toast, so both are
        // checked.
        assertTrue(ShadowToast.showedToast(main.getString(R.string.profile_saved)));
        assertTrue(ShadowToast.showedToast(main.getString(R.string.image_uploaded)));
        Map<?, ?> ann = (Map<?, ?>) read("advertisers/" + uid);
        assertEquals("Ann", ann.get("name"));
        assertEquals("555 0101", ann.get("phone"));
        assertEquals("ann.example.com", ann.get("website"));
        assertEquals("London", ann.get("location"));
        // The email was never typed into the profile, so it comes from the registration.
        assertEquals("ann@example.com", ann.get("email"));
        // photoUri is stored as a URI string; its path names a local copy whose bytes must equal
        // the chosen picture's.
        File stored = new File(Uri.parse((String) ann.get("photoUri")).getPath());
        assertArrayEquals(Files.readAllBytes(new File(photo.getPath()).toPath()), Files.readAllBytes(stored.toPath()));

        // A fresh profile screen has to load the saved values back into its edit texts.
        View profile = openProfile().findViewById(R.id.profile_constraint_layout);
        assertEquals("Ann", text(profile, R.id.profile_name_edit_text));
        assertEquals("ann@example.com", text(profile, R.id.profile_email_edit_text));
        assertEquals("555 0101", text(profile, R.id.profile_phone_edit_text));
        assertEquals("ann.example.com", text(profile, R.id.profile_website_edit_text));
        assertEquals("London", text(profile, R.id.profile_location_edit_text));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels, to tell which photo the screen shows
    public void capturedCameraPhotoBecomesTheProfilePhoto() throws Exception {
        String uid = register("ann@example.com", "secret1");
        // Registers a camera activity that answers ACTION_IMAGE_CAPTURE in the default category.
        // Robolectric's package manager otherwise knows no activity for that intent.
        ComponentName camera = new ComponentName("com.android.camera", "Camera");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
        MainActivity main = editProfile("Ann", "555 0101", "ann.example.com", "London", picture("ann"));
        ImageView shown = main.findViewById(R.id.profile_image);
        // The photo shows up after a delay, so the test polls until the gallery picture's black
        // centre appears.
        waitFor(() -> shows(shown, Color.BLACK));
        assertTrue(shows(shown, Color.BLACK)); // the gallery photo
        String galleryPhotoUri = (String) read("advertisers/" + uid + "/photoUri");
        // Clears the activities started so far, so that only the capture started by the tap below
        // counts.
        forgetStarted();
        main.findViewById(R.id.profile_image).performClick();
        idle();
        // Item 1 is the second choice in the picker; the result below carries its bitmap in the
        // "data" extra, as a capture without an output file does.
        chooseItem(1);
        // A 4 by 4 bitmap has its centre pixel at (2, 2), which is blue after eraseColor.
        Bitmap captured = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        captured.eraseColor(Color.BLUE);
        answer(main, Activity.RESULT_OK, new Intent().putExtra("data", captured));
        String photoUri = (String) read("advertisers/" + uid + "/photoUri");
        // The capture must be saved under a new URI, and the file it names must not be empty.
        assertNotEquals(galleryPhotoUri, photoUri);
        assertTrue(new File(Uri.parse(photoUri).getPath()).length() > 0);
        waitFor(() -> shows(shown, Color.BLUE));
        assertTrue(shows(shown, Color.BLUE));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding: an empty file is no picture
    public void anEmptyCaptureIsReportedAndLeavesThePhoto() throws Exception {
        String uid = register("ann@example.com", "secret1");
        MainActivity main = openProfile();
        // A zero-byte file under the name of a captured photo, handed straight to Helpers without
        // going through the camera.
        File empty = new File(main.getCacheDir(), "captured_profile_photo.jpg");
        Files.write(empty.toPath(), new byte[0]);
        Helpers.uploadCapturedProfilePhoto(main, Uri.fromFile(empty), uid);
        idle();
        assertEquals(main.getString(R.string.uploading_failed), ShadowToast.getTextOfLatestToast());
        // The failed upload must leave photoUri as the empty string it had after registration.
        assertEquals("", read("advertisers/" + uid + "/photoUri"));
    }

    @Test
    public void listsOwnVideosAndRefusesAddingPastTheFreeOnesUntilPaid() throws Exception {
        // Bob publishes first, so the counts below show that only Ann's own videos are listed and
        // counted.
        register("bob@example.com", "secret2");
        publishYoutubeVideo("Paris", "200", "https://youtu.be/bbb222");
        register("ann@example.com", "secret1");
        publishYoutubeVideo("London", "100", "https://youtu.be/aaa111");
        MainActivity main = openProfile();
        TextView left = main.findViewById(R.id.profile_how_much_videos_without_subscription);
        View subscribe = main.findViewById(R.id.profile_subscribe_layout);
        // Ann has one video and 2 are left, so the free allowance is 3.
        assertEquals(main.getString(R.string.videos_left_without_subscription, 2), left.getText().toString());
        assertEquals(PublishVideoActivity.class.getName(), opens(main, R.id.profile_add_video_fab));

        publishYoutubeVideo("Rome", "300", "https://youtu.be/ccc333");
        publishYoutubeVideo("Oslo", "400", "https://youtu.be/ddd444");
        RecyclerView list = list(main, R.id.profile_recycler_view);
        // After two more videos Ann has 3 items; Bob's Paris video is not listed.
        assertEquals(3, list.getAdapter().getItemCount());
        // Position 2 is Oslo, the last one published, so the list keeps publishing order.
        assertEquals("Oslo", text(list.findViewHolderForAdapterPosition(2).itemView, R.id.list_item_location));
        assertEquals(main.getString(R.string.videos_left_without_subscription, 0), left.getText().toString());
        // With 0 videos left the add button starts nothing and shows the subscribe toast instead.
        assertNull(opens(main, R.id.profile_add_video_fab));
        assertEquals(main.getString(R.string.subscribe_to_add_more_videos), ShadowToast.getTextOfLatestToast());

        assertEquals(SubscriptionActivity.class.getName(), opens(main, R.id.profile_subscribe_button));
        // Robolectric only records started activities and never launches them, so the subscription
        // screen is built here.
        SubscriptionActivity subscription = start(SubscriptionActivity.class, null);
        confirm(subscription);
        // The views fetched before subscribing are hidden without reopening the profile, so the
        // screen reacts to the subscription while it is open.
        assertEquals(View.GONE, subscribe.getVisibility());
        assertEquals(View.GONE, left.getVisibility());
        assertEquals(PublishVideoActivity.class.getName(), opens(main, R.id.profile_add_video_fab));

        assertEquals(ChatActivity.class.getName(), opens(main, R.id.profile_chat_fab));
        assertEquals(RegisterActivity.class.getName(), opens(main, R.id.profile_sign_out_fab));
        // Signing out clears the current uid, opens the register screen and finishes MainActivity.
        assertNull(Helpers.getUid());
        assertTrue(main.isFinishing());
    }

    /** Taps the view; returns the class of the activity that this starts, if any. */
    private static String opens(Activity activity, int viewId) {
        forgetStarted(); // earlier screens
        activity.findViewById(viewId).performClick();
        idle();
        // getNextStartedActivity hands back queued intents oldest first; because the queue was
        // just cleared, this is the tap's intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // null when the tap started nothing, as with the add button once the free videos run out.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Whether the view shows a picture whose centre is about that colour. */
    private static boolean shows(ImageView image, int colour) {
        // There is no bitmap yet while the photo is loading, so the answer is false and waitFor
        // keeps polling.
        if (!(image.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int centre = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // The pixel must be opaque and each channel must differ from the target by less than 50.
        // For example, (10, 20, 230) counts as blue (0, 0, 255).
        return Color.alpha(centre) == 255 && Math.abs(Color.red(centre) - Color.red(colour)) < 50
                && Math.abs(Color.green(centre) - Color.green(colour)) < 50
                && Math.abs(Color.blue(centre) - Color.blue(colour)) < 50;
    }
}
