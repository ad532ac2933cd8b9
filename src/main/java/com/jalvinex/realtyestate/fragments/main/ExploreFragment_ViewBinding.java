/*
 * Binds ExploreFragment's search layout and map view, and routes clicks on the search layout to
 * onExploreFragmentSearchClick. The clicked view is kept in a field so unbind can remove its
 * listener.
 */
package com.jalvinex.realtyestate.fragments.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.jalvinex.realtyestate.R;

public class ExploreFragment_ViewBinding implements Unbinder {
  private ExploreFragment target;

  private View view2131296430;

  @UiThread
  public ExploreFragment_ViewBinding(final ExploreFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler: findRequiredView returns the plain
    // View for the listener, and castView then checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.explore_fragment_search_layout, "field 'mSearchLayout' and method 'onExploreFragmentSearchClick'");
    target.mSearchLayout = Utils.castView(view, R.id.explore_fragment_search_layout, "field 'mSearchLayout'", LinearLayout.class);
    view2131296430 = view;
    // The anonymous listener holds target, so it keeps the fragment reachable until unbind
    // detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onExploreFragmentSearchClick();
      }
    });
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchLayout = null;
    target.mMapView = null;

    // This must run before the field is nulled, or the listener could no longer be reached.
    view2131296430.setOnClickListener(null);
    view2131296430 = null;
  }
}
