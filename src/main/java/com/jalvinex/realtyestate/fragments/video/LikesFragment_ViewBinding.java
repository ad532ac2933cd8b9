/*
 * ButterKnife binder for LikesFragment. The constructor finds the recycler view and the like
 * button in the given root view, assigns them to the fragment's fields, and routes button clicks
 * to onVideoLikeFabClick. unbind clears those fields and the click listener and may be called only
 * once.
 */
package com.jalvinex.realtyestate.fragments.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinex.realtyestate.R;

public class LikesFragment_ViewBinding implements Unbinder {
  private LikesFragment target;

  /**
   * Keeps the button so unbind can detach its click listener.
   */
  private View view2131296470;

  @UiThread
  public LikesFragment_ViewBinding(final LikesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is missing from the layout
    // or the view has a different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.likes_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.like_video_fab, "field 'mLikeFab' and method 'onVideoLikeFabClick'");
    target.mLikeFab = Utils.castView(view, R.id.like_video_fab, "field 'mLikeFab'", FloatingActionButton.class);
    view2131296470 = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one is reset, so
    // a rapid double tap triggers a single like.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoLikeFabClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LikesFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLikeFab = null;

    // Removing the listener stops the button from holding a reference to the fragment.
    view2131296470.setOnClickListener(null);
    view2131296470 = null;
  }
}
