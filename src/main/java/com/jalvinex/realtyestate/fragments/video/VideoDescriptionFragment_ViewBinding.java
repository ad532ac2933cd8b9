/*
 * Connects the description fragment's annotated view fields and click handlers to an inflated
 * layout, and disconnects them again. The constructor looks up each id in the source view, casts
 * it to the field's type and assigns it into the fragment. It also attaches click listeners on the
 * publisher layout and the chat button that forward to onPublisherLayoutClick and
 * chatWithAdvertiser. unbind, reached through the Unbinder the fragment keeps, nulls every bound
 * field and removes both listeners, and may run only once per binding.
 */
package com.jalvinex.realtyestate.fragments.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinex.realtyestate.R;

public class VideoDescriptionFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, and a null value there marks the binding as already cleared.
   */
  private VideoDescriptionFragment target;

  /**
   * The two click-target views are kept only so unbind can remove their listeners.
   */
  private View view2131296736;

  private View view2131296726;

  @UiThread
  public VideoDescriptionFragment_ViewBinding(final VideoDescriptionFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error. One view serves both as the field and as the click target.
    view = Utils.findRequiredView(source, R.id.video_description_fragment_publisher_layout, "field 'mRelativeLayout' and method 'onPublisherLayoutClick'");
    target.mRelativeLayout = Utils.castView(view, R.id.video_description_fragment_publisher_layout, "field 'mRelativeLayout'", RelativeLayout.class);
    view2131296736 = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a rapid
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublisherLayoutClick();
      }
    });
    // findRequiredViewAsType combines lookup and cast, failing on a missing id or a view of
    // another type.
    target.mLocationTextView = Utils.findRequiredViewAsType(source, R.id.video_description_location_text_view, "field 'mLocationTextView'", TextView.class);
    target.mNumberOfBedroomsTextView = Utils.findRequiredViewAsType(source, R.id.video_description_number_of_bedrooms, "field 'mNumberOfBedroomsTextView'", TextView.class);
    target.mNumberOfBathroomsTextView = Utils.findRequiredViewAsType(source, R.id.video_description_number_of_bathrooms, "field 'mNumberOfBathroomsTextView'", TextView.class);
    target.mSquareFootageTextView = Utils.findRequiredViewAsType(source, R.id.video_description_square_footage_text_view, "field 'mSquareFootageTextView'", TextView.class);
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.video_description_description, "field 'mDescriptionTextView'", TextView.class);
    target.mAdvertiserImageView = Utils.findRequiredViewAsType(source, R.id.video_description_advertiser_image_view, "field 'mAdvertiserImageView'", ImageView.class);
    target.mAdvertiserNameTextView = Utils.findRequiredViewAsType(source, R.id.video_description_advertiser_name, "field 'mAdvertiserNameTextView'", TextView.class);
    target.mAdvertiserWebsite = Utils.findRequiredViewAsType(source, R.id.video_description_advertiser_website, "field 'mAdvertiserWebsite'", TextView.class);
    target.mTypeTextView = Utils.findRequiredViewAsType(source, R.id.video_description_type, "field 'mTypeTextView'", TextView.class);
    target.mCommercialResidentialTextView = Utils.findRequiredViewAsType(source, R.id.video_description_commercial_residential, "field 'mCommercialResidentialTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_description_advertiser_chat_with_advertiser, "field 'mChatWithAdvertiserFab' and method 'chatWithAdvertiser'");
    target.mChatWithAdvertiserFab = Utils.castView(view, R.id.video_description_advertiser_chat_with_advertiser, "field 'mChatWithAdvertiserFab'", FloatingActionButton.class);
    view2131296726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chatWithAdvertiser();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDescriptionFragment target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelativeLayout = null;
    target.mLocationTextView = null;
    target.mNumberOfBedroomsTextView = null;
    target.mNumberOfBathroomsTextView = null;
    target.mSquareFootageTextView = null;
    target.mDescriptionTextView = null;
    target.mAdvertiserImageView = null;
    target.mAdvertiserNameTextView = null;
    target.mAdvertiserWebsite = null;
    target.mTypeTextView = null;
    target.mCommercialResidentialTextView = null;
    target.mChatWithAdvertiserFab = null;

    // The anonymous listeners capture the fragment, so removing them drops that reference from the
    // views.
    view2131296736.setOnClickListener(null);
    view2131296736 = null;
    view2131296726.setOnClickListener(null);
    view2131296726 = null;
  }
}
