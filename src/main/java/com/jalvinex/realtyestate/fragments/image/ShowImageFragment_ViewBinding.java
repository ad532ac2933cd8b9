/*
 * Binds ShowImageFragment's image view from the inflated layout with ButterKnife and clears it
 * again on unbind.
 */
package com.jalvinex.realtyestate.fragments.image;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvinex.realtyestate.R;

public class ShowImageFragment_ViewBinding implements Unbinder {
  private ShowImageFragment target;

  @UiThread
  public ShowImageFragment_ViewBinding(ShowImageFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not an ImageView.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.show_image_fragment_image_view, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowImageFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
