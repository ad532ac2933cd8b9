/*
 * Wires a CommentsFragment to its layout: the constructor looks up the recycler view and the
 * comment button in the given root view, stores them in the fragment's fields and routes button
 * clicks to onCommentFabClick. unbind reverses this only once, clearing those fields and the click
 * listener, and throws if called again.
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

public class CommentsFragment_ViewBinding implements Unbinder {
  private CommentsFragment target;

  /**
   * Holds the button view on its own so unbind can still detach the listener after the fragment's
   * field has been cleared.
   */
  private View view2131296460;

  @UiThread
  public CommentsFragment_ViewBinding(final CommentsFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.comments_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.insert_comment_fab, "field 'mCommentFab' and method 'onCommentFabClick'");
    target.mCommentFab = Utils.castView(view, R.id.insert_comment_fab, "field 'mCommentFab'", FloatingActionButton.class);
    view2131296460 = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap does not run the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentFabClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mCommentFab = null;

    view2131296460.setOnClickListener(null);
    view2131296460 = null;
  }
}
