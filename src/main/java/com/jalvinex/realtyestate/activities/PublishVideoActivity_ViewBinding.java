/*
 * Connects the publish activity's layout views to its fields and sends clicks on five of those
 * views to its handler methods, then undoes all of it in unbind. The constructor looks up each
 * view under the given root and casts it to the field's declared type. For each clickable view it
 * also keeps its own reference, so that unbind can detach the listener later. The target and those
 * kept views are the shared state: unbind must run once, after binding, on the UI thread like the
 * constructors.
 */
package com.jalvinex.realtyestate.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinex.realtyestate.R;

public class PublishVideoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null here marks the binding as already
   * undone.
   */
  private PublishVideoActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the four View fields below serve
   * the same purpose for their views.
   */
  private View view2131296595;

  private View view2131296592;

  private View view2131296591;

  private View view2131296596;

  private View view2131296593;

  @UiThread
  public PublishVideoActivity_ViewBinding(PublishVideoActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishVideoActivity_ViewBinding(final PublishVideoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws instead of returning null when the id is absent under source or the
    // view has another type; the quoted text names the field in that error.
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.publish_activity_constraint_layout, "field 'mConstraintLayout'", LinearLayout.class);
    // Fetched as a plain View first because the same object is both cast into the field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.publish_video_publish_video_fab, "field 'mPublishVideoFab' and method 'publishVideoFabClick'");
    target.mPublishVideoFab = Utils.castView(view, R.id.publish_video_publish_video_fab, "field 'mPublishVideoFab'", FloatingActionButton.class);
    view2131296595 = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // runs its posted re-enable, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publishVideoFabClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_video_pick_video_fab, "field 'mAttachVideoFab' and method 'onPickVideoFabClick'");
    target.mAttachVideoFab = Utils.castView(view, R.id.publish_video_pick_video_fab, "field 'mAttachVideoFab'", FloatingActionButton.class);
    view2131296592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickVideoFabClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_video_pick_place_fab, "field 'mPickPlaceFab' and method 'onPickPlaceFabClick'");
    target.mPickPlaceFab = Utils.castView(view, R.id.publish_video_pick_place_fab, "field 'mPickPlaceFab'", FloatingActionButton.class);
    view2131296591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickPlaceFabClick();
      }
    });
    // Views with no handler need no kept reference, because unbind only has to null the target's
    // fields for them.
    target.mLocationEditText = Utils.findRequiredViewAsType(source, R.id.publish_video_location_edit_text, "field 'mLocationEditText'", EditText.class);
    target.mPriceEditText = Utils.findRequiredViewAsType(source, R.id.publish_video_price_edit_text, "field 'mPriceEditText'", EditText.class);
    target.mFootageEditText = Utils.findRequiredViewAsType(source, R.id.publish_video_square_footage_edit_text, "field 'mFootageEditText'", EditText.class);
    target.mDescriptionEditText = Utils.findRequiredViewAsType(source, R.id.publish_video_description_edit_text, "field 'mDescriptionEditText'", EditText.class);
    target.mCurrencySpinner = Utils.findRequiredViewAsType(source, R.id.publish_video_currency_spinner, "field 'mCurrencySpinner'", Spinner.class);
    target.mNumberOfBedroomsSpinner = Utils.findRequiredViewAsType(source, R.id.publish_video_number_of_bedrooms_spinner, "field 'mNumberOfBedroomsSpinner'", Spinner.class);
    target.mNumberOfBathroomsSpinner = Utils.findRequiredViewAsType(source, R.id.publish_video_number_of_bathrooms_spinner, "field 'mNumberOfBathroomsSpinner'", Spinner.class);
    target.mMetersFootageSpinner = Utils.findRequiredViewAsType(source, R.id.publish_video_meters_footage_spinner, "field 'mMetersFootageSpinner'", Spinner.class);
    target.mTypeSpinner = Utils.findRequiredViewAsType(source, R.id.publish_video_type_spinner, "field 'mTypeSpinner'", Spinner.class);
    // This spinner is found by the plain id spinner, not by a publish_video-prefixed id like its
    // neighbours.
    target.mCommercialResidentialSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mCommercialResidentialSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.publish_video_preview_image_view, "field 'mVideoPreviewImage' and method 'onVideoPreviewImageClick'");
    target.mVideoPreviewImage = Utils.castView(view, R.id.publish_video_preview_image_view, "field 'mVideoPreviewImage'", ImageView.class);
    view2131296593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoPreviewImageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_video_save_button, "field 'mSaveButton' and method 'onSaveButtonClick'");
    target.mSaveButton = Utils.castView(view, R.id.publish_video_save_button, "field 'mSaveButton'", Button.class);
    view2131296596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishVideoActivity target = this.target;
    // A second call to unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the resets below, so any later call reaches the check above.
    this.target = null;

    // Nulling the activity's view fields means the activity no longer holds these views after
    // unbinding.
    target.mConstraintLayout = null;
    target.mPublishVideoFab = null;
    target.mAttachVideoFab = null;
    target.mPickPlaceFab = null;
    target.mLocationEditText = null;
    target.mPriceEditText = null;
    target.mFootageEditText = null;
    target.mDescriptionEditText = null;
    target.mCurrencySpinner = null;
    target.mNumberOfBedroomsSpinner = null;
    target.mNumberOfBathroomsSpinner = null;
    target.mMetersFootageSpinner = null;
    target.mTypeSpinner = null;
    target.mCommercialResidentialSpinner = null;
    target.mVideoPreviewImage = null;
    target.mSaveButton = null;

    // Removing each listener drops the anonymous listener that captured target through the final
    // constructor parameter.
    view2131296595.setOnClickListener(null);
    view2131296595 = null;
    view2131296592.setOnClickListener(null);
    view2131296592 = null;
    view2131296591.setOnClickListener(null);
    view2131296591 = null;
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
    view2131296596.setOnClickListener(null);
    view2131296596 = null;
  }
}
