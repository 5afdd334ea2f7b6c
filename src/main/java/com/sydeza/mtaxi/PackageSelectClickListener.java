/*
 * Opens a dialog listing taxiModels and, when a row is tapped, reshapes DashBoardMain's booking
 * controls for that taxi type. Outstation shows only the pickOut button. Every other type shows
 * the later button, shows the now button when StaticVars.SHOW_PICK_NOW is set, and shows or hides
 * the airport option row. After the controls change, the label is updated, setPackage(index)
 * applies the selection, the dialog closes and the chosen position is saved to application_pref.
 */
package com.sydeza.mtaxi;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sydeza.mtaxi.adapter.DashboardTaxiArrayAdapter;
import com.sydeza.mtaxi.logger.Logger;
import com.sydeza.mtaxi.utils.StaticVars;

class PackageSelectClickListener implements View.OnClickListener {
    final   DashBoardMain dashBoardMain;

    PackageSelectClickListener(DashBoardMain dashBoardMain) {

        this.dashBoardMain = dashBoardMain;
    }

    @Override
    public void onClick(View view) {

        // The dialog, adapter and list are rebuilt on every tap and stored on the activity,
        // replacing the previous ones.
        dashBoardMain.packagesDialog = new Dialog(dashBoardMain);
        dashBoardMain.packagesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dashBoardMain.packagesDialog.setContentView(R.layout.taxi_type_spinner_dialog_layout);
        dashBoardMain.packagesDialog.setCancelable(true);
        dashBoardMain.packagesListAdapter = new DashboardTaxiArrayAdapter(dashBoardMain.getApplicationContext(), dashBoardMain.taxiModels);
        dashBoardMain.packagesList = (ListView) dashBoardMain.packagesDialog.findViewById(R.id.taxi_type_list);
        dashBoardMain.packagesList.setVisibility(View.VISIBLE);
        dashBoardMain.packagesList.setAdapter(dashBoardMain.packagesListAdapter);

        dashBoardMain.packagesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {

                // The pickup/drop label is reset to hard_43 for every type before the
                // type-specific branch runs.
                dashBoardMain.pickupOrDropLocationLabel.setText(dashBoardMain.getResources().getString(R.string.hard_43));
                Logger.d("Package type:" + dashBoardMain.taxiModels.get(index).taxi_type);
                /*
                 * Based on the taxi type,
                 * it will enable and disable buttons
                 *
                 */
                if (dashBoardMain.taxiModels.get(index).taxi_type.equalsIgnoreCase("outstation")) {
                    // Outstation hides both timing buttons and the airport row; cat_select becomes
                    // INVISIBLE rather than GONE, so it keeps its layout space.
                    dashBoardMain.pickOut.setVisibility(View.VISIBLE);
                    dashBoardMain.picklater.setVisibility(View.GONE);
                    dashBoardMain.picknow.setVisibility(View.GONE);
                    dashBoardMain.cat_select.setVisibility(View.INVISIBLE);
                    dashBoardMain.hori.setVisibility(View.GONE);
                    dashBoardMain.airportOptionLayout.setVisibility(View.GONE);
                    // flagLaterNoTracking is set true for outstation and airport; this listener
                    // does not set it back to false for other types.
                    dashBoardMain.flagLaterNoTracking = true;
                    // The estimate is hidden only if it is showing, so for these types it never
                    // stays visible.
                    if (dashBoardMain.estimatedTimeView.getVisibility() == View.VISIBLE) {
                        dashBoardMain.estimatedTimeView.setVisibility(View.GONE);

                    }
                } else {

                    if (dashBoardMain.taxiModels.get(index).taxi_type.equalsIgnoreCase(StaticVars.airport)) {
                        dashBoardMain.airportOptionLayout.setVisibility(View.VISIBLE);
                        // Selecting position 0 resets the airport option each time airport is
                        // chosen, so an earlier choice does not carry over.
                        dashBoardMain.airportSelectOption.setSelection(0);
                        dashBoardMain.flagLaterNoTracking = true;
                        if (dashBoardMain.estimatedTimeView.getVisibility() == View.VISIBLE) {
                            dashBoardMain.estimatedTimeView.setVisibility(View.GONE);

                        }

                    } else {
                        dashBoardMain.airportOptionLayout.setVisibility(View.GONE);
                        // For other types the estimate comes back only when it was hidden and
                        // still holds text, so an empty estimate stays hidden.
                        if ((dashBoardMain.estimatedTimeView.getVisibility() == View.GONE) && (dashBoardMain.estimatedTimeView.getText().length() > 0)) {
                            dashBoardMain.estimatedTimeView.setVisibility(View.VISIBLE);
                        }
                    }

                    dashBoardMain.pickOut.setVisibility(View.GONE);
                    dashBoardMain.picklater.setVisibility(View.VISIBLE);
                    // When SHOW_PICK_NOW is false, picknow keeps its current visibility, so after
                    // an outstation choice it stays GONE.
                    if (StaticVars.SHOW_PICK_NOW) {
                        dashBoardMain.picknow.setVisibility(View.VISIBLE);
                    }
                }
                // The label is set before setPackage(index); the now and later listeners read it
                // back through getServiceTypeParam.
                dashBoardMain.pack_tv.setText(dashBoardMain.taxiModels.get(index).taxi_type_name);
                dashBoardMain.setPackage(index);
                dashBoardMain.packagesDialog.dismiss();

                // Remember the selected service position
                SharedPreferences preferences = dashBoardMain.getSharedPreferences("application_pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor e = preferences.edit();
                // Only the list position is stored, for example 1 for the second row, so it stays
                // meaningful only while taxiModels keeps the same order.
                e.putInt("selected_service", index);
                e.apply();
            }
        });
        dashBoardMain.packagesDialog.show();

    }
}
