package com.sydeza.mtaxi;

import android.app.Dialog;
import android.view.View;

class SearchPickpoint$12$1 implements android.view.View.OnClickListener {

    final Dialog val$dialog;
    final SearchPickpoint$12 this$1;

    SearchPickpoint$12$1(SearchPickpoint$12 outer, Dialog dialog) {
        super();
        this$1 = outer;
        val$dialog = dialog;
    }

    public void onClick(View view) {
        // Declining to enable location dismisses the prompt and also closes the whole pick-point
        // screen.
        val$dialog.dismiss();
        this$1.this$0.finish();
        System.out.println("Check for work flow 6");
    }
}
