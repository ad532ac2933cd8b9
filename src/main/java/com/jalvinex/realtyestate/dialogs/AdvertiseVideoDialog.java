/*
 * Shows a yes/no dialog with a custom layout asking whether to advertise a video, and passes the
 * answer to the calling Context through OnAdvertiseVideoDialogCallbacks. The Context is checked
 * and cast before the dialog is built, so a caller that does not implement the interface fails at
 * once with a RuntimeException.
 */
package com.jalvinex.realtyestate.dialogs;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvinex.realtyestate.R;

public class AdvertiseVideoDialog {


    public static void show(Context context){
        if (!(context instanceof OnAdvertiseVideoDialogCallbacks)) {
            throw new RuntimeException(context.toString() + " must implement OnAdvertiseVideoDialogCallbacks");
        }
        final OnAdvertiseVideoDialogCallbacks callbacks = (OnAdvertiseVideoDialogCallbacks) context;

        new MaterialDialog.Builder(context)
                .title("Advertise video for "+ "10 " + context.getString(R.string.dollar_currency))
                .positiveText(android.R.string.yes)
                .negativeText(android.R.string.no)
                .customView(R.layout.dialog_advertise_video, false)
                .onPositive((dialog, which) -> {
                    callbacks.onAdvertiseVideoDialogCallback(true);
                    dialog.dismiss();
                })

                .onNegative((dialog, which)-> {
                    callbacks.onAdvertiseVideoDialogCallback(false);
                    dialog.dismiss();
                })
                .show();

    }


    public interface OnAdvertiseVideoDialogCallbacks {
        void onAdvertiseVideoDialogCallback(boolean advertise);
    }
}
