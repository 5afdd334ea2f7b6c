/*
 * Shows the cancellation reasons from a server reply in a dialog list and, when one is tapped,
 * posts a cancel_ride request for the booking in the background. chooseReason builds the dialog
 * and starts a CancelRide task with the tapped reason's id. doInBackground sends booking_id with
 * that reason_id, and onPostExecute checks the reply before calling done. Parsing or reply errors
 * at either stage go to RideReply.fail.
 */
package com.sydeza.mtaxi;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.sydeza.mtaxi.adapter.CancelRasonArrayAdapter;
import com.sydeza.mtaxi.model.CancelRasonModel;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * After GetCancelReasonAsyncTask (BookingHistoryDetails, Tracking): lists the reasons, and the chosen
 * one cancels the booking; done runs once the server has cancelled it.
 */
class CancelRide extends AsyncTask<String, Void, String> {
    final Activity activity;
    final String bookingId;
    final Runnable done;

    CancelRide(Activity activity, String bookingId, Runnable done) {
        this.activity = activity;
        this.bookingId = bookingId;
        this.done = done;
    }

    /**
     * RideReply.data's result is cast to JSONArray, so a reply whose data is not an array throws
     * ClassCastException and ends in RideReply.fail with no dialog shown.
     */
    static void chooseReason(final Activity activity, String reply, final String bookingId, final Runnable done) {
        try {
            final ArrayList<CancelRasonModel> reasons = RideReply.list((JSONArray) RideReply.data(reply), CancelRasonModel.class);
            ListView lv = new ListView(activity);
            lv.setAdapter(new CancelRasonArrayAdapter(activity, reasons));
            final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.rides_cancel_reason).setView(lv).create();
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Dismissing first removes the list before the request starts.
                    dialog.dismiss();
                    // position indexes reasons directly because this plain ListView has no header
                    // rows.
                    AsyncTaskInstrumentation.execute(new CancelRide(activity, bookingId, done), reasons.get(position).id);
                }
            });
            dialog.show();
        } catch (Exception e) {
            RideReply.fail(activity, e);
        }
    }

    /**
     * Only the first argument is read, as the reason id; chooseReason always passes exactly one.
     */
    protected String doInBackground(String... reasonId) {
        return RideReply.post(activity, "cancel_ride", "booking_id", bookingId, "reason_id", reasonId[0]);
    }

    protected void onPostExecute(String reply) {
        try {
            // The return value is unused; the call serves as the check on the reply. If it throws,
            // done is skipped and the error goes to RideReply.fail.
            RideReply.data(reply);
            done.run();
        } catch (Exception e) {
            RideReply.fail(activity, e);
        }
    }
}
