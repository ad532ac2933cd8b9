/*
 * Connects the views of a chat message row to a ChatAdapter.MessageHolder, and later breaks that
 * link. The constructor finds each required view by id in the row and assigns it to the holder's
 * field. For the image view and the video layout it also installs click listeners that call the
 * holder's onImageViewClick and onVideoLayoutClick. It keeps those two views so that unbind can
 * detach their listeners, and unbind may run only once after construction.
 */
package com.jalvinex.realtyestate.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinex.realtyestate.R;

public class ChatAdapter$MessageHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being bound. unbind sets it to null, which is how a second call is
   * detected.
   */
  private ChatAdapter.MessageHolder target;

  private View imageViewClickView;

  private View videoLayoutClickView;

  /**
   * Each lookup fails with the given field description if the id is absent. ChatAdapter inflates
   * either the chat_to or the chat_from layout for this holder, so every listed id must exist in
   * both layouts.
   */
  @UiThread
  public ChatAdapter$MessageHolder_ViewBinding(final ChatAdapter.MessageHolder target,
      View source) {
    this.target = target;

    View view;
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.chat_text_view, "field 'mTextView'", TextView.class);
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.chat_time, "field 'mTimeTextView'", TextView.class);
    target.mTimeVideoTextView = Utils.findRequiredViewAsType(source, R.id.chat_time_video, "field 'mTimeVideoTextView'", TextView.class);
    target.mTimePhotoTextView = Utils.findRequiredViewAsType(source, R.id.chat_time_photo, "field 'mTimePhotoTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chat_image_view, "field 'mImageView' and method 'onImageViewClick'");
    target.mImageView = Utils.castView(view, R.id.chat_image_view, "field 'mImageView'", ImageView.class);
    imageViewClickView = view;
    // The debouncing listener ignores repeat clicks that arrive before the earlier one has been
    // handled, then forwards to the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_video_layout, "field 'mVideoLayout' and method 'onVideoLayoutClick'");
    target.mVideoLayout = Utils.castView(view, R.id.chat_video_layout, "field 'mVideoLayout'", LinearLayout.class);
    videoLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoLayoutClick();
      }
    });
    target.mPhotoLayout = Utils.findRequiredViewAsType(source, R.id.chat_photo_layout, "field 'mPhotoLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears the holder's view fields and both click listeners, so the row's views stop calling
    // into the holder.
    ChatAdapter.MessageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mTimeTextView = null;
    target.mTimeVideoTextView = null;
    target.mTimePhotoTextView = null;
    target.mImageView = null;
    target.mVideoLayout = null;
    target.mPhotoLayout = null;

    imageViewClickView.setOnClickListener(null);
    imageViewClickView = null;
    videoLayoutClickView.setOnClickListener(null);
    videoLayoutClickView = null;
  }
}
