/*
 * Wires a ChatRoomActivity to its layout views. The constructor looks up each required view by id
 * and stores it in the activity's fields. It also attaches click listeners to the send button and
 * the three attach buttons, and each listener calls the matching activity method. References to
 * those four buttons are kept so that unbind can later detach their listeners. Use is construct
 * first, then unbind once: unbind nulls the activity's fields and throws if it is called again.
 */
package com.jalvinex.realtyestate.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinex.realtyestate.R;

public class ChatRoomActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private ChatRoomActivity target;

  /**
   * Kept only so unbind can remove the send button's click listener; the next three fields do the
   * same for the attach buttons.
   */
  private View view2131296343;

  private View view2131296331;

  private View view2131296332;

  private View view2131296333;

  @UiThread
  public ChatRoomActivity_ViewBinding(ChatRoomActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomActivity_ViewBinding(ChatRoomActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent or the view has another type, this throws an exception naming the field,
    // so no field is left silently null.
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.chat_room_constraint_layout, "field 'mConstraintLayout'", ConstraintLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.chat_room_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mMessageEditText = Utils.findRequiredViewAsType(source, R.id.chat_room_message_edit_text, "field 'mMessageEditText'", EditText.class);
    // Finding and casting are split here because one view serves both the field and the click
    // handler, and the description names both for error messages.
    view = Utils.findRequiredView(source, R.id.chat_room_send_button, "field 'mSendMessageButton' and method 'onSendMessageButtonClick'");
    target.mSendMessageButton = Utils.castView(view, R.id.chat_room_send_button, "field 'mSendMessageButton'", ImageButton.class);
    view2131296343 = view;
    // The debouncing listener ignores rapid repeated taps, so a double tap does not call
    // onSendMessageButtonClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendMessageButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_room_attach_file_button, "field 'mAttachFileButton' and method 'onAttachFileButtonClick'");
    target.mAttachFileButton = Utils.castView(view, R.id.chat_room_attach_file_button, "field 'mAttachFileButton'", ImageButton.class);
    view2131296331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachFileButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_room_attach_image_file_button, "field 'mAttachImageFileButton' and method 'onAttachImageFileButtonClick'");
    target.mAttachImageFileButton = Utils.castView(view, R.id.chat_room_attach_image_file_button, "field 'mAttachImageFileButton'", ImageButton.class);
    view2131296332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachImageFileButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_room_attach_video_file_button, "field 'mAttachVideoFileButton' and method 'onAttachVideoFileButtonClick'");
    target.mAttachVideoFileButton = Utils.castView(view, R.id.chat_room_attach_video_file_button, "field 'mAttachVideoFileButton'", ImageButton.class);
    view2131296333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachVideoFileButtonClick();
      }
    });
    target.mSendToImageView = Utils.findRequiredViewAsType(source, R.id.chat_room_send_to_image_view, "field 'mSendToImageView'", ImageView.class);
    target.mSendToTextView = Utils.findRequiredViewAsType(source, R.id.chat_room_send_to_name_text_view, "field 'mSendToTextView'", TextView.class);
    target.mFriendTypingIndicator = Utils.findRequiredViewAsType(source, R.id.chat_room_typing_indicator, "field 'mFriendTypingIndicator'", TextView.class);
    // Found without a type check, so mAnimationView is held as a plain View.
    target.mAnimationView = Utils.findRequiredView(source, R.id.chat_attach_file_animation_view, "field 'mAnimationView'");
    target.mVideoUploadingProgressBar = Utils.findRequiredViewAsType(source, R.id.chat_room_video_uploading_progress_bar, "field 'mVideoUploadingProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomActivity target = this.target;
    // A second unbind fails here with a clear message instead of a null pointer further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConstraintLayout = null;
    target.mRecyclerView = null;
    target.mMessageEditText = null;
    target.mSendMessageButton = null;
    target.mAttachFileButton = null;
    target.mAttachImageFileButton = null;
    target.mAttachVideoFileButton = null;
    target.mSendToImageView = null;
    target.mSendToTextView = null;
    target.mFriendTypingIndicator = null;
    target.mAnimationView = null;
    target.mVideoUploadingProgressBar = null;

    // Removing each listener drops the anonymous object that holds the activity, so these views no
    // longer keep it reachable.
    view2131296343.setOnClickListener(null);
    view2131296343 = null;
    view2131296331.setOnClickListener(null);
    view2131296331 = null;
    view2131296332.setOnClickListener(null);
    view2131296332 = null;
    view2131296333.setOnClickListener(null);
    view2131296333 = null;
  }
}
