package com.sydeza.mtaxi;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class SearchDestination$13$2 implements View.OnClickListener {
    final Dialog dialog;
    final SearchDestination$13 parent;

    SearchDestination$13$2(SearchDestination$13 anonymousClass13, Dialog dialog) {
        this.parent = anonymousClass13;
        this.dialog = dialog;
    }

    /**
     * The dialog closes first; the location settings screen opens over this activity, which stays
     * alive.
     */
    public void onClick(View arg0) {
        this.dialog.dismiss();
        this.parent.activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
