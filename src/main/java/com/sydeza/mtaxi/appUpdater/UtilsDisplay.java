/*
 * Builds the two update dialogs. The forced one can be left only through its button, which opens
 * the update through UtilsLibrary.goToUpdate and then closes the calling activity. The optional
 * one can also be dismissed, and its negative button records in AppUpdaterPreferences a version
 * not to prompt for again.
 */
package com.sydeza.mtaxi.appUpdater;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The two update dialogs that AppUpdater shows.
 */
class UtilsDisplay {

    void showForceUpdateDialog(final Context context, String message, String btnUpdate) {
        // With setCancelable(false), back and outside touches are ignored, so the update button is
        // the only way out.
        new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton(btnUpdate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int w) {
                        UtilsLibrary.goToUpdate(context);
                        // The finish happens only when the context is an Activity; any other
                        // context just opens the update.
                        if (context instanceof Activity) ((Activity) context).finish();
                    }
                }).show();
    }

    void showUpdateAvailableDialog(final Context context, String message, String btnUpdate, String btnDisable) {
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(btnUpdate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int w) {
                        UtilsLibrary.goToUpdate(context);
                    }
                })
                .setNegativeButton(btnDisable, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int w) {
                        AppUpdaterPreferences p = new AppUpdaterPreferences(context);
                        // The skipped version is whatever getCurrentVersionName returns at the
                        // moment of the click.
                        p.setDontShowForVersion(p.getCurrentVersionName());
                    }
                }).show();
    }
}
