package com.sydeza.mtaxi;

import android.app.Dialog;
import android.view.View;

class SearchDestination$13$1 implements View.OnClickListener {
    final Dialog dialog;
    final SearchDestination$13 parent;

    SearchDestination$13$1(SearchDestination$13 anonymousClass13, Dialog dialog) {
        this.parent = anonymousClass13;
        this.dialog = dialog;
    }

    /**
     * Dismissing before finishing keeps the dialog from outliving its activity's window.
     */
    public void onClick(View arg0) {
        this.dialog.dismiss();
        this.parent.activity.finish();
    }
}
