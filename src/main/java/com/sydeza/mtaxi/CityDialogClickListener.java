/*
 * Handles a tap on the city picker of DashBoardMain: when the parsed result's status is true it
 * shows a list dialog of cityModels, otherwise an alert. Choosing a city first re-checks location
 * permission and providers. Only when both the GPS and network providers report enabled does it
 * apply the city through setMainData and reset the dashboard with defaultView. Every step reads
 * and writes fields of the shared DashBoardMain, so the dialog list and location values stored
 * here replace whatever that activity held before.
 */
package com.sydeza.mtaxi;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sydeza.mtaxi.adapter.DashboardCityArrayAdapter;
import com.sydeza.mtaxi.logger.Logger;
import com.sydeza.mtaxi.utils.NativeAlertDialog;

class CityDialogClickListener implements View.OnClickListener {
    /**
     * Activity whose fields this listener reads and overwrites; every dialog built here uses it as
     * its context.
     */
    final   DashBoardMain dashBoardMain;

    CityDialogClickListener(DashBoardMain dashBoardMain) {

        this.dashBoardMain = dashBoardMain;
    }

    @Override
    public void onClick(View v) {
        try {

            // A false status means no city data can be offered, so the else branch shows an alert
            // titled Price Chart with hard_10 instead of the list.
            if (dashBoardMain.parseResultModel.status) {
                final Dialog city_spinner_dialog = new Dialog(dashBoardMain);
                city_spinner_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                city_spinner_dialog.setContentView(R.layout.city_spinner_dialog_layout);

                city_spinner_dialog.setCancelable(true);

                try {

                    // A new adapter and list reference are stored on the activity each time the
                    // dialog opens, replacing the ones from the previous tap.
                    dashBoardMain.cityAdapter = new DashboardCityArrayAdapter(dashBoardMain.getApplicationContext(), dashBoardMain.cityModels);
                    dashBoardMain.lv = (ListView) city_spinner_dialog.findViewById(R.id.list);
                    dashBoardMain.lv.setVisibility(View.VISIBLE);
                    dashBoardMain.lv.setAdapter(dashBoardMain.cityAdapter);
                } catch (Exception e) // Catch the exception
                {
                    e.printStackTrace(); // Prints the stack trace
                }


                dashBoardMain.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                        // Location state is fetched again on every item tap rather than when the
                        // dialog opened, so a provider switched on in settings in the meantime is
                        // picked up on the next tap.
                        dashBoardMain.lm = (LocationManager) dashBoardMain.getSystemService(Context.LOCATION_SERVICE);

                        // When checkSelfPermission_2 returns true for both fine and coarse
                        // location, the tap only logs and nothing else happens; if either returns
                        // false the provider checks run.
                        if (dashBoardMain.checkSelfPermission_2(Manifest.permission.ACCESS_FINE_LOCATION)
                                && dashBoardMain.checkSelfPermission_2(Manifest.permission.ACCESS_COARSE_LOCATION)) {

                            Logger.e("Location permission is not granted");
                        } else {
                            dashBoardMain.location = dashBoardMain.lm.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                            dashBoardMain.provider = dashBoardMain.lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

                            try {
                                // If this query throws, network_enabled keeps the value the
                                // activity already held, and that older value feeds the provider
                                // test below.
                                dashBoardMain.network_enabled = dashBoardMain.lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // GPS only or network only opens the settings prompt.
                            if (!(dashBoardMain.provider && dashBoardMain.network_enabled)) {
                                // Reached when either provider is off, including when both are;
                                // the city dialog stays open behind this prompt and the choice is
                                // not applied.
                                final Dialog dialog = new Dialog(dashBoardMain);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.custom_all_alert_dialog);
                                dialog.setCancelable(true);
                                TextView tv = (TextView) dialog.findViewById(R.id.textone);
                                tv.setText(dashBoardMain.getResources().getString(R.string.hard_26));
                                Button btn = (Button) dialog.findViewById(R.id.disable);
                                Button bbtn = (Button) dialog.findViewById(R.id.enable);
                                // The disable button closes the prompt and finishes the whole
                                // dashboard activity.
                                btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        dialog.dismiss();
                                        dashBoardMain.finish();

                                    }
                                });
                                // The enable button sends the user to the system location source
                                // settings; the city must be tapped again after returning for it
                                // to take effect.
                                bbtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();

                                        Intent gpsOptionsIntent = new Intent(
                                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        dashBoardMain.startActivity(gpsOptionsIntent);
                                    }
                                });
                                dialog.show();

                            } else {

                                // Both markers are written before setMainData(index) runs, where
                                // index is the tapped row in cityModels; for example, tapping the
                                // third city passes 2.
                                dashBoardMain.changeValue = "1";
                                dashBoardMain.set_taxi_type_int = "0";
                                dashBoardMain.setMainData(index);
                                dashBoardMain.packageSpinner.setVisibility(View.VISIBLE);
                                // The city list is dismissed only on this successful path, after
                                // the package spinner is made visible and before defaultView
                                // resets the dashboard.
                                city_spinner_dialog.dismiss();
                                dashBoardMain.defaultView();


                            }

                        }
                    }
                });

                city_spinner_dialog.show();
            } else {
                NativeAlertDialog nad = new NativeAlertDialog();
                nad.showNativeAlertDialog(dashBoardMain, "Price Chart", dashBoardMain.getResources().getString(R.string.hard_10));
            }
        } catch (Exception e) {
            // Any exception while building or showing the dialog is only printed, and no message
            // reaches the user.
            e.printStackTrace();
        }
    }
}
