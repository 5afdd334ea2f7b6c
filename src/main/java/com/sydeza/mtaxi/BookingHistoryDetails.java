package com.sydeza.mtaxi;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sydeza.mtaxi.utils.Utils;

/**
 * One ride from a history list; a ride not yet ended or cancelled can be cancelled here, and the list
 * it came from (request codes 26, 27, 28) reloads on RESULT_OK.
 */
public class BookingHistoryDetails extends Activity {
    TextView pick_loc, drop_loc, status;
    View cancel;
    String booking_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booking_history_details);
        Intent i = getIntent();
        booking_id = i.getStringExtra("booking_id");
        pick_loc = (TextView) findViewById(R.id.pick_loc);
        drop_loc = (TextView) findViewById(R.id.drop_loc);
        status = (TextView) findViewById(R.id.details_status);
        cancel = findViewById(R.id.details_cancel);
        pick_loc.setText(i.getStringExtra("pickup_location_text"));
        String drop = i.getStringExtra("drop_location_text");
        drop_loc.setText("0".equals(drop) ? "" : drop);
        String[] when = i.getStringExtra("pickup_date_time").split(" ");
        String[] values = {i.getStringExtra("booking_ref"), i.getStringExtra("booking_status"),
                Utils.formatDate(when[0]) + " " + Utils.formatTime(when[1]), i.getStringExtra("taxi_category"),
                i.getStringExtra("driver_name"), i.getStringExtra("car_no"),
                i.getStringExtra("distance_travelled") + " " + i.getStringExtra("distance_travelled_unit"),
                i.getStringExtra("duration"), i.getStringExtra("currency") + " " + i.getStringExtra("amount")};
        int[] ids = {R.id.details_ref, R.id.details_status, R.id.details_date, R.id.details_category,
                R.id.details_driver, R.id.details_car, R.id.details_distance, R.id.details_duration, R.id.details_fare};
        for (int k = 0; k < ids.length; k++) ((TextView) findViewById(ids[k])).setText(values[k]);
        String s = values[1];
        cancel.setVisibility("completed".equals(s) || "cancelled".equals(s) ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(new BookingHistoryDetails$1(this));
        findViewById(R.id.details_back).setOnClickListener(new BookingHistoryDetails$2(this));
        pick_loc.setOnClickListener(new BookingHistoryDetails$3(this));
        drop_loc.setOnClickListener(new BookingHistoryDetails$4(this));
    }

    void cancelled() {
        status.setText("cancelled");
        cancel.setVisibility(View.GONE);
        setResult(RESULT_OK);
    }

    class GetCancelReasonAsyncTask extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... params) {
            return RideReply.post(BookingHistoryDetails.this, "cancel_reasons");
        }

        protected void onPostExecute(String reply) {
            CancelRide.chooseReason(BookingHistoryDetails.this, reply, booking_id, new Runnable() {
                @Override
                public void run() {
                    cancelled();
                }
            });
        }
    }
}
