package com.jalvinex.realtyestate.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jalvinex.realtyestate.R;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;

import java.math.BigDecimal;

public class SubscriptionActivity extends AppCompatActivity {
    private static PayPalConfiguration sPayPalConfiguration = new PayPalConfiguration()
            .environment(PayPalConfiguration.ENVIRONMENT_SANDBOX)
            .clientId("YOUR_PAYPAL_CLIENT_ID");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
    }

    @Override
    protected void onResume() {
        super.onResume();

        processPayment();
    }

    private void processPayment() {
        PayPalPayment purchasedPayment = new PayPalPayment(new BigDecimal("10"),
                "USD", "Subscribe", PayPalPayment.PAYMENT_INTENT_SALE);

        Intent paymentIntent = new Intent(this, PaymentActivity.class);
    }
}
