/*
 * onCreate binds a grid of low-rating reasons to an adapter over reasons, shares the adapter's
 * addId list, wires the rating bar and submit button, and starts loading the reasons.
 * RateDriverAsynctask posts "rate_driver" with the booking id, the rate and the reason ids it
 * fixed when built. Only a successful reply closes the screen, after a toast. A failure shows its
 * message and keeps the screen open.
 */
package com.sydeza.mtaxi;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.Toast;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.sydeza.mtaxi.adapter.LowRatingArrayAdapter;
import com.sydeza.mtaxi.model.LowRatingModel;
import com.sydeza.mtaxi.utils.NativeAlertDialog;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Rates the driver of the ride "booking_id"; under 4 stars the chosen low-rating reasons go along.
 */
public class RateDriver extends Activity {
    /**
     * rate is always sent as it is, while chosenReasonIds goes only when ratingValue is below 4.
     */
    String rate = "0", chosenReasonIds = "", booking_id;
    int ratingValue;
    GridView gv;
    View not;
    ArrayList<String> addId;
    NativeAlertDialog nad = new NativeAlertDialog();
    ArrayList<LowRatingModel> reasons = new ArrayList<>();
    LowRatingArrayAdapter lowRatingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rate_driver);
        booking_id = getIntent().getStringExtra("booking_id");
        gv = (GridView) findViewById(R.id.gv);
        not = findViewById(R.id.not);
        gv.setAdapter(lowRatingAdapter = new LowRatingArrayAdapter(this, reasons));
        // The same list object as the adapter's, so changes the adapter makes to it show here.
        addId = lowRatingAdapter.addId;
        ((RatingBar) findViewById(R.id.rating)).setOnRatingBarChangeListener(new RatingChangeListener(this));
        findViewById(R.id.submit_rating).setOnClickListener(new SubmitClickListener(this));
        AsyncTaskInstrumentation.execute(new LowRatingAsyncTask(), new String[0]);
    }

    class LowRatingAsyncTask extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... params) {
            return RideReply.post(RateDriver.this, "low_rating_reasons");
        }

        protected void onPostExecute(String reply) {
            try {
                // Fills each reason model's String fields from the keys of the same names, then
                // redraws the grid.
                reasons.addAll(RideReply.list((JSONArray) RideReply.data(reply), LowRatingModel.class));
                lowRatingAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                RideReply.fail(RateDriver.this, e);
            }
        }
    }

    class RateDriverAsynctask extends AsyncTask<String, Void, String> {
        /**
         * Fixed when the task is constructed, so a later rating change does not alter what is
         * sent. A ratingValue of 3 sends chosenReasonIds, and 4 or more sends "".
         */
        final String reasonIds = ratingValue < 4 ? chosenReasonIds : "";

        protected String doInBackground(String... params) {
            return RideReply.post(RateDriver.this, "rate_driver", "booking_id", booking_id, "rate", rate, "reason_ids", reasonIds);
        }

        protected void onPostExecute(String reply) {
            try {
                // Called only for its status check: it throws on a failed reply, which skips the
                // toast and finish.
                RideReply.data(reply);
                Toast.makeText(RateDriver.this, R.string.rides_rated, Toast.LENGTH_SHORT).show();
                finish();
            } catch (Exception e) {
                RideReply.fail(RateDriver.this, e);
            }
        }
    }
}
