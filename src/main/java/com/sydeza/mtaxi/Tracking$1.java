package com.sydeza.mtaxi;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

class Tracking$1 implements View.OnClickListener {
    final /* synthetic */ Tracking this$0;

    Tracking$1(Tracking tracking) {
        this.this$0 = tracking;
    }

    /**
     * Builds a new confirm dialog on every tap; each Yes/No listener keeps its own dialog.
     */
    public void onClick(View v) {
        Dialog dialog = new Dialog(this.this$0);
        // Feature 1 removes the dialog title bar.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.confirm_cancel_booking);
        Button dialogButton = (Button) dialog.findViewById(R.id.no);
        Button confirm_cancellation = (Button) dialog.findViewById(R.id.yes);
        dialogButton.setOnClickListener(new Tracking$1$1(this, dialog));
        confirm_cancellation.setOnClickListener(new Tracking$1$2(this, dialog));
        dialog.show();
    }
}
