/*
 * Wires one advertiser list row. The constructor finds the image, four text views and the chat
 * button inside the row's view and stores them in the holder. It also routes button clicks to the
 * holder's onChatFabClicked. The button view is kept here so unbind can detach its listener after
 * the holder's fields are nulled.
 */
package com.jalvinex.realtyestate.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinex.realtyestate.R;

public class AdvertisersAdapter$AdvertiserHolder_ViewBinding implements Unbinder {
    private AdvertisersAdapter.AdvertiserHolder target;

    /**
     * Kept apart from the holder's field because unbind nulls that field but still needs the view
     * to remove its listener.
     */
    private View chatFabView;

    @UiThread
    public AdvertisersAdapter$AdvertiserHolder_ViewBinding(final AdvertisersAdapter.AdvertiserHolder target,
                                                           View source) {
        this.target = target;

        target.mImageView = Utils.findRequiredViewAsType(source, R.id.list_item_advertiser_image_view, "field 'mImageView'", ImageView.class);
        target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.list_item_advertiser_name, "field 'mNameTextView'", TextView.class);
        target.mLocationTextView = Utils.findRequiredViewAsType(source, R.id.list_item_advertiser_location, "field 'mLocationTextView'", TextView.class);
        target.mWebsiteTextView = Utils.findRequiredViewAsType(source, R.id.list_item_advertiser_website, "field 'mWebsiteTextView'", TextView.class);
        target.mPhoneTextView = Utils.findRequiredViewAsType(source, R.id.list_item_advertiser_phone, "field 'mPhoneTextView'", TextView.class);

        // Fetched as a plain View, then cast, so one lookup serves both the field and the
        // listener; the description names both for the error message.
        View chatFabView = Utils.findRequiredView(source, R.id.list_item_advertiser_chat_fab, "field 'mChatFab' and method 'onChatFabClicked'");
        target.mChatFab = Utils.castView(chatFabView, R.id.list_item_advertiser_chat_fab, "field 'mChatFab'", FloatingActionButton.class);

        this.chatFabView = chatFabView;
        // DebouncingOnClickListener drops clicks arriving in quick succession, so rapid taps reach
        // the handler once.
        chatFabView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChatFabClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AdvertisersAdapter.AdvertiserHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
        target.mNameTextView = null;
        target.mLocationTextView = null;
        target.mWebsiteTextView = null;
        target.mPhoneTextView = null;
        target.mChatFab = null;

        // Removing the listener releases the anonymous class that holds the holder before the view
        // reference is dropped.
        chatFabView.setOnClickListener(null);
        chatFabView = null;
    }
}
