package com.sydeza.mtaxi;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class SearchPickpoint$12$2 implements android.view.View.OnClickListener {

    final Dialog val$dialog;
    final SearchPickpoint$12 this$1;

    SearchPickpoint$12$2(SearchPickpoint$12 outer, Dialog dialog) {
        super();
        this$1 = outer;
        val$dialog = dialog;
    }

    public void onClick(View view) {

        val$dialog.dismiss();
        // Opens the system location settings. This screen stays open, so the user can come back
        // after enabling providers.
        Intent intent2 = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        this$1.this$0.startActivity(intent2);
    }
}
