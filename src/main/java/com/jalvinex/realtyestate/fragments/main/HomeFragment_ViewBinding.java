/*
 * Binds HomeFragment's sponsored-video container, real-estate list, search icon, search text and
 * search layout from the inflated view, and routes clicks on the search layout to
 * onSearchLayoutClick. unbind nulls every bound field, detaches the click listener from the view
 * kept in view2131296446 and clears target, so it can run only once and only after the
 * constructor.
 */
package com.jalvinex.realtyestate.fragments.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinex.realtyestate.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View view2131296446;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent or the view has another type, so the layout must
    // contain all five ids.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.home_fragment_sponsored_videos_container, "field 'mFrameLayout'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.real_estates_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'mSearchIcon'", ImageView.class);
    target.mSearchTextView = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'mSearchTextView'", TextView.class);
    // The search layout is looked up once and used both as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.home_fragment_search_layout, "field 'mSearchLayout' and method 'onSearchLayoutClick'");
    target.mSearchLayout = Utils.castView(view, R.id.home_fragment_search_layout, "field 'mSearchLayout'", LinearLayout.class);
    view2131296446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSearchLayoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;
    target.mRecyclerView = null;
    target.mSearchIcon = null;
    target.mSearchTextView = null;
    target.mSearchLayout = null;

    // Detaching the listener drops its hold on target; the stored view is nulled only after this,
    // since the listener can no longer be reached once it is.
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
  }
}
