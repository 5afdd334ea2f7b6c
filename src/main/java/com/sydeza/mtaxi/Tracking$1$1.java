package com.sydeza.mtaxi;

import android.app.Dialog;
import android.view.View;

class Tracking$1$1 implements View.OnClickListener {
    final /* synthetic */ Tracking$1 outer;
    final /* synthetic */ Dialog val$dialog;

    Tracking$1$1(Tracking$1 tracking$1, Dialog dialog) {
        this.outer = tracking$1;
        this.val$dialog = dialog;
    }

    /**
     * "No" on the cancel dialog only closes it; nothing is sent.
     */
    public void onClick(View v) {
        this.val$dialog.dismiss();
    }
}
