/*
 * Copies the player view out of the activity's layout into its field and clears it again on
 * unbind.
 */
package com.jalvinex.realtyestate.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.jalvinex.realtyestate.R;

public class ShowVideoActivity_ViewBinding implements Unbinder {
  private ShowVideoActivity target;

  @UiThread
  public ShowVideoActivity_ViewBinding(ShowVideoActivity target) {
    // With no explicit root, the lookup searches the activity's whole window, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowVideoActivity_ViewBinding(ShowVideoActivity target, View source) {
    this.target = target;

    target.mExoPlayerView = Utils.findRequiredViewAsType(source, R.id.show_video_activity_exo_player_view, "field 'mExoPlayerView'", SimpleExoPlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowVideoActivity target = this.target;
    // A nulled target marks a finished unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExoPlayerView = null;
  }
}
