/*
 * Runnable that shows a message dialog over DashBoardMain that cannot be cancelled. Its one button
 * wipes the driverInfo and confirmed preference files and closes the dialog. Because run() builds
 * and shows a Dialog, it must be executed on the UI thread.
 */
package com.sydeza.mtaxi;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

class NotiDialogRunnableB implements Runnable {
    final   DashBoardMain dashBoardMain;
    final String message;

    NotiDialogRunnableB(DashBoardMain dashBoardMain, String message) {

        this.dashBoardMain = dashBoardMain;
        this.message = message;
    }

    @Override
    public void run() {
        final Dialog dialog = new Dialog(dashBoardMain);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alert_dialog);
        // Because the dialog is not cancellable, the button is its only exit, and pressing it
        // clears both preference files before the dialog goes away.
        dialog.setCancelable(false);
        final TextView tv = (TextView) dialog.findViewById(R.id.textone);
        tv.setText(message);
        final Button btn = (Button) dialog.findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences s = dashBoardMain.getSharedPreferences("driverInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = s.edit();
                // clear() plus apply() drops every key in driverInfo; the disk write happens in
                // the background while the in-memory copy is emptied immediately.
                editor.clear();
                editor.apply();

                SharedPreferences sp = dashBoardMain.getSharedPreferences("confirmed", Context.MODE_PRIVATE);
                SharedPreferences.Editor edi = sp.edit();
                edi.clear();
                edi.apply();

                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
