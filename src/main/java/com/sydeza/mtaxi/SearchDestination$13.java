package com.sydeza.mtaxi;

import android.app.Dialog;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sydeza.mtaxi.logger.Logger;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

class SearchDestination$13 implements View.OnClickListener {
    final SearchDestination activity;

    SearchDestination$13(SearchDestination searchDestination) {
        this.activity = searchDestination;
    }

    /**
     * Reads provider state, then reverse-geocodes src when both providers are allowed, else offers
     * location settings.
     */
    public void onClick(View arg0) {
        this.activity.lm = (LocationManager) this.activity.getSystemService("location");
        // The passive provider returns a cached fix without requesting a new one.
        this.activity.location = this.activity.lm.getLastKnownLocation("passive");
        this.activity.provider = this.activity.lm.isProviderEnabled("gps");
        try {
            this.activity.network_enabled = this.activity.lm.isProviderEnabled("network");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String allowedLocProv = Settings.Secure.getString(this.activity.getContentResolver(), "location_providers_allowed");
        Logger.d("Location provider:" + allowedLocProv);
        // Both GPS and network providers must be enabled; otherwise ask the user to turn them on.
        if (this.activity.provider && this.activity.network_enabled) {
            try {
                Geocoder coder = new Geocoder(this.activity, Locale.getDefault());
                try {
                    // Only one result is requested; an empty list throws at get(0) and, like a
                    // geocoder failure, falls back to the geocoding task.
                    List<Address> addresses = coder.getFromLocation(this.activity.src.getLatitude(), this.activity.src.getLongitude(), 1);
                    this.activity.address = addresses.get(0).getAddressLine(0);
                    // Address lines 1 and 2 are taken as city and country; missing lines come back
                    // null and are left out.
                    this.activity.city = addresses.get(0).getAddressLine(1);
                    this.activity.country = addresses.get(0).getAddressLine(2);
                    // The joined string is address, city and country separated by commas, with no
                    // spaces.
                    this.activity.add = this.activity.address + (this.activity.city == null ? "" : "," + this.activity.city) + (this.activity.country == null ? "" : "," + this.activity.country);
                    // API 11 and later use the shared thread pool; earlier releases run the task
                    // with plain execute.
                    if (Build.VERSION.SDK_INT >= 11) {
                        SearchDestination.GetCityName getCityName = this.activity.new GetCityName();
                        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
                        String[] strArr = (String[]) null;
                        if (getCityName instanceof AsyncTask) {
                            AsyncTaskInstrumentation.executeOnExecutor((AsyncTask) getCityName, executor, strArr);
                        } else {
                            getCityName.executeOnExecutor(executor, strArr);
                        }
                    } else {
                        SearchDestination.GetCityName getCityName2 = this.activity.new GetCityName();
                        String[] strArr2 = new String[0];
                        if (getCityName2 instanceof AsyncTask) {
                            AsyncTaskInstrumentation.execute((AsyncTask) getCityName2, strArr2);
                        } else {
                            getCityName2.execute(strArr2);
                        }
                    }
                } catch (IOException | IndexOutOfBoundsException e1) {
                    e1.printStackTrace();
                    // The platform geocoder failed or found nothing; fall back to the geocoding task.
                    if (Build.VERSION.SDK_INT >= 11) {
                        SearchDestination.getDataGeocode getDataGeocode = this.activity.new getDataGeocode();
                        Executor executor2 = AsyncTask.THREAD_POOL_EXECUTOR;
                        String[] strArr3 = (String[]) null;
                        if (getDataGeocode instanceof AsyncTask) {
                            AsyncTaskInstrumentation.executeOnExecutor((AsyncTask) getDataGeocode, executor2, strArr3);
                        } else {
                            getDataGeocode.executeOnExecutor(executor2, strArr3);
                        }
                    } else {
                        SearchDestination.getDataGeocode getDataGeocode2 = this.activity.new getDataGeocode();
                        String[] strArr4 = new String[0];
                        if (getDataGeocode2 instanceof AsyncTask) {
                            AsyncTaskInstrumentation.execute((AsyncTask) getDataGeocode2, strArr4);
                        } else {
                            getDataGeocode2.execute(strArr4);
                        }
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else {
            Dialog openGpsDialog = new Dialog(this.activity);
            // Feature 1 is FEATURE_NO_TITLE and must be set before setContentView.
            openGpsDialog.requestWindowFeature(1);
            openGpsDialog.setContentView(R.layout.custom_all_alert_dialog);
            openGpsDialog.setCancelable(true);
            ((TextView) openGpsDialog.findViewById(R.id.textone)).setText(this.activity.getResources().getString(R.string.hard_26));
            Button b1 = (Button) openGpsDialog.findViewById(R.id.disable);
            Button b2 = (Button) openGpsDialog.findViewById(R.id.enable);
            b1.setOnClickListener(new SearchDestination$13$1(this, openGpsDialog));
            b2.setOnClickListener(new SearchDestination$13$2(this, openGpsDialog));
            openGpsDialog.show();
        }
    }
}
