/*
 * Reacts to location provider changes by prompting the user, but only while the app is running and
 * one of its map or search screens is visible. It reads the screen instances held by the
 * application object and the two search screens. When GPS or network location is off, it starts
 * GPSDialogActivity.
 */
package com.sydeza.mtaxi.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.sydeza.mtaxi.ConfirmCabsPage;
import com.sydeza.mtaxi.DashBoardMain;
import com.sydeza.mtaxi.EcoCabsApplication;
import com.sydeza.mtaxi.SearchDestination;
import com.sydeza.mtaxi.SearchPickpoint;
import com.sydeza.mtaxi.Tracking;

public class GpsLocationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // With no application instance the broadcast is ignored.
        if (EcoCabsApplication.getInstance() != null) {
            try {
                DashBoardMain dashBoardMain = EcoCabsApplication.getInstance().dashBoardMainInstance;
                ConfirmCabsPage confirmCabsPage = EcoCabsApplication.getInstance().confirmCabsInstace;
                Tracking tracking = EcoCabsApplication.getInstance().trackingInstace;
                SearchDestination searchDestination = SearchDestination.getTracking();
                SearchPickpoint searchPickpoint = SearchPickpoint.getTracking();
                // Each reference is null until its screen exists; a change while none of them is
                // visible shows nothing.
                if (((dashBoardMain != null && dashBoardMain.isActivityVisible()) || (confirmCabsPage != null && confirmCabsPage.isActivityVisible())
                        || (tracking != null && tracking.isActivityVisible()) || (searchDestination != null && searchDestination.isActivityVisible())
                        || (searchPickpoint != null && searchPickpoint.isActivityVisible()))
                    ) {

                    // Other actions are ignored.
                    if (intent.getAction().matches(
                            "android.location.PROVIDERS_CHANGED")) {

                        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

                        // Only GPS and network both enabled counts as on; one provider alone
                        // shows the prompt.
                        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                                && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                            // both providers enabled, nothing to do

                        } else {
                            // ask the user to enable location
                            Intent pushIntent = new Intent(context, GPSDialogActivity.class);
                            // The receiver's context is not an Activity, so starting one from it
                            // needs the new task flag; without it startActivity throws.
                            pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(pushIntent);

                        }
                    }
                }
            }catch (Exception e){
                // Any exception, such as one from a null action, is printed and the broadcast
                // dropped.
                e.printStackTrace();
            }
        }

    }

}
