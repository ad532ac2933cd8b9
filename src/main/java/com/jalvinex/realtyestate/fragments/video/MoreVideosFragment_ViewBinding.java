/*
 * Binds a MoreVideosFragment to its layout by finding the required recycler view in the root view
 * given to the constructor and storing it in the fragment. unbind clears that field and the stored
 * target, so it works once and throws on a second call.
 */
package com.jalvinex.realtyestate.fragments.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvinex.realtyestate.R;

public class MoreVideosFragment_ViewBinding implements Unbinder {
  private MoreVideosFragment target;

  @UiThread
  public MoreVideosFragment_ViewBinding(MoreVideosFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.more_videos_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreVideosFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
