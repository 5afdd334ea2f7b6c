package com.sydeza.mtaxi;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.sydeza.mtaxi.logger.Logger;
import com.sydeza.mtaxi.utils.MyLocationClient;
import com.sydeza.mtaxi.utils.NativeAlertDialog;
import com.sydeza.mtaxi.utils.Utils;

import org.json.JSONObject;

/**
 * The booked ride ("booking_id"): its driver and car, the pickup, the vehicle and the user on the map,
 * refreshed every 5 s from the server; when the ride has ended the receipt opens.
 */
public class Tracking extends Activity implements MyLocationClient.LocationChangedCallback {
    Button emergency;
    String call_driver_number = "", booking_id;
    TextView driver, car, status;
    MapView mapView;
    GoogleMap map;
    LatLng pickup, vehicle;
    Marker customerMarker, vehicleMarker;
    Location myLocation;
    boolean visible;
    final Handler handler = new Handler();
    final Runnable poll = new Runnable() {
        @Override
        public void run() {
            AsyncTaskInstrumentation.execute(new RideStatusAsyncTask(), new String[0]);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tracking);
        booking_id = getIntent().getStringExtra("booking_id");
        emergency = (Button) findViewById(R.id.emergency);
        driver = (TextView) findViewById(R.id.tracking_driver);
        car = (TextView) findViewById(R.id.tracking_car);
        status = (TextView) findViewById(R.id.tracking_status);
        mapView = (MapView) findViewById(R.id.tracking_map);
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        findViewById(R.id.tracking_cancel).setOnClickListener(new Tracking$1(this));
        emergency.setOnClickListener(new Tracking$2(this));
        findViewById(R.id.tracking_panel).setOnClickListener(new Tracking$3(this));
        findViewById(R.id.call_driver).setOnClickListener(new Tracking$4(this));
        EcoCabsApplication.getInstance().trackingInstace = this;
        poll.run();
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
        mapView.onResume();
        MyLocationClient.getMyLocationClient(getApplicationContext()).setCallBack(this, 0);
    }

    @Override
    protected void onPause() {
        visible = false;
        mapView.onPause();
        MyLocationClient.getMyLocationClient().setCallBack(null, 0);
        MyLocationClient.getMyLocationClient().stopListener();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(poll);
        mapView.onDestroy();
        EcoCabsApplication.getInstance().trackingInstace = null;
        super.onDestroy();
    }

    public boolean isActivityVisible() {
        return visible;
    }

    public void locationChanged(Location location) {
        myLocation = location;
        draw();
    }

    void draw() {
        if (pickup == null) return;
        map.clear();
        customerMarker = map.addMarker(new MarkerOptions().position(pickup).title(getString(R.string.rides_pickup)));
        vehicleMarker = map.addMarker(new MarkerOptions().position(vehicle).title(car.getText().toString()));
        if (myLocation != null)
            map.addMarker(new MarkerOptions().position(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()))
                    .title(getString(R.string.rides_you)));
        Utils.fitZoomToShowPickupMarker(customerMarker, vehicleMarker, map);
    }

    class RideStatusAsyncTask extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... params) {
            return RideReply.post(Tracking.this, "ride_status", "booking_id", booking_id);
        }

        protected void onPostExecute(String reply) {
            if (isFinishing()) return;
            try {
                JSONObject d = (JSONObject) RideReply.data(reply);
                if ("completed".equals(d.getString("booking_status"))) {
                    startActivity(new Intent(Tracking.this, Receipt.class).putExtra("booking_id", booking_id));
                    finish();
                    return;
                }
                driver.setText(d.getString("driver_name"));
                car.setText(d.getString("car_model") + " " + d.getString("car_no"));
                status.setText(d.getString("booking_status"));
                call_driver_number = "tel:" + d.getString("driver_mobile");
                pickup = new LatLng(d.getDouble("pickup_location_lat"), d.getDouble("pickup_location_long"));
                vehicle = new LatLng(d.getDouble("driver_lat"), d.getDouble("driver_lng"));
                draw();
            } catch (Exception e) {
                Logger.e("Ride status: " + e.getMessage());
            }
            handler.postDelayed(poll, 5000);
        }
    }

    class GetCancelReasonAsyncTask extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... params) {
            return RideReply.post(Tracking.this, "cancel_reasons");
        }

        protected void onPostExecute(String reply) {
            CancelRide.chooseReason(Tracking.this, reply, booking_id, new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    class GetProfile extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... params) {
            return RideReply.post(Tracking.this, "get_profile");
        }

        protected void onPostExecute(String reply) {
            emergency.setEnabled(true);
            try {
                String number = ((JSONObject) RideReply.data(reply)).optString("emergency_contact_number");
                if (number.isEmpty())
                    new NativeAlertDialog().showNativeAlertDialog(Tracking.this, "", getString(R.string.rides_no_emergency));
                else
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
            } catch (Exception e) {
                RideReply.fail(Tracking.this, e);
            }
        }
    }
}
