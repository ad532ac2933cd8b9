/*
 * Runs one fixed PayPal sale for a subscription. onCreate starts the PayPal service, and the first
 * onResume opens the payment screen. onActivityResult then records the outcome, schedules expiry
 * only when paid, and closes the activity. The started flag stops later resumes from opening a
 * second payment, and onDestroy stops the service.
 */
package com.jalvinex.realtyestate.activities;

import android.content.Intent;
import android.os.Bundle;

import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.helpers.Helpers;
import com.jalvinex.realtyestate.services.jobs.UnSubscribeDispatcher;
import com.jalvinex.realtyestate.services.jobs.UnSubscribeService;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;

public class SubscriptionActivity extends BaseActivity {
    private static final int PAYMENT_REQUEST = 11;
    /**
     * Shared by the service start and the payment intent so both use the same sandbox environment
     * and client id.
     */
    static PayPalConfiguration sPayPalConfiguration = new PayPalConfiguration()
            .environment(PayPalConfiguration.ENVIRONMENT_SANDBOX)
            .clientId("YOUR_PAYPAL_CLIENT_ID");
    private boolean mIsPaymentStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        startService(new Intent(this, PayPalService.class).putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, sPayPalConfiguration));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Any resume after the first, including the return from the payment screen, skips this, so
        // each instance opens at most one payment.
        if (!mIsPaymentStarted) processPayment();
    }

    private void processPayment() {
        PayPalPayment purchasedPayment = new PayPalPayment(new BigDecimal("10"),
                "USD", "Subscribe", PayPalPayment.PAYMENT_INTENT_SALE);

        Intent paymentIntent = new Intent(this, PaymentActivity.class);
        paymentIntent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, sPayPalConfiguration);
        paymentIntent.putExtra(PaymentActivity.EXTRA_PAYMENT, purchasedPayment);
        startActivityForResult(paymentIntent, PAYMENT_REQUEST);
        mIsPaymentStarted = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PAYMENT_REQUEST) return;
        // Paid only when the result is OK and carries a PaymentConfirmation; a cancel, missing
        // data or another extra type all give false.
        boolean isPaid = resultCode == RESULT_OK && data != null
                && data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION) instanceof PaymentConfirmation;
        makeChangesInDatabase(isPaid);
        if (isPaid) scheduleExpiry(UnSubscribeService.class, UnSubscribeDispatcher.class, UnSubscribeService.EXTRA_USER_UID, Helpers.getUid());
        finish();
    }

    @Override
    protected void onDestroy() {
        stopService(new Intent(this, PayPalService.class));
        super.onDestroy();
    }
}
