/*
 * Wires ProfileFragment to its inflated layout. The constructor looks up fourteen required views
 * inside source, stores them in the fragment's fields, and attaches click listeners that forward
 * six of them to fragment methods. Each of those six views is also kept in a field of this class,
 * because unbind needs it to remove the listener later. Binding runs on the UI thread once the
 * layout exists, and unbind may be called only once, after which the fragment's view fields are
 * null again.
 */
package com.jalvinex.realtyestate.fragments.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinex.realtyestate.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind treats null here as a sign that the
   * binding was already released.
   */
  private ProfileFragment target;

  /**
   * This and the five similar fields hold the clickable views only so that unbind can clear their
   * listeners; each pairs with one setOnClickListener call below.
   */
  private View view2131296563;

  private View view2131296570;

  private View view2131296572;

  private View view2131296555;

  private View view2131296556;

  private View view2131296571;

  /**
   * Each lookup throws if the id is missing from source or the view has the wrong type, and quotes
   * the description string in the error. A layout that lacks any of these views fails here rather
   * than later with a null field.
   */
  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    // Reused scratch variable: for each clickable view it holds the raw View found by id, which is
    // both cast into the fragment field and given the listener.
    View view;
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.profile_constraint_layout, "field 'mConstraintLayout'", ConstraintLayout.class);
    target.mSubscribeLayout = Utils.findRequiredViewAsType(source, R.id.profile_subscribe_layout, "field 'mSubscribeLayout'", LinearLayout.class);
    target.mVideosRemainingTextView = Utils.findRequiredViewAsType(source, R.id.profile_how_much_videos_without_subscription, "field 'mVideosRemainingTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'mProfileImage' and method 'profileImageClick'");
    target.mProfileImage = Utils.castView(view, R.id.profile_image, "field 'mProfileImage'", ImageView.class);
    view2131296563 = view;
    // DebouncingOnClickListener ignores a click that arrives before an earlier debounced click has
    // been re-enabled on the next main-thread pass, so a fast double tap runs profileImageClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.profileImageClick();
      }
    });
    target.mNameEditText = Utils.findRequiredViewAsType(source, R.id.profile_name_edit_text, "field 'mNameEditText'", EditText.class);
    target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.profile_email_edit_text, "field 'mEmailEditText'", EditText.class);
    target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.profile_phone_edit_text, "field 'mPhoneEditText'", EditText.class);
    target.mWebsiteEditText = Utils.findRequiredViewAsType(source, R.id.profile_website_edit_text, "field 'mWebsiteEditText'", EditText.class);
    target.mLocationEditText = Utils.findRequiredViewAsType(source, R.id.profile_location_edit_text, "field 'mLocationEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.profile_save_button, "field 'mSaveButton' and method 'saveButtonClick'");
    target.mSaveButton = Utils.castView(view, R.id.profile_save_button, "field 'mSaveButton'", Button.class);
    view2131296570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_subscribe_button, "field 'mSubscribeButton' and method 'onSubscribeButtonClick'");
    target.mSubscribeButton = Utils.castView(view, R.id.profile_subscribe_button, "field 'mSubscribeButton'", Button.class);
    view2131296572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubscribeButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_add_video_fab, "field 'mAddVideoFab' and method 'addVideoFabClick'");
    target.mAddVideoFab = Utils.castView(view, R.id.profile_add_video_fab, "field 'mAddVideoFab'", FloatingActionButton.class);
    view2131296555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addVideoFabClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_chat_fab, "field 'mChatFab' and method 'onChatFabClick'");
    target.mChatFab = Utils.castView(view, R.id.profile_chat_fab, "field 'mChatFab'", FloatingActionButton.class);
    view2131296556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatFabClick();
      }
    });
    // Same pattern as the other clickable views; mSignOutFab is cast to Button, so the view at
    // this id must be a Button or a subclass of it.
    view = Utils.findRequiredView(source, R.id.profile_sign_out_fab, "field 'mSignOutFab' and method 'signOutFabClick'");
    target.mSignOutFab = Utils.castView(view, R.id.profile_sign_out_fab, "field 'mSignOutFab'", Button.class);
    view2131296571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signOutFabClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's references lets the detached view hierarchy be collected while the
    // fragment object itself stays alive.
    target.mConstraintLayout = null;
    target.mSubscribeLayout = null;
    target.mVideosRemainingTextView = null;
    target.mProfileImage = null;
    target.mNameEditText = null;
    target.mEmailEditText = null;
    target.mPhoneEditText = null;
    target.mWebsiteEditText = null;
    target.mLocationEditText = null;
    target.mSaveButton = null;
    target.mSubscribeButton = null;
    target.mAddVideoFab = null;
    target.mChatFab = null;
    target.mSignOutFab = null;

    // The anonymous listeners capture target, so each one is removed from its stored view before
    // the reference is dropped; otherwise a retained view could still call into the fragment.
    view2131296563.setOnClickListener(null);
    view2131296563 = null;
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
    view2131296572.setOnClickListener(null);
    view2131296572 = null;
    view2131296555.setOnClickListener(null);
    view2131296555 = null;
    view2131296556.setOnClickListener(null);
    view2131296556 = null;
    view2131296571.setOnClickListener(null);
    view2131296571 = null;
  }
}
