/*
 * Wires SponsoredVideosFragment to its layout. The constructor finds eight required views under
 * source, assigns them to the fragment's fields, and makes sponsored_video_layout forward clicks
 * to onSponsoredVideoLayoutClick. unbind, allowed once, nulls those fields and removes the one
 * listener, which it reaches through the stored view2131296666.
 */
package com.jalvinex.realtyestate.fragments.main;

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

public class SponsoredVideosFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  private SponsoredVideosFragment target;

  private View view2131296666;

  @UiThread
  public SponsoredVideosFragment_ViewBinding(final SponsoredVideosFragment target, View source) {
    this.target = target;

    View view;
    // The layout is found once as a plain View, so the same object can be cast into mLinearLayout,
    // kept in view2131296666 and given the listener. A missing id, or a view that is not a
    // LinearLayout, throws here.
    view = Utils.findRequiredView(source, R.id.sponsored_video_layout, "field 'mLinearLayout' and method 'onSponsoredVideoLayoutClick'");
    target.mLinearLayout = Utils.castView(view, R.id.sponsored_video_layout, "field 'mLinearLayout'", LinearLayout.class);
    view2131296666 = view;
    // Debounced like the profile listeners: a repeat click that comes before clicks are re-enabled
    // on the main thread is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSponsoredVideoLayoutClick();
      }
    });
    // The remaining views need only fields, not listeners, so nothing is kept for them for unbind
    // to clear.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.sponsored_video_image_view, "field 'mImageView'", ImageView.class);
    target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.sponsored_video_price, "field 'mPriceTextView'", TextView.class);
    target.mLocationTextView = Utils.findRequiredViewAsType(source, R.id.sponsored_video_location, "field 'mLocationTextView'", TextView.class);
    target.mNumberOfBedroomsTextView = Utils.findRequiredViewAsType(source, R.id.sponsored_video_number_of_bedrooms, "field 'mNumberOfBedroomsTextView'", TextView.class);
    target.mNumberOfBathroomsTextView = Utils.findRequiredViewAsType(source, R.id.sponsored_video_number_of_bathrooms, "field 'mNumberOfBathroomsTextView'", TextView.class);
    target.mSquareFootageTextView = Utils.findRequiredViewAsType(source, R.id.sponsored_video_square_feet_text_view, "field 'mSquareFootageTextView'", TextView.class);
    target.mTypeTextView = Utils.findRequiredViewAsType(source, R.id.sponsored_video_for_what, "field 'mTypeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SponsoredVideosFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayout = null;
    target.mImageView = null;
    target.mPriceTextView = null;
    target.mLocationTextView = null;
    target.mNumberOfBedroomsTextView = null;
    target.mNumberOfBathroomsTextView = null;
    target.mSquareFootageTextView = null;
    target.mTypeTextView = null;

    // Removing the listener drops the fragment reference that the listener captured.
    view2131296666.setOnClickListener(null);
    view2131296666 = null;
  }
}
