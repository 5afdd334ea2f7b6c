package com.sydeza.mtaxi;

import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

class SearchPickpoint$12 implements android.view.View.OnClickListener {

    final SearchPickpoint this$0;

    SearchPickpoint$12(SearchPickpoint searchpickpoint) {
        super();
        this$0 = searchpickpoint;
    }

    public void onClick(View view) {
        this$0.lm = (LocationManager) this$0.getSystemService(Context.LOCATION_SERVICE);
        this$0.location = this$0.lm.getLastKnownLocation("passive");
        // The GPS lookup is not guarded, while the network lookup below swallows any exception.
        this$0.provider = this$0.lm.isProviderEnabled("gps");
        try {
            this$0.network_enabled = this$0.lm.isProviderEnabled("network");
        } catch (Exception exception) {

        }
        // This reads the legacy comma-separated list of allowed providers.
        String loc33 = Settings.Secure.getString(this$0.getContentResolver(), "location_providers_allowed");
        System.out.println("jordan check on for location 2342423423423423423563" + loc33);
        // Unless both GPS and network providers are enabled, the enable-location dialog shows.
        if (!(this$0.provider && this$0.network_enabled)) {
            System.out.println("Check for work flow 5");

            final Dialog dialog = new Dialog(this$0);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_all_alert_dialog);
            dialog.setCancelable(true);
            TextView textone = (TextView) dialog.findViewById(R.id.textone);
            textone.setText(this$0.getResources().getString(R.string.hard_26));
            Button buttonDisable = (Button) dialog.findViewById(R.id.disable);
            Button buttonEnable = (Button) dialog.findViewById(R.id.enable);
            buttonDisable.setOnClickListener(new SearchPickpoint$12$1(this, dialog));
            buttonEnable.setOnClickListener(new SearchPickpoint$12$2(this, dialog));
            dialog.show();

        } else {
            try {
                Geocoder geocoder = new Geocoder(this$0, Locale.getDefault());

                try {
                    // Reverse geocodes src into at most one address. An empty result makes get(0)
                    // throw, and like a geocoder failure it falls back to the geocoding task.
                    List<Address> addresses = geocoder.getFromLocation(this$0.src.getLatitude(), this$0.src.getLongitude(), 1);
                    this$0.address = addresses.get(0).getAddressLine(0);
                    // Address lines 1 and 2 are taken as city and country purely by position.
                    // Missing lines yield null and are left out of the joined address.
                    this$0.city = addresses.get(0).getAddressLine(1);
                    this$0.country = addresses.get(0).getAddressLine(2);
                    SearchPickpoint.add = this$0.address + (this$0.city == null ? "" : "," + this$0.city) + (this$0.country == null ? "" : "," + this$0.country);
                    if (Build.VERSION.SDK_INT >= 11) {
                        SearchPickpoint.GetCityName cityNameTask = this$0.new GetCityName();
                        Executor executor2 = AsyncTask.THREAD_POOL_EXECUTOR;
                        String params[] = null;
                        if (!(cityNameTask instanceof AsyncTask)) {
                            cityNameTask.executeOnExecutor(executor2, params);
                        } else {
                            AsyncTaskInstrumentation.executeOnExecutor((AsyncTask) cityNameTask, executor2, params);
                        }
                    } else {
                        SearchPickpoint.GetCityName cityNameTask = this$0.new GetCityName();
                        String params[] = new String[0];
                        if (!(cityNameTask instanceof AsyncTask)) {
                            cityNameTask.execute(params);
                        } else {
                            AsyncTaskInstrumentation.execute((AsyncTask) cityNameTask, params);
                        }
                    }
                } catch (IOException | IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    if (Build.VERSION.SDK_INT >= 11) {
                        SearchPickpoint.getDataGeocode geocodeTask = this$0.new getDataGeocode();
                        Executor executor2 = AsyncTask.THREAD_POOL_EXECUTOR;
                        String params[] = null;
                        if (!(geocodeTask instanceof AsyncTask)) {
                            geocodeTask.executeOnExecutor(executor2, params);
                        } else {
                            AsyncTaskInstrumentation.executeOnExecutor((AsyncTask) geocodeTask, executor2, params);
                        }
                    } else {
                        SearchPickpoint.getDataGeocode geocodeTask = this$0.new getDataGeocode();
                        String params[] = new String[0];
                        if (!(geocodeTask instanceof AsyncTask)) {
                            geocodeTask.execute(params);
                        } else {
                            AsyncTaskInstrumentation.execute((AsyncTask) geocodeTask, params);
                        }

                    }
                }

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
