package com.sydeza.mtaxi.appUpdater;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * The two update dialogs that AppUpdater shows.
 */
class UtilsDisplay {

    void showForceUpdateDialog(final Context context, String message, String btnUpdate) {
        new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton(btnUpdate, (d, w) -> {
                    UtilsLibrary.goToUpdate(context);
                    if (context instanceof Activity) ((Activity) context).finish();
                }).show();
    }

    void showUpdateAvailableDialog(final Context context, String message, String btnUpdate, String btnDisable) {
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(btnUpdate, (d, w) -> UtilsLibrary.goToUpdate(context))
                .setNegativeButton(btnDisable, (d, w) -> {
                    AppUpdaterPreferences p = new AppUpdaterPreferences(context);
                    p.setDontShowForVersion(p.getCurrentVersionName());
                }).show();
    }
}
