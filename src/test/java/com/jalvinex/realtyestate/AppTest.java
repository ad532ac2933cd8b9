package com.jalvinex.realtyestate;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.jalvinex.realtyestate.activities.PublishVideoActivity;
import com.jalvinex.realtyestate.activities.RegisterActivity;
import com.jalvinex.realtyestate.helpers.Helpers;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import static org.robolectric.Shadows.shadowOf;

// Shared set-up of the app's tests: empty stand-ins before each test, and users made through the app itself.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static {
        // Keeps libraries' HttpURLConnection requests (Facebook's SDK) inside the JVM: no host outside this machine.
        try {
            URL.setURLStreamHandlerFactory(protocol -> protocol.startsWith("http") ? new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    throw new IOException("No network in tests: " + url);
                }
            } : null);
        } catch (Error alreadySet) {
            // set by an earlier sandbox of this JVM
        }
    }

    @Before
    public void resetStandIns() {
        FirebaseDatabase.reset();
        FirebaseAuth.reset();
        FirebaseStorage.reset();
        new FirebaseJobDispatcher(null).cancelAll();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A gallery that answers ACTION_GET_CONTENT, as the device has one.
        ComponentName gallery = new ComponentName("com.android.gallery", "Gallery");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gallery);
        for (String type : new String[]{"image/*", "video/*"}) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            try {
                filter.addDataType(type);
            } catch (IntentFilter.MalformedMimeTypeException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gallery, filter);
        }
    }

    /** Runs what is queued on the main looper, as the device would between frames. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        idle();
        return controller.get();
    }

    protected static void type(Activity activity, int editTextId, String text) {
        ((EditText) activity.findViewById(editTextId)).setText(text);
    }

    /** Registers (and so signs in) a user through RegisterActivity, as a user would; returns its uid. */
    protected static String register(String email, String password) {
        RegisterActivity activity = start(RegisterActivity.class, null);
        type(activity, R.id.register_fragment_email_edit_text, email);
        type(activity, R.id.register_fragment_password_edit_text, password);
        type(activity, R.id.register_fragment_confirm_password_edit_text, password);
        activity.findViewById(R.id.register_fragment_register_button).performClick();
        idle();
        return Helpers.getUid();
    }

    /** Answers the activity that the given activity started last for a result. */
    protected static void answer(Activity activity, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, resultCode, data);
        idle();
    }

    protected static MaterialDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (MaterialDialog) dialog;
    }

    /** Taps an item of the latest list dialog. */
    protected static void chooseItem(int position) {
        RecyclerView list = latestDialog().getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** A picture file on the device, as a gallery hands it back. */
    protected static Uri picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /** Publishes a YouTube video through PublishVideoActivity as its signed-in user does; returns the activity. */
    protected static PublishVideoActivity publishYoutubeVideo(String location, String price, String link) throws IOException {
        PublishVideoActivity activity = start(PublishVideoActivity.class, null);
        activity.findViewById(R.id.publish_video_pick_video_fab).performClick();
        chooseItem(0);
        latestDialog().getInputEditText().setText(link);
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        activity.findViewById(R.id.publish_video_pick_place_fab).performClick();
        answer(activity, Activity.RESULT_OK, PlacePicker.putPlace(new Intent(), "place-" + location, location, location + " Street 1", 51.5, -0.12));
        activity.findViewById(R.id.publish_video_preview_image_view).performClick();
        answer(activity, Activity.RESULT_OK, new Intent().setData(picture("thumb")));
        type(activity, R.id.publish_video_location_edit_text, location);
        type(activity, R.id.publish_video_price_edit_text, price);
        activity.findViewById(R.id.publish_video_publish_video_fab).performClick();
        idle();
        return activity;
    }
}
