/*
 * Dialog click handler that finishes the GPSDialogActivity it was built with, whatever button or
 * dialog calls it.
 */
package com.sydeza.mtaxi.utils;

import android.content.DialogInterface;

class GPSDialogActivityFinishListener implements DialogInterface.OnClickListener {

    final GPSDialogActivity activity;

    GPSDialogActivityFinishListener(GPSDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // finish the current activity
        activity.finish();

    }
}
