package com.jalvinex.realtyestate.activities;

import android.Manifest;
import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcel;
import android.os.PersistableBundle;
import android.support.design.widget.BottomNavigationView;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.jalvinex.realtyestate.AppTest;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.services.jobs.UnSubscribeDispatcher;
import com.jalvinex.realtyestate.services.jobs.UnSubscribeService;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SubscriptionActivityTest extends AppTest {

    @Test
    public void subscribeFromProfilePaysOnceAndExpires() throws Exception {
        String uid = register("ann@example.com", "secret1");
        MainActivity main = start(MainActivity.class, null);
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation)).setSelectedItemId(R.id.navigation_profile);
        idle();
        main.findViewById(R.id.profile_subscribe_button).performClick();
        Intent subscribe = shadowOf(main).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), subscribe.getComponent().getClassName());
        String paid = "advertisers/" + uid + "/paid";

        // Cancelled, or OK without PayPal's confirmation: not paid, nothing scheduled.
        for (int resultCode : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            SubscriptionActivity activity = open(subscribe);
            answer(activity, resultCode, new Intent());
            assertEquals(false, value(paid));
            assertTrue(jobScheduler().getAllPendingJobs().isEmpty());
            assertTrue(activity.isFinishing());
        }

        confirm(open(subscribe));
        assertEquals(true, value(paid));
        assertEquals(uid, runScheduledJob(UnSubscribeService.class).getString(UnSubscribeService.EXTRA_USER_UID));
        assertEquals(false, value(paid));
    }

    @Test
    public void beforeLollipopTheDispatcherEndsTheSubscription() {
        String uid = register("ann@example.com", "secret1");
        SubscriptionActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), SubscriptionActivity.class));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.KITKAT);
        try { // only the app's own code runs on KitKat: Robolectric's result dispatch needs the real level
            shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, confirmation(request.intent));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        idle();
        assertTrue(jobScheduler().getAllPendingJobs().isEmpty());
        List<Job> jobs = FirebaseJobDispatcher.getScheduledJobs();
        assertEquals(1, jobs.size());
        assertEquals(UnSubscribeDispatcher.class.getName(), jobs.get(0).getService());
        assertEquals(true, value("advertisers/" + uid + "/paid"));
        Robolectric.buildService(UnSubscribeDispatcher.class).create().get().onStartJob(jobs.get(0));
        idle();
        assertEquals(false, value("advertisers/" + uid + "/paid"));
    }

    /** Opens the screen, which must ask PayPal once (not again after a pause and resume) for 10 USD. */
    private static SubscriptionActivity open(Intent intent) {
        grantPermissionsAndForgetStarted();
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class, intent).setup().pause().resume().get();
        assertPayment(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());
        return activity;
    }

    /** PayPal's payment screen, started with the app's configuration and a sale of 10 USD. */
    public static void assertPayment(Intent intent) {
        assertEquals(PaymentActivity.class.getName(), intent.getComponent().getClassName());
        assertSame(SubscriptionActivity.sPayPalConfiguration, intent.getParcelableExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION));
        JSONObject payment = ((PayPalPayment) intent.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT)).toJSONObject();
        assertEquals("10 USD sale", payment.optString("amount") + " " + payment.optString("currency_code") + " " + payment.optString("intent"));
    }

    /** Answers PayPal's screen as PayPal does when the user confirms the payment it was given. */
    public static void confirm(Activity activity) {
        answer(activity, Activity.RESULT_OK, confirmation(shadowOf(activity).peekNextStartedActivityForResult().intent));
    }

    private static Intent confirmation(Intent request) {
        Parcel parcel = Parcel.obtain();
        parcel.writeString("sandbox");
        parcel.writeParcelable(request.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT), 0);
        parcel.writeParcelable(null, 0);
        parcel.setDataPosition(0);
        PaymentConfirmation confirmation = (PaymentConfirmation) PaymentConfirmation.CREATOR.createFromParcel(parcel);
        return new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION, confirmation);
    }

    /** The user has granted what BaseActivity asks for; the screens that earlier steps started are forgotten. */
    public static void grantPermissionsAndForgetStarted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    public static JobScheduler jobScheduler() {
        return (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    /** Runs the one job the app scheduled in JobScheduler, as the host would; returns the job's extras. */
    public static PersistableBundle runScheduledJob(Class<? extends JobService> service) {
        List<JobInfo> jobs = jobScheduler().getAllPendingJobs();
        assertEquals(1, jobs.size());
        JobInfo job = jobs.get(0);
        assertEquals(service.getName(), job.getService().getClassName());
        Robolectric.buildService(service).create().get().onStartJob(new JobParameters(null, null, job.getId(),
                job.getExtras(), null, null, 0, false, false, false, null, null, null));
        idle();
        return job.getExtras();
    }

    /** The value at a path of the database (String, Boolean, Long, Double or Map), read as the app reads it. */
    public static Object value(String path) {
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot snapshot) { value[0] = snapshot.getValue(); }
            @Override public void onCancelled(DatabaseError error) { }
        });
        idle();
        return value[0];
    }
}
