/*
 * Shows the estimated fare of each category for a trip. request posts the pickup and drop
 * coordinates to fare_estimate. open checks the reply's status, then either starts this activity
 * with the reply as extra "json" or shows an error dialog. onCreate turns the reply's "data" array
 * into FareEstimateModel rows for the list, and reads the pickup and drop texts from preferences.
 */
package com.sydeza.mtaxi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.sydeza.mtaxi.adapter.FareEstimateArrayAdapter;
import com.sydeza.mtaxi.logger.Logger;
import com.sydeza.mtaxi.model.FareEstimateModel;
import com.sydeza.mtaxi.utils.NativeAlertDialog;
import com.sydeza.mtaxi.utils.ServerUtilities;
import com.sydeza.mtaxi.utils.SessionManagement;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists the estimated fare of each category; started with the raw fare_estimate reply as extra "json",
 * the trip texts come from the "destinationData" prefs the search screens write.
 */
public class FareEstimate extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fare_estimate);
        // A missing pickup or drop text shows as an empty string in the from and to labels.
        SharedPreferences p = getSharedPreferences("destinationData", MODE_PRIVATE);
        ((TextView) findViewById(R.id.fare_pick)).setText(getString(R.string.fare_from, p.getString("show_pick_loc", "")));
        ((TextView) findViewById(R.id.fare_drop)).setText(getString(R.string.fare_to, p.getString("show_drop_loc", "")));
        ArrayList<FareEstimateModel> list = new ArrayList<>();
        // Parsing stops at the first bad row: a fare that is missing or not readable as an int
        // throws, so earlier rows stay and the rest are dropped. A missing extra or "data" array
        // leaves the list empty.
        try {
            JSONArray a = new JSONObject(getIntent().getStringExtra("json")).getJSONArray("data");
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                FareEstimateModel m = new FareEstimateModel();
                m.category_id = o.optString("category_id");
                m.category_name = o.optString("category_name");
                m.currency = o.optString("currency");
                m.fare = o.getInt("fare");
                list.add(m);
            }
        } catch (Exception e) {
            Logger.e("Unable to parse fare estimate: " + e);
        }
        ListView lv = (ListView) findViewById(R.id.fare_list);
        lv.setAdapter(new FareEstimateArrayAdapter(this, list));
        lv.setOnItemClickListener(new FareEstimateItemClickListener(this));
        findViewById(R.id.fare_close).setOnClickListener(new FareEstimateCloseListener(this));
    }

    /**
     * The pickup goes as one "lat,lng" text, the drop as separate latitude and longitude values.
     */
    static String request(Activity a, String latlng, String dropLat, String dropLong) {
        return ServerUtilities.post(a, "fare_estimate", "auth_token", new SessionManagement(a).getAuthToken(),
                "latlng", latlng, "drop_location_lat", dropLat, "drop_location_long", dropLong);
    }

    static void open(Activity a, String reply) {
        // Starts with the generic server error, replaced by the reply's message when it has one.
        String message = a.getString(R.string.dash_server_error);
        try {
            JSONObject o = new JSONObject(reply);
            // The status check ignores case, so "SUCCESS" also opens the list; a reply without a
            // status throws and ends in the dialog.
            if (o.getString("status").equalsIgnoreCase("success")) {
                a.startActivity(new Intent(a, FareEstimate.class).putExtra("json", reply));
                return;
            }
            message = o.optString("message", message);
        } catch (Exception e) {
            Logger.e("Fare estimate failed: " + e);
        }
        new NativeAlertDialog().showNativeAlertDialog(a, "", message);
    }
}
