/*
 * Dialog click handler that opens the system location source settings.
 */
package com.sydeza.mtaxi.utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class GPSDialogActivitySettingsListener implements DialogInterface.OnClickListener {

    final GPSDialogActivity activity;

    GPSDialogActivitySettingsListener(GPSDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent myIntent = new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(myIntent);
        // Finishing right after the settings screen starts means the prompt is gone when the user
        // returns.
        activity.finish();
    }
}
