/*
 * Registers or signs in a user by email and password, then stores the user's advertiser data and
 * device token before opening the main screen. Registering checks that all three fields are filled
 * and that the passwords match, creates the account, and on success writes a new Advertiser under
 * the user's uid. Signing in reuses the same email and password fields and, on success, only
 * overwrites the stored token. Each step starts from the previous step's success listener, and
 * failed auth or database calls show a toast and leave the user on this screen.
 */
package com.jalvinex.realtyestate.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.helpers.Helpers;
import com.jalvinex.realtyestate.models.main.Advertiser;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.register_constraint_layout) ConstraintLayout mConstraintLayout;
    @BindView(R.id.register_fragment_email_edit_text) EditText mEmailEditText;
    @BindView(R.id.register_fragment_password_edit_text) EditText mPasswordEditText;
    @BindView(R.id.register_fragment_confirm_password_edit_text) EditText mConfirmPasswordEditText;
    @BindView(R.id.register_fragment_register_button) Button mRegisterButton;
    @BindView(R.id.register_terms_of_service) TextView mTermsOfService;
    @BindView(R.id.register_security_text_view) TextView mSecurityTextView;

    @OnClick(R.id.register_fragment_register_button)
    public void onRegisterButtonClick() {
        register();
    }

    @OnClick(R.id.register_terms_of_service)
    public void onTermsOfServiceClick() {
        showText(R.string.terms_of_service_title, R.string.terms_of_service_text);
    }

    @OnClick(R.id.register_security_text_view)
    public void onSecurityTextViewClick() {
        showText(R.string.security_title, R.string.security_text);
    }

    @OnClick(R.id.already_have_account_text_view)
    public void onAlreadyHaveAccountClick() {
        signIn();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
    }

    private void register() {
        // The email is trimmed but the passwords are not, so leading or trailing spaces count as
        // part of a password.
        String email = mEmailEditText.getText().toString().trim();
        String password = mPasswordEditText.getText().toString();
        String confirmPassword = mConfirmPasswordEditText.getText().toString();

        if (email.isEmpty() || password.isEmpty() || confirmPassword.isEmpty()) {
            Helpers.toast(this, getString(R.string.fill_in_all_fields));
        } else if (!password.equals(confirmPassword)) {
            Helpers.toast(this, getString(R.string.passwords_do_not_match));
        } else {
            // Reached only when every field is filled and the two passwords are equal; the first
            // failing check above picks the single toast that is shown.
            mAuth.createUserWithEmailAndPassword(email, password)
                    .addOnSuccessListener(authResult -> saveAdvertiser(email))
                    .addOnFailureListener(e -> Helpers.toast(this, getString(R.string.registration_failed)));
        }
    }

    private void saveAdvertiser(String email) {
        // Read after account creation has succeeded, when the new user is expected to be signed
        // in; with no uid nothing is written and no message appears.
        String uid = Helpers.getUid();
        if (uid != null) {
            // A new entry gets this uid and email, the current device token, empty strings for the
            // other text fields and false for the last flag.
            Advertiser advertiser = new Advertiser(uid, "", email, "", "", "", "", getDeviceToken(), false);
            mAdvertisersReference.child(uid).setValue(advertiser)
                    .addOnSuccessListener(aVoid -> startMainActivity())
                    .addOnFailureListener(e -> Helpers.toast(this, getString(R.string.error_please_try_again)));
        }
    }

    private void signIn() {
        String email = mEmailEditText.getText().toString().trim();
        String password = mPasswordEditText.getText().toString();

        if (email.isEmpty() || password.isEmpty()) {
            Helpers.toast(this, getString(R.string.fill_in_email_and_password));
        } else {
            mAuth.signInWithEmailAndPassword(email, password)
                    .addOnSuccessListener(authResult -> saveToken())
                    .addOnFailureListener(e -> Helpers.toast(this, getString(R.string.sign_in_failed)));
        }
    }

    private void saveToken() {
        String uid = Helpers.getUid();
        if (uid != null) {
            // Only the token child is written, so the profile fields already stored for the
            // account are kept.
            mAdvertisersReference.child(uid).child(getString(R.string.advertiser_token_node)).setValue(getDeviceToken())
                    .addOnSuccessListener(aVoid -> startMainActivity())
                    .addOnFailureListener(e -> Helpers.toast(this, getString(R.string.error_please_try_again)));
        }
    }

    private String getDeviceToken() {
        String token = FirebaseInstanceId.getInstance().getToken();
        // Substitutes an empty string when no token is available yet, so a null is never stored.
        return token != null ? token : "";
    }

    private void showText(int titleId, int textId) {
        new MaterialDialog.Builder(this)
                .title(titleId)
                .content(textId)
                .positiveText(android.R.string.ok)
                .show();
    }

    private void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing takes this screen off the back stack, so pressing Back on the main screen does
        // not return here.
        finish();
    }
}
