/*
 * After a video upload, offers a single-choice list of Facebook or Twitter sharing plus a "no"
 * button, and reports the choice to the calling Context. The Context must implement
 * OnShareVideoDialogInteraction, or a RuntimeException is thrown before any dialog is built.
 */
package com.jalvinex.realtyestate.dialogs;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvinex.realtyestate.R;

public class ShareVideoDialog {


    public static void show(Context context){
        if (!(context instanceof OnShareVideoDialogInteraction)) {
            throw new RuntimeException(context.toString() + " must implement OnShareVideoDialogInteraction");
        }
        final OnShareVideoDialogInteraction callbacks = (OnShareVideoDialogInteraction) context;

        String [] items = {"Share on Facebook", "Share on Twitter"};

        new MaterialDialog.Builder(context)
                .title(R.string.video_uploaded)
                .autoDismiss(true)
                .items(items)
                .negativeText(android.R.string.no)
                .itemsCallbackSingleChoice(-1, ((dialog, itemView, which, text) -> {
                    if(which == 0) {
                        // Facebook picked
                        callbacks.onShareVideoDialogCallback(true, true);
                    } else {
                        // Twitter picked
                        callbacks.onShareVideoDialogCallback(true, false);
                    }
                    // Returning true accepts the picked item.
                    return true;
                }))
                .onNegative((dialog, which) -> {
                    dialog.dismiss();
                    callbacks.onShareVideoDialogCallback(false, false);
                })
                .show();
    }

    public interface OnShareVideoDialogInteraction {
        /**
         * share is false only when the user declines, and then facebook is also false, so facebook
         * has meaning only when share is true.
         */
        void onShareVideoDialogCallback(boolean share, boolean facebook);
    }
}
