/*
 * Takes a booking prepared in the caller's intent extras, collects the last details and sends it
 * to the server as a book_ride request. Package, pickup and city are shown as passed in. Tapping
 * the drop field fetches the city's priority locations, then opens the destination search; its
 * answer returns through onActivityResult under DROP_REQUEST. For a "later" ride the pickup time
 * starts an hour ahead and can be changed with a date picker followed by a time picker. Tapping a
 * package list item sets chosen, which BookRideTask sends along with the drop and time.
 */
package com.sydeza.mtaxi;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TimePicker;
import android.widget.TextView;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.sydeza.mtaxi.adapter.ConfirmHourlyPackageArrayAdapter;
import com.sydeza.mtaxi.logger.Logger;
import com.sydeza.mtaxi.model.ConfirmHourlyPackageModel;
import com.sydeza.mtaxi.utils.AppIntents;
import com.sydeza.mtaxi.utils.NativeAlertDialog;
import com.sydeza.mtaxi.utils.ServerUtilities;
import com.sydeza.mtaxi.utils.SessionManagement;
import com.sydeza.mtaxi.utils.StaticVars;
import com.sydeza.mtaxi.utils.Utils;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Shows the booking the dashboard prepared, takes the drop (and the time for a later ride, the package for
 * hourly and airport rides) and books it.
 */
public class ConfirmCabsPage extends AppCompatActivity {
    /**
     * Request code for the drop search; onActivityResult also requires result code 2 before taking
     * the drop.
     */
    static final int DROP_REQUEST = 2;
    static Location sourceLocation;

    /**
     * True between onResume and onPause; other code holding the instance registered in onCreate
     * reads it through isActivityVisible.
     */
    boolean visible;
    /**
     * Drop text and coordinates start empty and are sent empty if no drop is picked, as for an
     * airport ride where the drop field is hidden.
     */
    String drop = "";
    String drop_lat = "";
    String drop_long = "";
    /**
     * Starts as a fresh model so chosen is never null; the confirm button treats an empty
     * package_id as "no package chosen".
     */
    ConfirmHourlyPackageModel chosen = new ConfirmHourlyPackageModel();
    /**
     * Filled only by setPickupTime, so it stays empty for a "now" ride.
     */
    String pickup_date_time = "";
    TextView drop_tv;
    TextView when_tv;
    ArrayList<ConfirmHourlyPackageModel> cList;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_cabs_page);
        // Registers this instance on the application object, where other code holding the
        // application can reach this page.
        EcoCabsApplication.getInstance().confirmCabsInstace = this;

        ((TextView) findViewById(R.id.package_tv)).setText(extra("package"));
        ((TextView) findViewById(R.id.pick_tv)).setText(extra("pick_loc"));
        ((TextView) findViewById(R.id.city_tv)).setText(extra("pick_city"));
        drop_tv = (TextView) findViewById(R.id.drop_tv);
        drop_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AsyncTaskInstrumentation.execute(new GetPriorityLocationAsyncTask());
            }
        });
        // For an airport ride the drop (or pickup) comes from the chosen airport package, so the
        // drop field is hidden.
        if (!extra("airport_option").isEmpty()) {
            drop_tv.setVisibility(View.GONE);
        }
        when_tv = (TextView) findViewById(R.id.when_tv);
        if (extra("pick").equals("later")) {
            // The default pickup is now plus one hour, so 23:30 becomes 00:30 on the next day
            // because add rolls the date. Only a "later" ride gets this time and a clickable time
            // field.
            Calendar c = Calendar.getInstance();
            c.add(Calendar.HOUR_OF_DAY, 1);
            setPickupTime(c);
            when_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickDateTime();
                }
            });
        }

        cList = (ArrayList<ConfirmHourlyPackageModel>) getIntent().getSerializableExtra("cList");
        ListView list = (ListView) findViewById(R.id.hourly_list);
        list.setAdapter(new ConfirmHourlyPackageArrayAdapter(this, cList));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // i indexes cList directly because this plain ListView has no header rows.
                chosen = cList.get(i);
                ((TextView) findViewById(R.id.package_choice)).setText(chosen.package_name);
            }
        });

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty package list means booking goes ahead without a package; a non-empty
                // one requires a pick first.
                if (!cList.isEmpty() && chosen.package_id.isEmpty()) {
                    new NativeAlertDialog().showNativeAlertDialog(ConfirmCabsPage.this, "", getString(R.string.confirm_choose_package));
                } else {
                    AsyncTaskInstrumentation.execute(new BookRideTask());
                }
            }
        });
    }

    /**
     * Missing string extras become "", so callers can use isEmpty and equals without null checks.
     */
    String extra(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }

    void pickDateTime() {
        final Calendar c = Calendar.getInstance();
        // c starts at the current date and time and is shared by both dialogs. The picked date
        // waits in y, m and d until a time is set, so cancelling the time dialog leaves the pickup
        // unchanged.
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker dp, final int y, final int m, final int d) {
                new TimePickerDialog(ConfirmCabsPage.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker tp, int h, int min) {
                        // Seconds are zeroed; m is the 0-based month that both DatePicker and
                        // Calendar use.
                        c.set(y, m, d, h, min, 0);
                        setPickupTime(c);
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    void setPickupTime(Calendar c) {
        // Locale.US keeps Western digits whatever the device locale is; HH gives 24-hour time.
        pickup_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(c.getTime());
        when_tv.setText(pickup_date_time);
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
    }

    @Override
    protected void onPause() {
        visible = false;
        super.onPause();
    }

    public boolean isActivityVisible() {
        return visible;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and result code 2 from the search screen are required; any other
        // result leaves the drop as it was.
        if (requestCode == DROP_REQUEST && resultCode == 2 && data != null) {
            drop = data.getStringExtra("drop");
            drop_lat = data.getStringExtra("drop_lat");
            drop_long = data.getStringExtra("drop_long");
            drop_tv.setText(drop);
        }
    }

    /** Books the ride; a ride now goes on to Tracking with the driver the server assigned. */
    class BookRideTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // latlng must be "lat,lng": ll[0] becomes the pickup latitude and ll[1] its longitude.
            String[] ll = extra("latlng").split(",");
            String[] pickup = {extra("pick_loc"), ll[0], ll[1]}, dropPoint = {drop, drop_lat, drop_long};
            // An airport transfer: the chosen airport is the pickup ("Pickup from airport", the dashboard's address
            // then the drop) or the drop ("Drop to airport").
            String[] options = getResources().getStringArray(R.array.airport_options), airport = {chosen.package_name, chosen.lat, chosen.lng};
            // airport_option must equal one of the two resource strings exactly; any other value,
            // including empty, keeps pickup and drop as entered.
            if (extra("airport_option").equals(options[0])) {
                // dropPoint takes the old pickup before pickup is overwritten; swapping these two
                // lines would make both ends the airport.
                dropPoint = pickup;
                pickup = airport;
            } else if (extra("airport_option").equals(options[1])) {
                dropPoint = airport;
            }
            // city_id is sent as "0" when the caller gave no pass_city_id.
            return ServerUtilities.post(ConfirmCabsPage.this, "book_ride",
                    "auth_token", new SessionManagement(ConfirmCabsPage.this).getAuthToken(),
                    "service_type", extra("package"), "service_type_id", Utils.getServiceType(extra("package")),
                    "city_id", String.valueOf(getIntent().getIntExtra("pass_city_id", 0)), "pickup_city", extra("pick_city"),
                    "pickup_location_text", pickup[0], "pickup_location_lat", pickup[1], "pickup_location_long", pickup[2],
                    "drop_location_text", dropPoint[0], "drop_location_lat", dropPoint[1], "drop_location_long", dropPoint[2],
                    "category", extra("cat"), "fare_id", extra(StaticVars.FARE_ID), "booking_type", extra("pick"),
                    "pickup_date_time", pickup_date_time, "package_id", chosen.package_id, "airport_option", extra("airport_option"));
        }

        @Override
        protected void onPostExecute(String result) {
            NativeAlertDialog nad = new NativeAlertDialog();
            try {
                JSONObject reply = new JSONObject(result);
                // A status other than success shows the server's message and stops, leaving the
                // page open for another try.
                if (!reply.getString("status").equals("success")) {
                    nad.showNativeAlertDialog(ConfirmCabsPage.this, "", reply.getString("message"));
                    return;
                }
                JSONObject data = reply.getJSONObject("data");
                String bookingId = data.getString("booking_id");
                // A "now" ride stores booking_id and the raw driver value (empty when absent,
                // through optString) before moving on to Tracking. finish removes this page so
                // Back does not return to it.
                if (extra("pick").equals("now")) {
                    getSharedPreferences("confirmed", MODE_PRIVATE).edit().putString("booking_id", bookingId).apply();
                    getSharedPreferences("driverInfo", MODE_PRIVATE).edit().putString("driver", data.optString("driver")).apply();
                    startActivity(new Intent(ConfirmCabsPage.this, Tracking.class).putExtra("booking_id", bookingId));
                    finish();
                } else {
                    nad.showNativeAlertDialog(ConfirmCabsPage.this, "", data.getString("message"));
                }
            } catch (Exception e) {
                // Reaching here means the reply was not usable JSON or lacked a required key; the
                // user sees only the generic server-error dialog.
                Logger.e("Booking failed: " + e);
                nad.showNativeAlertDialog(ConfirmCabsPage.this, "", getString(R.string.dash_server_error));
            }
        }
    }

    /** The city's priority places, handed to the drop search, as the dashboard does for its own searches. */
    class GetPriorityLocationAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return ServerUtilities.post(ConfirmCabsPage.this, "priority_locations", "auth_token", new SessionManagement(ConfirmCabsPage.this).getAuthToken(),
                    "city_id", String.valueOf(getIntent().getIntExtra("pass_city_id", 0)));
        }

        @Override
        protected void onPostExecute(String result) {
            // The raw reply goes to the search screen unparsed, whatever its status; DROP_REQUEST
            // routes the search's answer to onActivityResult.
            AppIntents.openSearchDestinationScreen(ConfirmCabsPage.this, result, "0", extra("latlng"), extra("pick_loc"), extra("cat"), DROP_REQUEST);
        }
    }
}
