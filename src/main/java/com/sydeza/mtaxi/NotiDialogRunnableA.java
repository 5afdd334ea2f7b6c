/*
 * Runnable that shows a message dialog over DashBoardMain that cannot be cancelled. Its single
 * button clears the driverInfo and confirmed preference files and then closes the dialog. Because
 * run() creates and shows a Dialog, it has to execute on the UI thread.
 */
package com.sydeza.mtaxi;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

class NotiDialogRunnableA implements Runnable {
    final   DashBoardMain dashBoardMain;
    final String message;

    NotiDialogRunnableA(DashBoardMain dashBoardMain, String message) {

        this.dashBoardMain = dashBoardMain;
        this.message = message;
    }

    @Override
    public void run() {
        final Dialog dialog = new Dialog(dashBoardMain);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alert_dialog);
        // Back presses and outside taps cannot dismiss the dialog, so the button is the only way
        // to close it, and both preference files are cleared before it closes.
        dialog.setCancelable(false);
        final TextView tv = (TextView) dialog.findViewById(R.id.textone);
        tv.setText(message);
        final Button btn = (Button) dialog.findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences s = dashBoardMain.getSharedPreferences("driverInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = s.edit();
                // clear() followed by apply() removes every key in driverInfo; apply writes to
                // disk in the background, but the in-memory preferences are emptied at once.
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
