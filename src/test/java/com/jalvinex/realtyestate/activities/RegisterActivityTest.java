/*
 * Robolectric tests for the registration form, which both creates accounts and signs in to
 * existing ones depending on the button clicked. Each submission starts a fresh RegisterActivity,
 * types email, password and confirm, clicks, then checks the started activity and the advertisers
 * record. A successful register or sign-in moves on to MainActivity. Each refusal leaves nobody
 * signed in and the database untouched.
 */
package com.jalvinex.realtyestate.activities;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.jalvinex.realtyestate.AppTest;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.helpers.Helpers;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppTest {

    @Test
    public void registersAndSignsInWithAnExistingAccount() {
        // Matching password and confirm with the register button create the account and move on to
        // the main screen.
        RegisterActivity activity = submit("ann@example.com", "secret1", "secret1", R.id.register_fragment_register_button);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        String uid = Helpers.getUid();
        Map<?, ?> ann = (Map<?, ?>) read("advertisers/" + uid);
        assertEquals(uid, ann.get("uid"));
        assertEquals("ann@example.com", ann.get("email"));
        // A new advertiser starts with every profile field empty.
        for (String field : new String[]{"name", "location", "website", "phone", "photoUri"}) {
            assertEquals(field, "", ann.get(field));
        }
        // The record stores this device's instance id token and a paid flag of false.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), ann.get("token"));
        assertEquals(false, ann.get("paid"));

        // The account was last used on another device: signing in here stores this device's token.
        FirebaseDatabase.getInstance().getReference().child("advertisers/" + uid + "/token").setValue("other-device");
        FirebaseAuth.getInstance().signOut();
        // Sign-in uses the already-have-account control; an empty confirm field does not block it.
        activity = submit("ann@example.com", "secret1", "", R.id.already_have_account_text_view);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(uid, Helpers.getUid());
        // Signing in replaces the other device's token with this device's token.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), read("advertisers/" + uid + "/token"));
    }

    @Test
    public void refusesEmptyFieldsMismatchWrongPasswordAndTakenEmail() {
        String uid = register("ann@example.com", "secret1");
        FirebaseAuth.getInstance().signOut();
        int register = R.id.register_fragment_register_button;
        int signIn = R.id.already_have_account_text_view;
        // Register needs all three fields and matching passwords, and an email that is already
        // taken makes registration fail.
        refused("bob@example.com", "secret2", "", register, R.string.fill_in_all_fields);
        refused("", "secret2", "secret2", register, R.string.fill_in_all_fields);
        refused("bob@example.com", "secret2", "secret3", register, R.string.passwords_do_not_match);
        refused("ann@example.com", "other1", "other1", register, R.string.registration_failed);
        // Sign-in needs email and password; a wrong password and an unknown account both give
        // sign_in_failed.
        refused("ann@example.com", "", "", signIn, R.string.fill_in_email_and_password);
        refused("ann@example.com", "wrong1", "", signIn, R.string.sign_in_failed);
        refused("bob@example.com", "secret2", "", signIn, R.string.sign_in_failed);
        // None of the refusals changed Ann's record or added another advertiser.
        assertEquals("ann@example.com", read("advertisers/" + uid + "/email"));
        assertEquals(1, ((Map<?, ?>) read("advertisers")).size());
    }

    /**
     * Each refusal shows its message, starts no activity, keeps the form open and leaves nobody
     * signed in.
     */
    private static void refused(String email, String password, String confirm, int button, int message) {
        RegisterActivity activity = submit(email, password, confirm, button);
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertNull(Helpers.getUid());
    }

    private static RegisterActivity submit(String email, String password, String confirm, int button) {
        // A fresh form each time, so no typed text carries over between submissions.
        RegisterActivity activity = start(RegisterActivity.class, null);
        forgetStarted(); // the permission request, earlier screens
        type(activity, R.id.register_fragment_email_edit_text, email);
        type(activity, R.id.register_fragment_password_edit_text, password);
        type(activity, R.id.register_fragment_confirm_password_edit_text, confirm);
        activity.findViewById(button).performClick();
        idle();
        return activity;
    }
}
