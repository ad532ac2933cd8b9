/*
 * Wires a ChatRoomsAdapter.ChatHolder to the views of one chat-room row under the ButterKnife
 * Unbinder contract: the constructor looks up and assigns the three view fields from the row's
 * root view, and unbind releases them once.
 */
package com.jalvinex.realtyestate.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvinex.realtyestate.R;

public class ChatRoomsAdapter$ChatHolder_ViewBinding implements Unbinder {
  private ChatRoomsAdapter.ChatHolder target;

  @UiThread
  public ChatRoomsAdapter$ChatHolder_ViewBinding(ChatRoomsAdapter.ChatHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so ButterKnife throws here if the row layout lacks the id, and the
    // quoted field name appears in that error.
    target.mProfileImageView = Utils.findRequiredViewAsType(source, R.id.chat_room_list_item_image_view, "field 'mProfileImageView'", ImageView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.chat_room_list_item_name_text_view, "field 'mNameTextView'", TextView.class);
    target.mLastMessageTextView = Utils.findRequiredViewAsType(source, R.id.chat_room_list_item_last_message_text_view, "field 'mLastMessageTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomsAdapter.ChatHolder target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfileImageView = null;
    target.mNameTextView = null;
    target.mLastMessageTextView = null;
  }
}
