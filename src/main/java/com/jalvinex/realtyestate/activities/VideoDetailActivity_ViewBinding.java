/*
 * Looks up the video detail activity's player view, tab layout and view pager in its layout,
 * stores them in the activity's fields, and nulls all three on unbind.
 */
package com.jalvinex.realtyestate.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.jalvinex.realtyestate.R;

public class VideoDetailActivity_ViewBinding implements Unbinder {
    private VideoDetailActivity target;

    @UiThread
    public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
        // The search root defaults to the window's decor view, so setContentView must have run
        // before this constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoDetailActivity_ViewBinding(VideoDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.mSimpleExoPlayerView = Utils.findRequiredViewAsType(source, R.id.video_detail_activity_simple_exo_player_view, "field 'mSimpleExoPlayerView'", SimpleExoPlayerView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.video_detail_tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.video_detail_view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoDetailActivity target = this.target;
        // A cleared target means unbind already ran, and throwing keeps a double unbind from going
        // unnoticed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSimpleExoPlayerView = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
