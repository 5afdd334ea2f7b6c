package com.sydeza.mtaxi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.sydeza.mtaxi.adapter.PickHistoryAdapter;
import com.sydeza.mtaxi.adapter.PickPriorAdapter;
import com.sydeza.mtaxi.logger.Logger;
import com.sydeza.mtaxi.model.PickHistoryModel;
import com.sydeza.mtaxi.model.PickPriorModel;
import com.sydeza.mtaxi.utils.EcoCommonMethodStuff;
import com.sydeza.mtaxi.utils.ServerUtilities;
import com.sydeza.mtaxi.utils.SessionManagement;
import com.sydeza.mtaxi.utils.StaticVars;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class SearchDestination extends Activity {
    private static SearchDestination tracking;
    private boolean visible;
    ListView history_lv, prior_lv;
    View history_view, prior_view, hide_ll, hide_ll1, myLocationLayout;
    AutoCompleteTextView selectDestinationPointAutoComplete;
    ArrayList<PickHistoryModel> history_ArrayList = new ArrayList<>(), tempAutoCompleteList = new ArrayList<>();
    ArrayList<PickPriorModel> prior_ArrayList;
    boolean searchedLocation, provider, network_enabled;
    PickHistoryAdapter pickHistoryAdapter;
    String hide_ll_value, hide_ll_value1 = "1", selectedLocation, fare_respect, latlng, pick;
    String drop_location_lat, drop_location_long, show_drop_loc, show_pick_loc, address, city, country, add;
    LocationManager lm;
    Location location, src;
    Runnable r1, r2;

    public static SearchDestination getTracking() {
        return tracking;
    }

    public boolean isActivityVisible() {
        return visible;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_location);
        tracking = this;
        Intent in = getIntent();
        fare_respect = in.getStringExtra("fare_respect");
        latlng = in.getStringExtra("latlng");
        pick = in.getStringExtra("pick");
        prior_ArrayList = priorList(in.getStringExtra("json"));
        hide_ll_value = prior_ArrayList.isEmpty() ? "1" : "0";
        selectDestinationPointAutoComplete = (AutoCompleteTextView) findViewById(R.id.search_field);
        selectDestinationPointAutoComplete.setHint(R.string.search_drop_hint);
        history_lv = (ListView) findViewById(R.id.history_list);
        prior_lv = (ListView) findViewById(R.id.prior_list);
        history_view = findViewById(R.id.history_more);
        prior_view = findViewById(R.id.prior_more);
        hide_ll = findViewById(R.id.prior_head);
        hide_ll1 = findViewById(R.id.history_head);
        myLocationLayout = findViewById(R.id.my_location);
        hide_ll.setVisibility(hide_ll_value.equals("0") ? View.VISIBLE : View.GONE);
        r1 = new SearchDestination$1(this);
        r2 = new SearchDestination$2(this);
        pickHistoryAdapter = new PickHistoryAdapter(getApplicationContext(), history_ArrayList);
        history_lv.setAdapter(pickHistoryAdapter);
        prior_lv.setAdapter(new PickPriorAdapter(this, prior_ArrayList));
        prior_lv.post(r2);
        prior_view.setOnClickListener(new SearchDestination$3(this));
        history_view.setOnClickListener(new SearchDestination$4(this));
        selectDestinationPointAutoComplete.addTextChangedListener(new SearchDestination$5(this, r1, r2));
        findViewById(R.id.search_go).setOnClickListener(new SearchDestination$6(this));
        selectDestinationPointAutoComplete.setOnItemClickListener(new SearchDestination$7(this));
        prior_lv.setOnTouchListener(new SearchDestination$8(this));
        prior_lv.setOnItemClickListener(new SearchDestination$9(this));
        history_lv.setOnTouchListener(new SearchDestination$10(this));
        history_lv.setOnItemClickListener(new SearchDestination$11(this));
        myLocationLayout.setOnClickListener(new SearchDestination$13(this));
        AsyncTaskInstrumentation.executeOnExecutor(new GetPickHistory(), AsyncTask.THREAD_POOL_EXECUTOR, (String[]) null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
        src = lastLocation(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        visible = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 31 && resultCode == 31 && data != null) {
            setResult(2, data);
            finish();
        }
    }

    void startLatLongTask() {
        AsyncTaskInstrumentation.executeOnExecutor(new GetLatLong(), AsyncTask.THREAD_POOL_EXECUTOR, (String[]) null);
    }

    /** Fare mode "1" stores the drop and asks for an estimate; otherwise the drop goes back to the caller. */
    void chooseDrop(String loc, String lat, String lng) {
        if ("1".equals(fare_respect)) {
            drop_location_lat = lat;
            drop_location_long = lng;
            getSharedPreferences("destinationData", 0).edit().putString("l", "1")
                    .putString("drop_location_lat", lat).putString("drop_location_long", lng)
                    .putString("show_drop_loc", loc).putString("show_pick_loc", pick).apply();
            AsyncTaskInstrumentation.executeOnExecutor(new FareEstimateAsyncTask(), AsyncTask.THREAD_POOL_EXECUTOR, (String[]) null);
            return;
        }
        Intent intent = new Intent(this, ConfirmCabsPage.class);
        intent.putExtra("drop", loc);
        intent.putExtra("drop_lat", lat);
        intent.putExtra("drop_long", lng);
        intent.putExtra("stop", "1");
        setResult(2, intent);
        finish();
    }

    void noMatch() {
        new AlertDialog.Builder(this).setMessage(R.string.search_no_match).setPositiveButton(android.R.string.ok, new SearchDestination$12(this)).show();
    }

    static Location lastLocation(Activity a) {
        try {
            return ((LocationManager) a.getSystemService("location")).getLastKnownLocation("passive");
        } catch (Exception e) {
            Logger.e("No last known location: " + e);
            return null;
        }
    }

    /** Priority places from the dashboard's reply: data[] of {region, latitude, longitude, location_icon}. */
    static ArrayList<PickPriorModel> priorList(String json) {
        ArrayList<PickPriorModel> list = new ArrayList<>();
        try {
            JSONArray a = new JSONObject(json).getJSONArray("data");
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                PickPriorModel m = new PickPriorModel();
                m.region = o.optString("region");
                m.latitude = o.optString("latitude");
                m.longitude = o.optString("longitude");
                m.location_icon = o.optString("location_icon");
                list.add(m);
            }
        } catch (Exception e) {
            Logger.e("No priority places: " + e);
        }
        return list;
    }

    /** History (data[] of {loc, lat, longi}) or place suggestions (predictions[] of {description}). */
    static ArrayList<PickHistoryModel> placeList(String json, String arrayKey) {
        ArrayList<PickHistoryModel> list = new ArrayList<>();
        try {
            JSONArray a = new JSONObject(json).getJSONArray(arrayKey);
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                PickHistoryModel m = new PickHistoryModel();
                m.loc = o.optString("loc", o.optString("description"));
                m.lat = o.optString("lat");
                m.longi = o.optString("longi");
                list.add(m);
            }
        } catch (Exception e) {
            Logger.e("No places: " + e);
        }
        return list;
    }

    static String history(Activity a, String type) {
        return ServerUtilities.post(a, "pick_history", "auth_token", new SessionManagement(a).getAuthToken(), "type", type);
    }

    static ArrayList<PickHistoryModel> autocomplete(String input) {
        return placeList(ServerUtilities.get(StaticVars.GOOGLE_API_URL + "place/autocomplete/json?input=" + Uri.encode(input)), "predictions");
    }

    /** {formatted_address, lat, lng} of the first result, or null when the status is not OK. */
    static String[] geocode(String query) {
        try {
            JSONObject o = new JSONObject(ServerUtilities.get(StaticVars.GOOGLE_API_URL + "geocode/json?" + query));
            if (o.getString("status").equalsIgnoreCase("OK")) {
                JSONObject r = o.getJSONArray("results").getJSONObject(0);
                JSONObject l = r.getJSONObject("geometry").getJSONObject("location");
                return new String[]{r.getString("formatted_address"), l.getString("lat"), l.getString("lng")};
            }
        } catch (Exception e) {
            Logger.e("Geocode failed: " + e);
        }
        return null;
    }

    /** Search results replace the history rows; the other panels hide until the text is cleared. */
    static void showSuggestions(Activity a, ArrayList<PickHistoryModel> list, ListView lv, AutoCompleteTextView field, View... hide) {
        ArrayList<String> names = new ArrayList<>();
        for (PickHistoryModel m : list) names.add(m.loc);
        lv.setAdapter(new PickHistoryAdapter(a.getApplicationContext(), list));
        field.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_dropdown_item_1line, names));
        for (View v : hide) v.setVisibility(View.GONE);
    }

    class GetPickHistory extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... params) {
            return history(SearchDestination.this, "drop");
        }

        protected void onPostExecute(String s) {
            history_ArrayList.addAll(placeList(s, "data"));
            hide_ll_value1 = history_ArrayList.isEmpty() ? "1" : "0";
            if (searchedLocation) return;
            hide_ll1.setVisibility(hide_ll_value1.equals("0") ? View.VISIBLE : View.GONE);
            pickHistoryAdapter.notifyDataSetChanged();
            history_lv.post(r1);
        }
    }

    class GetLocationFromGoogleAPI extends AsyncTask<Void, Void, ArrayList<PickHistoryModel>> {
        final String input;

        GetLocationFromGoogleAPI(String input) {
            this.input = input;
        }

        protected ArrayList<PickHistoryModel> doInBackground(Void... params) {
            return autocomplete(input);
        }

        protected void onPostExecute(ArrayList<PickHistoryModel> list) {
            if (!searchedLocation) return;
            tempAutoCompleteList = list;
            showSuggestions(SearchDestination.this, list, history_lv, selectDestinationPointAutoComplete, myLocationLayout, prior_lv, hide_ll1, history_view, prior_view);
        }
    }

    class GetLatLong extends AsyncTask<String, Void, String[]> {
        protected String[] doInBackground(String... params) {
            return geocode("address=" + Uri.encode(selectedLocation));
        }

        protected void onPostExecute(String[] r) {
            if (r == null) {
                noMatch();
            } else {
                chooseDrop(selectedLocation, r[1], r[2]);
            }
        }
    }

    class GetCityName extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... params) {
            return new EcoCommonMethodStuff().getCityName(SearchDestination.this, "" + src.getLatitude(), "" + src.getLongitude());
        }

        protected void onPostExecute(String cityName) {
            Logger.d("Current location city:" + cityName);
            chooseDrop(add, "" + src.getLatitude(), "" + src.getLongitude());
        }
    }

    class getDataGeocode extends AsyncTask<String, Void, String[]> {
        protected String[] doInBackground(String... params) {
            return geocode("latlng=" + src.getLatitude() + "," + src.getLongitude());
        }

        protected void onPostExecute(String[] r) {
            if (r == null) {
                noMatch();
                return;
            }
            add = r[0];
            chooseDrop(add, "" + src.getLatitude(), "" + src.getLongitude());
        }
    }

    class FareEstimateAsyncTask extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... params) {
            return FareEstimate.request(SearchDestination.this, latlng, drop_location_lat, drop_location_long);
        }

        protected void onPostExecute(String reply) {
            FareEstimate.open(SearchDestination.this, reply);
        }
    }
}
