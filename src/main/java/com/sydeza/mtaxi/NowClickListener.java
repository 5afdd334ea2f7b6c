/*
 * Validates the dashboard when the ride-now button is tapped and opens the confirm-cab page in now
 * mode. The category, service area and pickup coordinate checks run in order, and the first
 * failure shows an alert. An empty category blocks here even for the airport type, and tv's text
 * is not checked. Exceptions are only printed.
 */
package com.sydeza.mtaxi;

import android.view.View;

import com.sydeza.mtaxi.utils.AppIntents;
import com.sydeza.mtaxi.utils.NativeAlertDialog;

class NowClickListener implements View.OnClickListener {
    final   DashBoardMain dashBoardMain;

    NowClickListener(DashBoardMain dashBoardMain) {

        this.dashBoardMain = dashBoardMain;
    }

    @Override
    public void onClick(View view) {

        try {
            NativeAlertDialog nad = new NativeAlertDialog();

            // For example, slected_cat [] stops here with hard_11 whatever the taxi type is; a
            // null slected_cat throws and ends in the catch below.
            if (dashBoardMain.slected_cat.equalsIgnoreCase("[]")) {
                nad.showNativeAlertDialog(dashBoardMain, "Select category", dashBoardMain.getResources().getString(R.string.hard_11));
            } else if (dashBoardMain.pack_tv.getText().toString().equalsIgnoreCase("No service area")) {
                nad.showNativeAlertDialog(dashBoardMain, "Select category", dashBoardMain.getResources().getString(R.string.hard_12));
            } else if (dashBoardMain.dash_lat_lng == null || dashBoardMain.dash_lat_lng.equalsIgnoreCase("0.0,0.0") || dashBoardMain.dash_lat_lng.equalsIgnoreCase("")) {
                // A dash_lat_lng that is null, empty or exactly 0.0,0.0 is treated as having no
                // pickup coordinates.
                nad.showNativeAlertDialog(dashBoardMain, "", dashBoardMain.getResources().getString(R.string.hard_24));
            } else {

                String pick_loc = dashBoardMain.tv.getText().toString();
                // The service type is derived from whatever pack_tv currently shows, after No
                // service area has been excluded above.
                String serviceType = dashBoardMain.getServiceTypeParam(dashBoardMain.pack_tv.getText().toString());
                // Sets the static ConfirmCabsPage.sourceLocation to the current source before opening,
                // so the confirm page can read it.
                ConfirmCabsPage.sourceLocation = dashBoardMain.src;
                // The arguments match the later path except for the mode literal now; the pickup
                // text is passed even if it is empty.
                AppIntents.openConfirmCabsPage(dashBoardMain, serviceType, dashBoardMain.airportSelectOption.getSelectedItem().toString(), dashBoardMain.fare_id, pick_loc, dashBoardMain.spinner_value.getText().toString(), dashBoardMain.slected_cat, "now", dashBoardMain.dash_lat_lng, dashBoardMain.confirmHourlyPackageModels, dashBoardMain.pass_city_id, null);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
