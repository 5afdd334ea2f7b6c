/*
 * Follows one booked ride, whose id comes from the launching intent. onCreate starts a polling
 * chain in which each status task schedules the next one 5 seconds after its reply. The chain ends
 * once the ride is completed or the screen is finishing, and onDestroy drops any pending run.
 * Status replies and location updates both redraw the map through draw(), which needs the pickup
 * from the first status reply. The screen registers itself on the application object while it
 * exists, and the cancel and emergency buttons each fetch data in a background task before acting.
 */
package com.sydeza.mtaxi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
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

import java.util.concurrent.Executor;

/**
 * The booked ride ("booking_id"): its driver and car, the pickup, the vehicle and the user on the map,
 * refreshed every 5 s from the server; when the ride has ended the receipt opens.
 */
public class Tracking extends Activity implements MyLocationClient.LocationChangedCallback {
    Button emergency;
    /**
     * call_driver_number starts empty and becomes "tel:" plus the driver's mobile after each
     * status reply.
     */
    String call_driver_number = "", booking_id;
    TextView driver, car, status;
    MapView mapView;
    GoogleMap map;
    /**
     * Both are set together by each status reply; until the first one arrives, draw() does
     * nothing.
     */
    LatLng pickup, vehicle;
    Marker customerMarker, vehicleMarker;
    Location myLocation;
    /**
     * True only between onResume and onPause, and read through isActivityVisible.
     */
    boolean visible;
    final Handler handler = new Handler();
    /**
     * Builds a new task on each run, since an AsyncTask instance can run only once. From API 11
     * on, plain execute runs tasks one at a time on the serial executor.
     */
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
        findViewById(R.id.tracking_cancel).setOnClickListener(new CancelClickListener(this));
        emergency.setOnClickListener(new EmergencyClickListener(this));
        findViewById(R.id.tracking_panel).setOnClickListener(new PanelClickListener(this));
        findViewById(R.id.call_driver).setOnClickListener(new CallDriverClickListener(this));
        // Cleared again in onDestroy, so the application field refers to this screen only while it
        // exists.
        EcoCabsApplication.getInstance().trackingInstace = this;
        // The first poll runs at once; each status reply posts the next one.
        poll.run();
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
        mapView.onResume();
        // Location updates reach locationChanged only while the screen is in the foreground;
        // onPause clears the callback and stops the listener.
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
        // Removes a pending poll. A status task already running still finishes, and its
        // isFinishing check keeps it from posting another.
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
        // clear removes every marker, so each redraw adds fresh pickup and vehicle markers, plus a
        // user marker when a fix exists, instead of piling up copies.
        map.clear();
        customerMarker = map.addMarker(new MarkerOptions().position(pickup).title(getString(R.string.rides_pickup)));
        vehicleMarker = map.addMarker(new MarkerOptions().position(vehicle).title(car.getText().toString()));
        if (myLocation != null)
            map.addMarker(new MarkerOptions().position(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()))
                    .title(getString(R.string.rides_you)));
        // Only the pickup and vehicle markers decide the zoom; the user's marker is not passed in.
        Utils.fitZoomToShowPickupMarker(customerMarker, vehicleMarker, map);
    }

    class RideStatusAsyncTask extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... params) {
            return RideReply.post(Tracking.this, "ride_status", "booking_id", booking_id);
        }

        protected void onPostExecute(String reply) {
            // Returning here also skips the postDelayed below, which ends the polling chain once
            // the screen is closing.
            if (isFinishing()) return;
            try {
                JSONObject d = (JSONObject) RideReply.data(reply);
                // For example, a reply whose booking_status is "completed" opens the receipt for
                // the same booking and finishes without scheduling another poll. Any other status
                // updates the panel and the map.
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
            // CancelRide receives a callback that finishes this screen, so the reason chooser
            // decides when this screen closes.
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
            // Re-enabled whatever the reply, undoing the disable done on tap, so only one profile
            // request is outstanding at a time.
            emergency.setEnabled(true);
            try {
                // optString returns an empty string when the key is absent, so a profile without
                // an emergency number shows the no-emergency message rather than throwing.
                String number = ((JSONObject) RideReply.data(reply)).optString("emergency_contact_number");
                if (number.isEmpty())
                    new NativeAlertDialog().showNativeAlertDialog(Tracking.this, "", getString(R.string.rides_no_emergency));
                else
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
            } catch (Exception e) {
                // Exceptions while reading the reply or starting the call go to RideReply.fail.
                RideReply.fail(Tracking.this, e);
            }
        }
    }

    static class CancelClickListener implements View.OnClickListener {
        final Tracking activity;

        CancelClickListener(Tracking activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            Dialog dialog = new Dialog(this.activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.confirm_cancel_booking);
            Button dialogButton = (Button) dialog.findViewById(R.id.no);
            Button confirm_cancellation = (Button) dialog.findViewById(R.id.yes);
            // Both dialog buttons hold this listener and the dialog; No only dismisses the dialog.
            dialogButton.setOnClickListener(new CancelNoClickListener(this, dialog));
            confirm_cancellation.setOnClickListener(new CancelYesClickListener(this, dialog));
            dialog.show();
        }
    }

    static class CancelNoClickListener implements View.OnClickListener {
        final CancelClickListener listener;
        final Dialog dialog;

        CancelNoClickListener(CancelClickListener listener, Dialog dialog) {
            this.listener = listener;
            this.dialog = dialog;
        }

        public void onClick(View v) {
            this.dialog.dismiss();
        }
    }

    static class CancelYesClickListener implements View.OnClickListener {
        final CancelClickListener listener;
        final Dialog dialog;

        CancelYesClickListener(CancelClickListener listener, Dialog dialog) {
            this.listener = listener;
            this.dialog = dialog;
        }

        /**
         * The cancel-reason request starts before the dialog is dismissed; choosing a reason
         * happens later, in GetCancelReasonAsyncTask's reply.
         */
        public void onClick(View v) {
            Tracking.GetCancelReasonAsyncTask getCancelReasonAsyncTask;
            if (Build.VERSION.SDK_INT >= 11) {
                getCancelReasonAsyncTask = this.listener.activity.new GetCancelReasonAsyncTask();
                Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
                String[] strArr = null;
                if (getCancelReasonAsyncTask instanceof AsyncTask) {
                    AsyncTaskInstrumentation.executeOnExecutor(getCancelReasonAsyncTask, executor, strArr);
                } else {
                    getCancelReasonAsyncTask.executeOnExecutor(executor, strArr);
                }
            } else {
                getCancelReasonAsyncTask = this.listener.activity.new GetCancelReasonAsyncTask();
                String[] strArr = new String[0];
                if (getCancelReasonAsyncTask instanceof AsyncTask) {
                    AsyncTaskInstrumentation.execute(getCancelReasonAsyncTask, strArr);
                } else {
                    getCancelReasonAsyncTask.execute(strArr);
                }
            }
            this.dialog.dismiss();
        }
    }

    static class EmergencyClickListener implements View.OnClickListener {
        final Tracking activity;

        EmergencyClickListener(Tracking activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            // Stays disabled until GetProfile's reply arrives, so repeated taps cannot start
            // several profile requests.
            this.activity.emergency.setEnabled(false);
            Tracking.GetProfile getProfile;
            if (Build.VERSION.SDK_INT >= 11) {
                getProfile = this.activity.new GetProfile();
                Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
                String[] strArr = null;
                if (getProfile instanceof AsyncTask) {
                    AsyncTaskInstrumentation.executeOnExecutor(getProfile, executor, strArr);
                    return;
                } else {
                    getProfile.executeOnExecutor(executor, strArr);
                    return;
                }
            }
            getProfile = this.activity.new GetProfile();
            String[] strArr = new String[0];
            if (getProfile instanceof AsyncTask) {
                AsyncTaskInstrumentation.execute(getProfile, strArr);
            } else {
                getProfile.execute(strArr);
            }
        }
    }

    static class PanelClickListener implements View.OnClickListener {
        final Tracking activity;

        PanelClickListener(Tracking activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
        }
    }

    static class CallDriverClickListener implements View.OnClickListener {
        final Tracking activity;

        CallDriverClickListener(Tracking activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            try {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                // Before the first status reply this is the empty string. Any exception from
                // starting the call is printed, and the screen stays as it is.
                callIntent.setData(Uri.parse(this.activity.call_driver_number));
                this.activity.startActivity(callIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
