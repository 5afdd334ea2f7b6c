/*
 * Shows one ride from intent extras and lets the user cancel it. onCreate copies nine extras into
 * nine text views in matching order and hides the cancel button when the status is completed or
 * cancelled. Cancel fetches the reasons in the background and hands them to
 * CancelRide.chooseReason with a callback into cancelled(), which updates the screen and sets
 * RESULT_OK for the calling list. The two location listeners open a dialog with the full address,
 * but only when its text was cut off.
 */
package com.sydeza.mtaxi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.sydeza.mtaxi.utils.Utils;

import java.util.concurrent.Executor;

/**
 * One ride from a history list; a ride not yet ended or cancelled can be cancelled here, and the list
 * it came from (request codes 26, 27, 28) reloads on RESULT_OK.
 */
public class BookingHistoryDetails extends Activity {
    /**
     * Kept as fields so that cancelled() and the static listeners can reach them after onCreate.
     */
    TextView pick_loc, drop_loc, status;
    View cancel;
    /**
     * Passed to CancelRide.chooseReason when the user cancels.
     */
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
        // A drop text of exactly "0" is shown as an empty field.
        drop_loc.setText("0".equals(drop) ? "" : drop);
        // The date-time extra must hold a space between date and time. Splitting "D T" gives
        // when[0] = D and when[1] = T; a value without a space leaves no when[1] to read.
        String[] when = i.getStringExtra("pickup_date_time").split(" ");
        // values[k] goes into the view ids[k], so both arrays must keep the same order and length,
        // nine each.
        String[] values = {i.getStringExtra("booking_ref"), i.getStringExtra("booking_status"),
                Utils.formatDate(when[0]) + " " + Utils.formatTime(when[1]), i.getStringExtra("taxi_category"),
                i.getStringExtra("driver_name"), i.getStringExtra("car_no"),
                i.getStringExtra("distance_travelled") + " " + i.getStringExtra("distance_travelled_unit"),
                i.getStringExtra("duration"), i.getStringExtra("currency") + " " + i.getStringExtra("amount")};
        int[] ids = {R.id.details_ref, R.id.details_status, R.id.details_date, R.id.details_category,
                R.id.details_driver, R.id.details_car, R.id.details_distance, R.id.details_duration, R.id.details_fare};
        for (int k = 0; k < ids.length; k++) ((TextView) findViewById(ids[k])).setText(values[k]);
        // values[1] is the raw booking_status extra. The match is exact and case-sensitive, so
        // "Completed" would still show the cancel button.
        String s = values[1];
        cancel.setVisibility("completed".equals(s) || "cancelled".equals(s) ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(new CancelRideClickListener(this));
        findViewById(R.id.details_back).setOnClickListener(new DetailsBackClickListener(this));
        pick_loc.setOnClickListener(new PickupTextClickListener(this));
        drop_loc.setOnClickListener(new DropTextClickListener(this));
    }

    /**
     * Runs after a successful cancel. It shows the cancel on screen without fetching the ride
     * again and sets RESULT_OK for the activity that opened this one.
     */
    void cancelled() {
        status.setText("cancelled");
        cancel.setVisibility(View.GONE);
        setResult(RESULT_OK);
    }

    /**
     * Fetches the cancel reasons. The reply string goes unparsed to CancelRide.chooseReason,
     * together with the booking id and what to run once the ride is cancelled.
     */
    class GetCancelReasonAsyncTask extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... params) {
            return RideReply.post(BookingHistoryDetails.this, "cancel_reasons");
        }

        protected void onPostExecute(String reply) {
            // This Runnable is how chooseReason reports a finished cancel back to this screen.
            CancelRide.chooseReason(BookingHistoryDetails.this, reply, booking_id, new Runnable() {
                @Override
                public void run() {
                    cancelled();
                }
            });
        }
    }

    /**
     * A static class that holds the activity explicitly, so the inner task has to be created
     * through details.new.
     */
    static class CancelRideClickListener implements View.OnClickListener {
        final BookingHistoryDetails details;

        CancelRideClickListener(BookingHistoryDetails details) {
            this.details = details;
        }

        public void onClick(View view) {
            // Run the task in parallel where executeOnExecutor is available
            if(Build.VERSION.SDK_INT >= 11) {
                BookingHistoryDetails.GetCancelReasonAsyncTask task = this.details.new GetCancelReasonAsyncTask();
                Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
                String[] params = null;
                if(!(task instanceof AsyncTask)) {
                    task.executeOnExecutor(executor, params);
                } else {
                    AsyncTaskInstrumentation.executeOnExecutor(task, executor, params);
                }
            } else {
                BookingHistoryDetails.GetCancelReasonAsyncTask task = this.details.new GetCancelReasonAsyncTask();
                String[] params = new String[0];
                if(!(task instanceof AsyncTask)) {
                    task.execute(params);
                } else {
                    AsyncTaskInstrumentation.execute(task, params);
                }
            }
        }
    }

    /**
     * Back button: closes the screen with whatever result has been set, which is RESULT_OK after a
     * cancel.
     */
    static class DetailsBackClickListener implements View.OnClickListener {
        final BookingHistoryDetails details;

        DetailsBackClickListener(BookingHistoryDetails details) {
            this.details = details;
        }

        public void onClick(View view) {
            this.details.finish();
        }
    }

    static class PickupTextClickListener implements View.OnClickListener {
        final BookingHistoryDetails details;

        PickupTextClickListener(BookingHistoryDetails details) {
            this.details = details;
        }

        public void onClick(View view) {
            // Three guards come before the dialog: the text is not empty, the view has a layout
            // (getLayout is null before layout), and there is at least one line.
            int textLength = this.details.pick_loc.getText().toString().length();
            if(textLength > 0) {
                Layout layout = this.details.pick_loc.getLayout();
                if(layout != null) {
                    int lines = layout.getLineCount();
                    if(lines > 0) {
                        // Show the full text only when it is ellipsized
                        if(layout.getEllipsisCount(lines - 1) > 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this.details);
                            builder.setTitle(this.details.getResources().getString(R.string.hard_79));
                            // Not cancelable, so neither Back nor a touch outside closes it; only
                            // the OK button does.
                            AlertDialog alertDialog = builder.setMessage(this.details.pick_loc.getText().toString()).setCancelable(false).setNegativeButton(this.details.getResources().getString(R.string.ok), new PickupDialogCancelListener(this)).create();
                            alertDialog.show();
                        }

                    }
                }
            }
        }
    }

    /**
     * Handler for the OK button of the pickup dialog; it cancels the dialog.
     */
    static class PickupDialogCancelListener implements DialogInterface.OnClickListener {
        final PickupTextClickListener listener;

        PickupDialogCancelListener(PickupTextClickListener listener) {
            this.listener = listener;
        }

        public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
        }
    }

    /**
     * The same checks and dialog as the pickup listener, applied to the drop text. An empty drop,
     * including one that came in as "0", never opens it.
     */
    static class DropTextClickListener implements View.OnClickListener {
        final BookingHistoryDetails details;

        DropTextClickListener(BookingHistoryDetails details) {
            this.details = details;
        }

        public void onClick(View view) {
            int textLength = this.details.drop_loc.getText().toString().length();
            if(textLength > 0) {
                Layout layout = this.details.drop_loc.getLayout();
                if(layout != null) {
                    int lines = layout.getLineCount();
                    if(lines > 0) {
                        // Show the full text only when it is ellipsized
                        if(layout.getEllipsisCount(lines - 1) > 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this.details);
                            builder.setTitle(this.details.getResources().getString(R.string.hard_79));
                            AlertDialog alertDialog = builder.setMessage(this.details.drop_loc.getText().toString()).setCancelable(false).setNegativeButton(this.details.getResources().getString(R.string.ok), new DropDialogCancelListener(this)).create();
                            alertDialog.show();
                        }

                    }
                }
            }
        }
    }

    /**
     * Handler for the OK button of the drop dialog; it cancels the dialog.
     */
    static class DropDialogCancelListener implements DialogInterface.OnClickListener {
        final DropTextClickListener listener;

        DropDialogCancelListener(DropTextClickListener listener) {
            this.listener = listener;
        }

        public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
        }
    }
}
