/*
 * Tests the paid subscription. The profile's subscribe button starts SubscriptionActivity, which
 * asks PayPal's PaymentActivity once for a 10 USD sale. Only a confirmed RESULT_OK sets
 * advertisers/<uid>/paid to true and schedules a job whose run sets it back to false. With SDK_INT
 * set to KitKat, that job goes through FirebaseJobDispatcher instead of the JobScheduler.
 * assertPayment is public so that AdvertiseVideoDialogTest can check the same payment request.
 */
package com.jalvinex.realtyestate.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.Job;
import com.jalvinex.realtyestate.AppTest;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.services.jobs.UnSubscribeDispatcher;
import com.jalvinex.realtyestate.services.jobs.UnSubscribeService;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;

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
        MainActivity main = openProfile();
        main.findViewById(R.id.profile_subscribe_button).performClick();
        Intent subscribe = shadowOf(main).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), subscribe.getComponent().getClassName());
        String paid = "advertisers/" + uid + "/paid";

        // Cancelled, or OK without PayPal's confirmation: not paid, nothing scheduled.
        for (int resultCode : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            // Each round opens a fresh screen from the same intent.
            SubscriptionActivity activity = open(subscribe);
            // An empty Intent carries no PayPal confirmation, so even RESULT_OK leaves paid false.
            answer(activity, resultCode, new Intent());
            assertEquals(false, read(paid));
            assertTrue(jobScheduler().getAllPendingJobs().isEmpty());
            // Both a cancel and an unconfirmed OK finish the screen.
            assertTrue(activity.isFinishing());
        }

        confirm(open(subscribe));
        assertEquals(true, read(paid));
        // The job's extras carry the user's uid, and running the job turns paid back to false.
        assertEquals(uid, runScheduledJob(UnSubscribeService.class).getString(UnSubscribeService.EXTRA_USER_UID));
        assertEquals(false, read(paid));
    }

    @Test
    public void beforeLollipopTheDispatcherEndsTheSubscription() {
        String uid = register("ann@example.com", "secret1");
        // Opened directly, without going through the profile.
        SubscriptionActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), SubscriptionActivity.class));
        // The PayPal request is captured so it can be answered with its own request code.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The real level is saved so the finally block can restore it; otherwise later tests would
        // run as KitKat.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.KITKAT);
        try { // only the app's own code runs on KitKat: Robolectric's result dispatch needs the real level
            shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, payPalConfirmation(request.intent));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        idle();
        // On this path no JobScheduler job is pending, and exactly one dispatcher job exists
        // instead.
        assertTrue(jobScheduler().getAllPendingJobs().isEmpty());
        List<Job> jobs = FirebaseJobDispatcher.getScheduledJobs();
        assertEquals(1, jobs.size());
        assertEquals(UnSubscribeDispatcher.class.getName(), jobs.get(0).getService());
        assertEquals(true, read("advertisers/" + uid + "/paid"));
        // The dispatcher job is started by hand on a created UnSubscribeDispatcher service.
        Robolectric.buildService(UnSubscribeDispatcher.class).create().get().onStartJob(jobs.get(0));
        idle();
        assertEquals(false, read("advertisers/" + uid + "/paid"));
    }

    /** Opens the screen, which must ask PayPal once (not again after a pause and resume) for 10 USD. */
    private static SubscriptionActivity open(Intent intent) {
        // Clears earlier started intents so that the next one read is PayPal's.
        grantPermissionsAndForgetStarted();
        // The pause and resume after setup let the null check below prove that resuming does not
        // ask PayPal again.
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class, intent).setup().pause().resume().get();
        assertPayment(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());
        return activity;
    }

    /** PayPal's payment screen, started with the app's configuration and a sale of 10 USD. */
    public static void assertPayment(Intent intent) {
        assertEquals(PaymentActivity.class.getName(), intent.getComponent().getClassName());
        // assertSame requires the very configuration object, not an equal one.
        assertSame(SubscriptionActivity.sPayPalConfiguration, intent.getParcelableExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION));
        JSONObject payment = ((PayPalPayment) intent.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT)).toJSONObject();
        // Joins three JSON fields. An amount "10", currency "USD" and intent "sale" give "10 USD
        // sale".
        assertEquals("10 USD sale", payment.optString("amount") + " " + payment.optString("currency_code") + " " + payment.optString("intent"));
    }
}
