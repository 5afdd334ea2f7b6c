/*
 * Spinner listener that swaps the pickup/drop label on DashBoardMain: position 0 sets hard_90 and
 * position 1 sets hard_43.
 */
package com.sydeza.mtaxi;

import android.view.View;
import android.widget.AdapterView;

class PickupLabelItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final   DashBoardMain dashBoardMain;

    PickupLabelItemSelectedListener(DashBoardMain dashBoardMain) {

        this.dashBoardMain = dashBoardMain;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Any other position, and onNothingSelected, leave the label unchanged.
        if (arg2 == 0) {
            dashBoardMain.pickupOrDropLocationLabel.setText(dashBoardMain.getResources().getString(R.string.hard_90));
        } else if (arg2 == 1) {
            dashBoardMain.pickupOrDropLocationLabel.setText(dashBoardMain.getResources().getString(R.string.hard_43));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
