/*
 * Looks up six required views in a view tree and assigns them to package-visible fields of an
 * AdvertiserDetailActivity, then releases them on unbind so the activity no longer holds view
 * references.
 */
package com.jalvinex.realtyestate.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvinex.realtyestate.R;

public class AdvertiserDetailActivity_ViewBinding implements Unbinder {
    private AdvertiserDetailActivity target;

    @UiThread
    public AdvertiserDetailActivity_ViewBinding(AdvertiserDetailActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdvertiserDetailActivity_ViewBinding(AdvertiserDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class; the quoted field name goes into that error message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.advertiser_detail_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mProfileImageView = Utils.findRequiredViewAsType(source, R.id.advertiser_detail_image_view, "field 'mProfileImageView'", ImageView.class);
        target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.advertiser_detail_name, "field 'mNameTextView'", TextView.class);
        target.mLocationTextView = Utils.findRequiredViewAsType(source, R.id.advertiser_detail_location, "field 'mLocationTextView'", TextView.class);
        target.mWebsiteTextView = Utils.findRequiredViewAsType(source, R.id.advertiser_detail_website, "field 'mWebsiteTextView'", TextView.class);
        target.mPhoneTextView = Utils.findRequiredViewAsType(source, R.id.advertiser_detail_phone, "field 'mPhoneTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdvertiserDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any second unbind call fail at the null check above instead
        // of silently repeating.
        this.target = null;

        target.mRecyclerView = null;
        target.mProfileImageView = null;
        target.mNameTextView = null;
        target.mLocationTextView = null;
        target.mWebsiteTextView = null;
        target.mPhoneTextView = null;
    }
}
