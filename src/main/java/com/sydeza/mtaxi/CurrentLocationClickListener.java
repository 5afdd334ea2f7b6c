/*
 * Recentres the dashboard map on the device's last fused location when this control is tapped. It
 * refreshes the LocationManager and provider flags on DashBoardMain, and it prompts for location
 * settings unless both the GPS and network providers are enabled. Only then does it ask the fused
 * provider, through the activity's locationClient, for a fix.
 */
package com.sydeza.mtaxi;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.sydeza.mtaxi.logger.Logger;

class CurrentLocationClickListener implements View.OnClickListener {
    final   DashBoardMain dashBoardMain;

    CurrentLocationClickListener(DashBoardMain dashBoardMain) {

        this.dashBoardMain = dashBoardMain;
    }

    @Override
    public void onClick(View v) {
        dashBoardMain.lm = (LocationManager) dashBoardMain.getSystemService(Context.LOCATION_SERVICE);

        // When checkSelfPermission_2 returns true for both fine and coarse location, the tap only
        // logs; if either returns false the provider checks below run.
        if (dashBoardMain.checkSelfPermission_2(Manifest.permission.ACCESS_FINE_LOCATION)
                && dashBoardMain.checkSelfPermission_2(Manifest.permission.ACCESS_COARSE_LOCATION)) {

            Logger.e("Location permission is not granted");
        } else {
            // The passive last-known location is stored on the activity for its own use; this
            // listener moves the camera from the fused location instead.
            dashBoardMain.location = dashBoardMain.lm.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            dashBoardMain.provider = dashBoardMain.lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

            try {
                // If this query throws, network_enabled keeps whatever value the activity already
                // held, and that value decides the test below.
                dashBoardMain.network_enabled = dashBoardMain.lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Both providers must be enabled; a single provider triggers the prompt.
            if (!(dashBoardMain.provider && dashBoardMain.network_enabled)) {
                // Shown when either provider is off or both are; no camera move happens on this
                // path.
                final Dialog dialog = new Dialog(dashBoardMain);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_all_alert_dialog);
                dialog.setCancelable(true);
                TextView tv = (TextView) dialog.findViewById(R.id.textone);
                tv.setText(dashBoardMain.getResources().getString(R.string.hard_26));
                Button btn = (Button) dialog.findViewById(R.id.disable);
                Button bbtn = (Button) dialog.findViewById(R.id.enable);
                // The disable button closes the prompt and finishes the dashboard activity.
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                        dashBoardMain.finish();

                    }
                });
                // The enable button opens the system location source settings; the user must tap
                // again afterwards to recentre.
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
                try {
                    // getLastLocation can return null, for example before any fix exists, in which
                    // case the map is left where it is; any exception here is only printed.
                    Location l = LocationServices.FusedLocationApi.getLastLocation(dashBoardMain.locationClient);
                    if (l != null) {


                        // Zoom is six levels below the map's maximum; with a maximum of 21 the
                        // camera lands at zoom 15, centred on the fix.
                        dashBoardMain.myMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(l.getLatitude(), l.getLongitude()), dashBoardMain.myMap.getMaxZoomLevel() - 6));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

}
