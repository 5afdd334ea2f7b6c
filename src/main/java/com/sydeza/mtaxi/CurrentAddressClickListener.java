/*
 * Handles a tap that looks up the current address. It shows an alert and stops when the package
 * label reads No service area, or when dash_lat_lng is null, empty or exactly 0.0,0.0. Otherwise
 * it starts a new DashBoardMain.GetCurrentAddress.
 */
package com.sydeza.mtaxi;

import android.view.View;

import com.sydeza.mtaxi.utils.NativeAlertDialog;

class CurrentAddressClickListener implements View.OnClickListener {
    final   DashBoardMain dashBoardMain;

    CurrentAddressClickListener(DashBoardMain dashBoardMain) {

        this.dashBoardMain = dashBoardMain;
    }

    @Override
    public void onClick(View v) {

        NativeAlertDialog nad = new NativeAlertDialog();
        if (dashBoardMain.pack_tv.getText().toString().equalsIgnoreCase("No service area")) {
            nad.showNativeAlertDialog(dashBoardMain, "Select category", dashBoardMain.getResources().getString(R.string.hard_12));
        } else if (dashBoardMain.dash_lat_lng == null || dashBoardMain.dash_lat_lng.equalsIgnoreCase("0.0,0.0") || dashBoardMain.dash_lat_lng.equalsIgnoreCase("")) {
            nad.showNativeAlertDialog(dashBoardMain, "", dashBoardMain.getResources().getString(R.string.hard_24));
        } else {
            // A fresh instance is created on every tap, so repeated taps start separate lookups.
            DashBoardMain.GetCurrentAddress currentadd = dashBoardMain.new GetCurrentAddress();
            currentadd.execute();

        }

    }
}
