/*
 * Shows a location prompt that cannot be dismissed; the settings and cancel buttons hand the
 * activity to the two listener classes.
 */
package com.sydeza.mtaxi.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.sydeza.mtaxi.R;

/**
 * Asks the user to turn location on; started by GpsLocationReceiver.
 */
public class GPSDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity has no layout of its own, only the dialog, and setCancelable(false) leaves
        // the buttons as its only exits.
        new AlertDialog.Builder(this).setMessage(R.string.hard_26).setCancelable(false)
                .setPositiveButton(R.string.gps_settings, new GPSDialogActivitySettingsListener(this))
                .setNegativeButton(R.string.gps_cancel, new GPSDialogActivityFinishListener(this)).show();
    }
}
