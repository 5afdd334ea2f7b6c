/*
 * Loads the receipt with the "receipt" action for the booking id from the intent and fills the
 * list adapter over lines, then stores the promo description and shows the total. The rate
 * button's listener gets this activity and so can read finalbooking_id.
 */
package com.sydeza.mtaxi;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.sydeza.mtaxi.adapter.RecieptArrayAdapter;
import com.sydeza.mtaxi.model.ReceiptModel;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The fare lines and total of an ended ride ("booking_id"), then on to rating its driver.
 */
public class Receipt extends Activity {
    String finalbooking_id;
    ArrayList<ReceiptModel> lines = new ArrayList<>();
    RecieptArrayAdapter adapter;
    TextView total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receipt);
        finalbooking_id = getIntent().getStringExtra("booking_id");
        total = (TextView) findViewById(R.id.receipt_total);
        ((ListView) findViewById(R.id.receipt_list)).setAdapter(adapter = new RecieptArrayAdapter(this, lines));
        findViewById(R.id.rate_driver).setOnClickListener(new RateDriverClickListener(this));
        AsyncTaskInstrumentation.execute(new ReceiptAsyncTask(), new String[0]);
    }

    class ReceiptAsyncTask extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... params) {
            return RideReply.post(Receipt.this, "receipt", "booking_id", finalbooking_id);
        }

        protected void onPostExecute(String reply) {
            try {
                JSONObject d = (JSONObject) RideReply.data(reply);
                // A missing currency ends parsing before any line is added.
                String currency = d.getString("currency");
                for (ReceiptModel line : RideReply.list(d.getJSONArray("lines"), ReceiptModel.class)) {
                    // The reply has one currency for all lines, and each line is given it so its
                    // row can show it.
                    line.currency = currency;
                    lines.add(line);
                }
                adapter.notifyDataSetChanged();
                // optString gives "" for an absent promo, so an older stored description is
                // overwritten either way.
                getSharedPreferences("promodescription", MODE_PRIVATE).edit()
                        .putString("description", d.optString("promo_description")).apply();
                // Joins currency and total with a space, so "X" and "250" show "X 250". A missing
                // total leaves the lines shown but this text unset.
                total.setText(currency + " " + d.getString("total"));
            } catch (Exception e) {
                RideReply.fail(Receipt.this, e);
            }
        }
    }
}
