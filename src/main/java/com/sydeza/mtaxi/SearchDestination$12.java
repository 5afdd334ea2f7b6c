package com.sydeza.mtaxi;

import android.content.DialogInterface;

class SearchDestination$12 implements DialogInterface.OnClickListener {
    final SearchDestination activity;

    SearchDestination$12(SearchDestination searchDestination) {
        this.activity = searchDestination;
    }

    /**
     * Closing the dialog is its only effect; the activity stays open.
     */
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
