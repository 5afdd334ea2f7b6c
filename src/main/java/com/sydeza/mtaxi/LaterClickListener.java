/*
 * Validates the dashboard state when the ride-later button is tapped. If every check passes, it
 * opens the confirm-cab page in later mode through AppIntents.openConfirmCabsPage. The checks run
 * in a fixed order, and the first one that fails shows its alert and stops. Exceptions anywhere
 * are only printed.
 */
package com.sydeza.mtaxi;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.sydeza.mtaxi.utils.AppIntents;
import com.sydeza.mtaxi.utils.NativeAlertDialog;
import com.sydeza.mtaxi.utils.StaticVars;

class LaterClickListener implements View.OnClickListener {
    final   DashBoardMain dashBoardMain;

    LaterClickListener(DashBoardMain dashBoardMain) {

        this.dashBoardMain = dashBoardMain;
    }

    @Override
    public void onClick(View v) {

        // The CITY_WISE_DATA preferences are opened only when the activity has none yet, and are
        // kept on it so later taps reuse them.
        if (dashBoardMain.jsonDataPref == null)
            dashBoardMain.jsonDataPref = dashBoardMain.getSharedPreferences(StaticVars.CITY_WISE_DATA, Context.MODE_PRIVATE);
        try {
            NativeAlertDialog nad = new NativeAlertDialog();

            // An empty category list, the literal string [], blocks the booking unless the
            // selected taxi type is the airport type; for example, slected_cat [] with taxi_type
            // equal to StaticVars.airport moves on to the next check.
            if (dashBoardMain.slected_cat.equalsIgnoreCase("[]") && !dashBoardMain.taxiModel.taxi_type.equalsIgnoreCase(StaticVars.airport)) {
                nad.showNativeAlertDialog(dashBoardMain, "Select category", dashBoardMain.getResources().getString(R.string.hard_11));
            } else if (dashBoardMain.pack_tv.getText().toString().equalsIgnoreCase("No service area")) {
                nad.showNativeAlertDialog(dashBoardMain, "Select category", dashBoardMain.getResources().getString(R.string.hard_12));
            } else if (dashBoardMain.dash_lat_lng == null || dashBoardMain.dash_lat_lng.equalsIgnoreCase("0.0,0.0") || dashBoardMain.dash_lat_lng.equalsIgnoreCase("")) {
                // A dash_lat_lng that is null, empty or exactly 0.0,0.0 counts as having no pickup
                // point.
                nad.showNativeAlertDialog(dashBoardMain, "", dashBoardMain.getResources().getString(R.string.hard_24));
            } else {
                // Unlike the ride-now path, this one also refuses when tv's text is empty, showing
                // hard_23.
                if (TextUtils.isEmpty(dashBoardMain.tv.getText())) {
                    nad.showNativeAlertDialog(dashBoardMain, "", dashBoardMain.getResources().getString(R.string.hard_23));
                } else {
                    String pick_loc = dashBoardMain.tv.getText().toString();
                    // getServiceTypeParam turns the visible package label into the value passed to
                    // the confirm page; it runs only after the No service area label has been
                    // ruled out.
                    String serviceType = dashBoardMain.getServiceTypeParam(dashBoardMain.pack_tv.getText().toString());
                    // The airport spinner's current item is passed even for non-airport types, the
                    // mode argument is the literal later, and the final argument is null.
                    AppIntents.openConfirmCabsPage(dashBoardMain, serviceType, dashBoardMain.airportSelectOption.getSelectedItem().toString(),
                            dashBoardMain.fare_id, pick_loc, dashBoardMain.spinner_value.getText().toString(),
                            dashBoardMain.slected_cat, "later", dashBoardMain.dash_lat_lng, dashBoardMain.confirmHourlyPackageModels,
                            dashBoardMain.pass_city_id, null);

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
