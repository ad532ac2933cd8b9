/*
 * Connects the search screen's text box, result list, spinner and search icon to the activity's
 * fields, and sends icon clicks to onSearchButtonClicked. Build it after the content view is set,
 * and call unbind once.
 */
package com.jalvinex.realtyestate.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinex.realtyestate.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Held only so unbind can detach the search icon's listener.
   */
  private View view2131296640;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Looks up views under the window's decor view, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'mSearchEditText'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.search_spinner, "field 'mSpinner'", Spinner.class);
    // Fetched once as a plain View, then cast for the field and given the listener.
    view = Utils.findRequiredView(source, R.id.search_search_icon, "field 'mSearchButton' and method 'onSearchButtonClicked'");
    target.mSearchButton = Utils.castView(view, R.id.search_search_icon, "field 'mSearchButton'", ImageView.class);
    view2131296640 = view;
    // Debounced, so a quick double tap on the icon starts only one search call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEditText = null;
    target.mRecyclerView = null;
    target.mSpinner = null;
    target.mSearchButton = null;

    // Detaching the listener drops its captured reference to the activity.
    view2131296640.setOnClickListener(null);
    view2131296640 = null;
  }
}
