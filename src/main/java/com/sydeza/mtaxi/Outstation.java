/*
 * Loads outstation car categories for the city in the "cityId" extra and books one of them.
 * GetCategoriesAsyncTask parses each category and its fare chart into categories and binds the
 * list. GetDriverAsyncTask sends the city, the "latlng" extra and the choice that bookCab
 * recorded, then shows the driver details from the reply. Both tasks show the shared progress
 * dialog before their request and run OutstationDismissRunnable before parsing, and any failure
 * shows the reply's message.
 */
package com.sydeza.mtaxi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.sydeza.mtaxi.adapter.OutstationArrayAdapter;
import com.sydeza.mtaxi.model.FareChartModel;
import com.sydeza.mtaxi.model.OutstationModel;
import com.sydeza.mtaxi.utils.NativeAlertDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class Outstation extends Activity {
    /**
     * Selected category id, empty until bookCab runs and sent as it is by the booking request.
     */
    String slected_cat = "";
    String fare_id = "";
    ProgressDialog pd;
    ArrayList<OutstationModel> categories = new ArrayList<>();
    ListView lv;
    TextView sel_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.outstation);
        lv = (ListView) findViewById(R.id.category_list);
        sel_tv = (TextView) findViewById(R.id.sel_tv);
        findViewById(R.id.close).setOnClickListener(new OutstationCloseListener(this));
        findViewById(R.id.search).setOnClickListener(new OutstationSearchListener(this));
        pd = new ProgressDialog(this);
        pd.setMessage(getResources().getString(R.string.os_wait));
        // Not cancelable, so the back key cannot dismiss it while a request runs.
        pd.setCancelable(false);
        AsyncTaskInstrumentation.execute(new GetCategoriesAsyncTask(), new String[0]);
    }

    /**
     * Stores both ids and labels the choice with the matching category's name. With no match the
     * label keeps its old text, and with duplicate ids the last match wins.
     */
    public void bookCab(String catId, String fareId) {
        slected_cat = catId;
        fare_id = fareId;
        for (OutstationModel m : categories) {
            if (m.car_category_id.equals(catId)) {
                sel_tv.setText(getResources().getString(R.string.os_selected, m.car_category_name));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Counts only request code 0 with result code 1 and data. The returned "id" and "fare_id"
        // become the choice, and the search handler then runs with a null view, as if its button
        // had been pressed.
        if (requestCode == 0 && resultCode == 1 && data != null) {
            bookCab(data.getStringExtra("id"), data.getStringExtra("fare_id"));
            new OutstationSearchListener(this).onClick(null);
        }
    }

    class GetCategoriesAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // A missing "cityId" extra sends "0".
            return RideReply.post(Outstation.this, "outstation_categories", "city_id", String.valueOf(getIntent().getIntExtra("cityId", 0)));
        }

        @Override
        protected void onPostExecute(String reply) {
            // On the UI thread runOnUiThread runs at once, so this happens before parsing and
            // whether or not parsing fails.
            runOnUiThread(new OutstationDismissRunnable(Outstation.this));
            try {
                JSONArray data = (JSONArray) RideReply.data(reply);
                // A missing key in any category throws and ends the loop: categories already added
                // stay in the list, but the adapter below is never set.
                for (int i = 0; i < data.length(); i++) {
                    JSONObject c = data.getJSONObject(i);
                    OutstationModel m = new OutstationModel();
                    m.car_category_name = c.getString("category_name");
                    m.car_category_id = c.getString("category_id");
                    m.car_price = c.getString("price");
                    m.max = c.getString("max_people");
                    m.max_luggage = c.getString("max_luggage");
                    m.extra = c.getString("extra");
                    m.models = c.getString("models");
                    m.category_extension = c.getString("category_image_extension");
                    m.fare_chart = new ArrayList<>();
                    JSONArray chart = c.getJSONArray("fare_chart");
                    for (int j = 0; j < chart.length(); j++) {
                        FareChartModel f = new FareChartModel();
                        f.title = chart.getJSONObject(j).getString("title");
                        f.value = chart.getJSONObject(j).getString("value");
                        f.fareId = chart.getJSONObject(j).getString("fare_id");
                        // Each chart row carries its parent's category id, so one row names both
                        // category and fare; category "7" with two entries yields two rows whose
                        // categoryId is "7".
                        f.categoryId = m.car_category_id;
                        m.fare_chart.add(f);
                    }
                    // Appends without clearing; only onCreate starts this task.
                    categories.add(m);
                }
                lv.setAdapter(new OutstationArrayAdapter(Outstation.this, categories));
            } catch (Exception e) {
                RideReply.fail(Outstation.this, e);
            }
        }
    }

    class GetDriverAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Sends empty category and fare ids if bookCab has not run yet.
            return RideReply.post(Outstation.this, "outstation_book", "city_id", String.valueOf(getIntent().getIntExtra("cityId", 0)),
                    "latlng", getIntent().getStringExtra("latlng"), "category_id", slected_cat, "fare_id", fare_id);
        }

        @Override
        protected void onPostExecute(String reply) {
            runOnUiThread(new OutstationDismissRunnable(Outstation.this));
            try {
                JSONObject d = (JSONObject) RideReply.data(reply);
                JSONObject driver = d.getJSONObject("driver");
                // Shows the driver's name, mobile number and car, then the booking id. The car is
                // the model and number joined by a space, so "X" and "AB 1" give "X AB 1".
                new NativeAlertDialog().showNativeAlertDialog(Outstation.this, getResources().getString(R.string.os_booked),
                        getResources().getString(R.string.os_driver, driver.getString("name"), driver.getString("mobile"),
                                driver.getString("car_model") + " " + driver.getString("car_no"), d.getString("booking_id")));
            } catch (Exception e) {
                RideReply.fail(Outstation.this, e);
            }
        }
    }
}
