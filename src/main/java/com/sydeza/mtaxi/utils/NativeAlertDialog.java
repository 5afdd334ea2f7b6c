/*
 * Shows simple OK-only alerts; the button has no listener, so pressing it just closes the dialog.
 */
package com.sydeza.mtaxi.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * Plain alert with one OK button; the title is shown only when it is not empty.
 */
public class NativeAlertDialog {

    public void showNativeAlertDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(android.R.string.ok, null);
        // TextUtils.isEmpty covers both null and "", and either leaves the dialog without a title
        // bar.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }

    public void showAlertDialogueDetail(Context context, String title, String subTitle, String description) {
        // Subtitle and description are joined by a blank line; a null part appears as the text
        // "null" through string concatenation.
        new AlertDialog.Builder(context).setTitle(title).setMessage(subTitle + "\n\n" + description)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
