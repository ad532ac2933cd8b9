package com.jalvinex.realtyestate;

import android.Manifest;
import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.PersistableBundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.jalvinex.realtyestate.activities.ChatRoomActivity;
import com.jalvinex.realtyestate.activities.MainActivity;
import com.jalvinex.realtyestate.activities.PublishVideoActivity;
import com.jalvinex.realtyestate.activities.RegisterActivity;
import com.jalvinex.realtyestate.activities.SearchActivity;
import com.jalvinex.realtyestate.activities.VideoDetailActivity;
import com.jalvinex.realtyestate.helpers.Helpers;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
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
        // ButterKnife's shared click guard: one failing test must not disable clicks for the next ones.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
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

    /** Idles the main looper until the condition holds, for up to five seconds: Glide decodes on its own threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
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
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps an item of the latest list dialog. */
    protected static void chooseItem(int position) {
        layOut(latestDialog().getRecyclerView()).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Lays the list out on a tall screen, so that its rows are bound; returns it. */
    protected static RecyclerView layOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        return list;
    }

    /** The activity's list with that id, laid out. */
    protected static RecyclerView list(Activity activity, int id) {
        return layOut(activity.findViewById(id));
    }

    /** The row at a position of the activity's list with that id. */
    protected static View row(Activity activity, int listId, int position) {
        return list(activity, listId).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the parent's TextView with that id. */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Forgets the screens started so far. */
    protected static void forgetStarted() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The user has granted what BaseActivity asks for; the screens that earlier steps started are forgotten. */
    protected static void grantPermissionsAndForgetStarted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        forgetStarted();
    }

    /** The value at a path of the database (String, Boolean, Long, Double or Map), read as the app reads it. */
    protected static Object read(String path) {
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot snapshot) { value[0] = snapshot.getValue(); }
            @Override public void onCancelled(DatabaseError error) { }
        });
        idle();
        return value[0];
    }

    /** The node at a path of the database, read as a map. */
    @SuppressWarnings("unchecked")
    protected static Map<String, Object> map(String path) {
        return (Map<String, Object>) read(path);
    }

    /** The key of the only child of a node. */
    protected static String onlyKey(String node) {
        Map<String, Object> children = map(node);
        assertEquals(1, children.size());
        return children.keySet().iterator().next();
    }

    /** The push id of a video whose field has the given value. */
    protected static String videoWith(String field, String value) {
        for (Map.Entry<?, ?> video : ((Map<?, ?>) read("videos")).entrySet()) {
            if (value.equals(((Map<?, ?>) video.getValue()).get(field))) return (String) video.getKey();
        }
        return null;
    }

    /** Opens a video's detail screen as the video lists do. */
    protected static VideoDetailActivity openVideo(String videoId) {
        return start(VideoDetailActivity.class, new Intent().putExtra(VideoDetailActivity.VIDEO_PUSH_ID_EXTRA, videoId));
    }

    /** Opens the video's detail screen and taps the chat fab of its Description tab; returns the room started. */
    protected static String chat(String videoPushId) {
        return openedRoom(openVideo(videoPushId).findViewById(R.id.video_description_advertiser_chat_with_advertiser));
    }

    /** Taps the view; returns the room of the ChatRoomActivity that this starts. */
    protected static String openedRoom(View view) {
        view.performClick();
        idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra("com.jalvinex.realtyestate.CHAT_ROOM_PUSH_ID_EXTRA");
    }

    /** Opens the Profile tab of MainActivity. */
    protected static MainActivity openProfile() {
        MainActivity main = start(MainActivity.class, null);
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation)).setSelectedItemId(R.id.navigation_profile);
        idle();
        return main;
    }

    /** The signed-in user edits and saves the profile's fields, then picks a photo from the gallery. */
    protected static MainActivity editProfile(String name, String phone, String website, String location, Uri photo) {
        MainActivity main = openProfile();
        type(main, R.id.profile_name_edit_text, name);
        type(main, R.id.profile_phone_edit_text, phone);
        type(main, R.id.profile_website_edit_text, website);
        type(main, R.id.profile_location_edit_text, location);
        main.findViewById(R.id.profile_save_button).performClick();
        idle();
        main.findViewById(R.id.profile_image).performClick();
        idle();
        chooseItem(0);
        answer(main, Activity.RESULT_OK, new Intent().setData(photo));
        return main;
    }

    /** Registers a user and saves a name and a location on its profile screen, as the user does. */
    protected static String advertiser(String email, String name, String location) {
        String uid = register(email, "secret1");
        MainActivity main = openProfile();
        type(main, R.id.profile_name_edit_text, name);
        type(main, R.id.profile_location_edit_text, location);
        main.findViewById(R.id.profile_save_button).performClick();
        idle();
        return uid;
    }

    /** Opens the search screen from the Home tab's search bar. */
    protected static SearchActivity openSearch() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.home_fragment_search_layout).performClick();
        return start(SearchActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** Answers PayPal's screen as PayPal does when the user confirms the payment it was given. */
    protected static void confirm(Activity activity) {
        answer(activity, Activity.RESULT_OK, payPalConfirmation(shadowOf(activity).peekNextStartedActivityForResult().intent));
    }

    /** PayPal's answer when the user confirms the payment that the request to its screen asked for. */
    protected static Intent payPalConfirmation(Intent request) {
        Parcel parcel = Parcel.obtain();
        parcel.writeString("sandbox");
        parcel.writeParcelable(request.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT), 0);
        parcel.writeParcelable(null, 0);
        parcel.setDataPosition(0);
        PaymentConfirmation confirmation = (PaymentConfirmation) PaymentConfirmation.CREATOR.createFromParcel(parcel);
        return new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION, confirmation);
    }

    /** The device's JobScheduler. */
    protected static JobScheduler jobScheduler() {
        return (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    /** Runs the one job the app scheduled in JobScheduler, as the host would; returns the job's extras. */
    protected static PersistableBundle runScheduledJob(Class<? extends JobService> service) {
        List<JobInfo> jobs = jobScheduler().getAllPendingJobs();
        assertEquals(1, jobs.size());
        JobInfo job = jobs.get(0);
        assertEquals(service.getName(), job.getService().getClassName());
        Robolectric.buildService(service).create().get().onStartJob(new JobParameters(null, null, job.getId(),
                job.getExtras(), null, null, 0, false, false, false, null, null, null));
        idle();
        return job.getExtras();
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
        return publishYoutubeVideo(location, price, link, 51.5, -0.12);
    }

    /** Publishes a YouTube video as publishYoutubeVideo does, at a place picked at the given coordinates. */
    protected static PublishVideoActivity publishYoutubeVideo(String location, String price, String link, double lat, double lng) throws IOException {
        PublishVideoActivity activity = start(PublishVideoActivity.class, null);
        activity.findViewById(R.id.publish_video_pick_video_fab).performClick();
        chooseItem(0);
        latestDialog().getInputEditText().setText(link);
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        activity.findViewById(R.id.publish_video_pick_place_fab).performClick();
        answer(activity, Activity.RESULT_OK, PlacePicker.putPlace(new Intent(), "place-" + location, location, location + " Street 1", lat, lng));
        activity.findViewById(R.id.publish_video_preview_image_view).performClick();
        answer(activity, Activity.RESULT_OK, new Intent().setData(picture("thumb")));
        type(activity, R.id.publish_video_location_edit_text, location);
        type(activity, R.id.publish_video_price_edit_text, price);
        activity.findViewById(R.id.publish_video_publish_video_fab).performClick();
        idle();
        return activity;
    }

    /** Publishes a video file of the device, as its signed-in user does. */
    protected static PublishVideoActivity publishLocalVideo(String location, String content) throws IOException {
        PublishVideoActivity activity = start(PublishVideoActivity.class, null);
        pickLocalVideo(activity, content);
        pickPlace(activity, location);
        activity.findViewById(R.id.publish_video_preview_image_view).performClick();
        answer(activity, Activity.RESULT_OK, new Intent().setData(picture("thumb")));
        type(activity, R.id.publish_video_location_edit_text, location);
        activity.findViewById(R.id.publish_video_publish_video_fab).performClick();
        idle();
        return activity;
    }

    /** Picks a video file with that content from the gallery on the publishing screen. */
    protected static void pickLocalVideo(Activity activity, String content) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), content + ".mp4");
        Files.write(file.toPath(), content.getBytes());
        activity.findViewById(R.id.publish_video_pick_video_fab).performClick();
        chooseItem(1);
        answer(activity, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Picks a place named after the location on the publishing screen. */
    protected static void pickPlace(Activity activity, String location) {
        activity.findViewById(R.id.publish_video_pick_place_fab).performClick();
        answer(activity, Activity.RESULT_OK, PlacePicker.putPlace(new Intent(), "id-" + location, location, location + " Street 1", 48.8, 2.3));
    }
}
