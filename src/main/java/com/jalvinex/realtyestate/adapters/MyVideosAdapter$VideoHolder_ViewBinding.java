/*
 * Looks up seven views of a property list item (an image plus price, location, bedroom, bathroom,
 * square-footage and listing-type text views) and assigns them to the holder's fields, and unbind
 * clears them again. The constructor runs on the UI thread and must finish before the holder reads
 * its views, and each binding can be unbound only once.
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

public class MyVideosAdapter$VideoHolder_ViewBinding implements Unbinder {
  private MyVideosAdapter.VideoHolder target;

  @UiThread
  public MyVideosAdapter$VideoHolder_ViewBinding(MyVideosAdapter.VideoHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class stops construction with an
    // exception that names the field.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.list_item_image_view, "field 'mImageView'", ImageView.class);
    target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.list_item_price, "field 'mPriceTextView'", TextView.class);
    target.mLocationTextView = Utils.findRequiredViewAsType(source, R.id.list_item_location, "field 'mLocationTextView'", TextView.class);
    target.mNumberOfBedroomsTextView = Utils.findRequiredViewAsType(source, R.id.list_item_number_of_bedrooms, "field 'mNumberOfBedroomsTextView'", TextView.class);
    target.mNumberOfBathroomsTextView = Utils.findRequiredViewAsType(source, R.id.list_item_number_of_bathrooms, "field 'mNumberOfBathroomsTextView'", TextView.class);
    target.mSquareFootageTextView = Utils.findRequiredViewAsType(source, R.id.list_item_square_feet_text_view, "field 'mSquareFootageTextView'", TextView.class);
    target.mTypeTextView = Utils.findRequiredViewAsType(source, R.id.list_item_for_what, "field 'mTypeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVideosAdapter.VideoHolder target = this.target;
    // Because this.target is cleared just below, any later unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mPriceTextView = null;
    target.mLocationTextView = null;
    target.mNumberOfBedroomsTextView = null;
    target.mNumberOfBathroomsTextView = null;
    target.mSquareFootageTextView = null;
    target.mTypeTextView = null;
  }
}
