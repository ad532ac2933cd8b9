package com.jalvinex.realtyestate;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.jalvinex.realtyestate.activities.RegisterActivity;
import com.jalvinex.realtyestate.helpers.Helpers;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

// Shared set-up of the app's tests: empty stand-ins before each test, and users made through the app itself.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetStandIns() {
        FirebaseDatabase.reset();
        FirebaseAuth.reset();
        FirebaseStorage.reset();
        new FirebaseJobDispatcher(null).cancelAll();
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
}
