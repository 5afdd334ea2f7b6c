/*
 * Lets the user choose a drop from priority places in the "json" extra, drop history fetched from
 * the server, text search through place autocomplete and geocoding, or the current position. Every
 * pick ends the same way. In fare mode "1" the drop is saved to the "destinationData" preferences
 * and a fare estimate is requested; otherwise the caller gets result 2 with "drop", "drop_lat",
 * "drop_long" and "stop" extras. searchedLocation decides whether history_lv shows history or
 * suggestions, and row taps read it.
 */
package com.sydeza.mtaxi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

public class SearchDestination extends Activity {
    /**
     * Holds the instance from the latest onCreate, which getTracking hands out.
     */
    private static SearchDestination tracking;
    /**
     * True from onResume until onPause.
     */
    private boolean visible;
    ListView history_lv, prior_lv;
    View history_view, prior_view, hide_ll, hide_ll1, myLocationLayout;
    AutoCompleteTextView selectDestinationPointAutoComplete;
    /**
     * history_ArrayList collects drop history. tempAutoCompleteList holds the latest suggestions,
     * whose positions match history_lv rows while a search is shown.
     */
    ArrayList<PickHistoryModel> history_ArrayList = new ArrayList<>(), tempAutoCompleteList = new ArrayList<>();
    ArrayList<PickPriorModel> prior_ArrayList;
    /**
     * searchedLocation is true while the field has text. provider and network_enabled record
     * whether the GPS and network providers are on.
     */
    boolean searchedLocation, provider, network_enabled;
    PickHistoryAdapter pickHistoryAdapter;
    /**
     * "0" in hide_ll_value or hide_ll_value1 means the priority or history list has entries and
     * its header may show. The history value stays "1" until history arrives.
     */
    String hide_ll_value, hide_ll_value1 = "1", selectedLocation, fare_respect, latlng, pick;
    String drop_location_lat, drop_location_long, show_drop_loc, show_pick_loc, address, city, country, add;
    LocationManager lm;
    /**
     * src is refreshed on every resume and is read by the current-location paths. location is
     * filled by the my-location click.
     */
    Location location, src;
    Runnable historyIndicator, priorIndicator;

    /**
     * Returns the instance saved by the latest onCreate, which may be one that has already
     * finished.
     */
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
        // fare_respect "1" selects fare mode, latlng is the pickup position sent with an estimate,
        // and pick is the pickup name saved with the drop.
        fare_respect = in.getStringExtra("fare_respect");
        latlng = in.getStringExtra("latlng");
        pick = in.getStringExtra("pick");
        // A missing or malformed "json" extra gives an empty priority list.
        prior_ArrayList = priorList(in.getStringExtra("json"));
        // "1" hides the priority header now and again whenever the field is cleared.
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
        historyIndicator = new HistoryIndicatorRunnable(this);
        priorIndicator = new PriorIndicatorRunnable(this);
        // The adapter wraps history_ArrayList itself, so appending to that list and notifying is
        // enough to show new rows.
        pickHistoryAdapter = new PickHistoryAdapter(getApplicationContext(), history_ArrayList);
        history_lv.setAdapter(pickHistoryAdapter);
        prior_lv.setAdapter(new PickPriorAdapter(this, prior_ArrayList));
        // Posted so the fit check runs after the list has laid out its rows.
        prior_lv.post(priorIndicator);
        prior_view.setOnClickListener(new PriorMoreClickListener(this));
        history_view.setOnClickListener(new HistoryMoreClickListener(this));
        // The watcher gets both fit checks so it can rerun them when the text is cleared.
        selectDestinationPointAutoComplete.addTextChangedListener(new SearchTextWatcher(this, historyIndicator, priorIndicator));
        findViewById(R.id.search_go).setOnClickListener(new SearchGoClickListener(this));
        selectDestinationPointAutoComplete.setOnItemClickListener(new AutoCompleteItemClickListener(this));
        // Both lists block touch scrolling; the "more" views open the full lists in
        // SearchViewDetails.
        prior_lv.setOnTouchListener(new PriorListTouchListener(this));
        prior_lv.setOnItemClickListener(new PriorItemClickListener(this));
        history_lv.setOnTouchListener(new HistoryListTouchListener(this));
        history_lv.setOnItemClickListener(new HistoryItemClickListener(this));
        myLocationLayout.setOnClickListener(new MyLocationClickListener(this));
        // Runs on the thread pool, so it is not queued behind tasks started with plain execute.
        AsyncTaskInstrumentation.executeOnExecutor(new GetPickHistory(), AsyncTask.THREAD_POOL_EXECUTOR, (String[]) null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
        // May be null when no last fix is known or the lookup throws.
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
        // Both "more" screens are started with request code 31. A result of 31 with data is passed
        // on unchanged as result 2, and this screen closes too.
        if (requestCode == 31 && resultCode == 31 && data != null) {
            setResult(2, data);
            finish();
        }
    }

    /**
     * selectedLocation must be set first. The task geocodes it and, on a match, makes it the drop.
     */
    void startLatLongTask() {
        AsyncTaskInstrumentation.executeOnExecutor(new GetLatLong(), AsyncTask.THREAD_POOL_EXECUTOR, (String[]) null);
    }

    /** Fare mode "1" stores the drop and asks for an estimate; otherwise the drop goes back to the caller. */
    void chooseDrop(String loc, String lat, String lng) {
        // The pickup name saved here is the "pick" extra, and "l" is written as "1" with the drop.
        // The estimate request then reads drop_location_lat and drop_location_long.
        if ("1".equals(fare_respect)) {
            drop_location_lat = lat;
            drop_location_long = lng;
            getSharedPreferences("destinationData", MODE_PRIVATE).edit().putString("l", "1")
                    .putString("drop_location_lat", lat).putString("drop_location_long", lng)
                    .putString("show_drop_loc", loc).putString("show_pick_loc", pick).apply();
            AsyncTaskInstrumentation.executeOnExecutor(new FareEstimateAsyncTask(), AsyncTask.THREAD_POOL_EXECUTOR, (String[]) null);
            return;
        }
        // ConfirmCabsPage is only named as the intent's component; the intent is handed back as
        // this screen's result, not started.
        Intent intent = new Intent(this, ConfirmCabsPage.class);
        intent.putExtra("drop", loc);
        intent.putExtra("drop_lat", lat);
        intent.putExtra("drop_long", lng);
        intent.putExtra("stop", "1");
        // Every drop this screen returns to its caller uses result code 2.
        setResult(2, intent);
        finish();
    }

    void noMatch() {
        // The OK button only cancels the dialog, so the screen and the search text stay.
        new AlertDialog.Builder(this).setMessage(R.string.search_no_match).setPositiveButton(android.R.string.ok, new NoMatchOkListener(this)).show();
    }

    static Location lastLocation(Activity a) {
        try {
            // The passive provider returns the last fix any provider produced without starting
            // one. Any exception, such as a missing location permission, is logged and gives null.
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
            // A reply without a "data" array throws here and so gives an empty list.
            JSONArray a = new JSONObject(json).getJSONArray("data");
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                PickPriorModel m = new PickPriorModel();
                // optString gives "" for missing keys, so a place without coordinates is still
                // listed. A failure midway keeps the places parsed before it.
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
            // A reply without the named array, or one that fails to parse, gives an empty list.
            JSONArray a = new JSONObject(json).getJSONArray(arrayKey);
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                PickHistoryModel m = new PickHistoryModel();
                // History objects carry "loc" and predictions only "description", which is used
                // when "loc" is absent. {"description":"Main Rd"} gives loc "Main Rd" with empty
                // lat and longi.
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
        // Returns the raw reply, whose "data" array placeList reads.
        return ServerUtilities.post(a, "pick_history", "auth_token", new SessionManagement(a).getAuthToken(), "type", type);
    }

    static ArrayList<PickHistoryModel> autocomplete(String input) {
        // The input is percent-encoded, so "a b" is sent as "a%20b", and each prediction becomes a
        // model with only loc set.
        return placeList(ServerUtilities.get(StaticVars.GOOGLE_API_URL + "place/autocomplete/json?input=" + Uri.encode(input)), "predictions");
    }

    /** {formatted_address, lat, lng} of the first result, or null when the status is not OK. */
    static String[] geocode(String query) {
        try {
            // query already holds either "address=..." or "latlng=lat,lng".
            JSONObject o = new JSONObject(ServerUtilities.get(StaticVars.GOOGLE_API_URL + "geocode/json?" + query));
            // Any status other than OK, such as no results, returns null, and the callers then
            // show the no-match dialog.
            if (o.getString("status").equalsIgnoreCase("OK")) {
                // Only the first result is used, even when several match.
                JSONObject r = o.getJSONArray("results").getJSONObject(0);
                JSONObject l = r.getJSONObject("geometry").getJSONObject("location");
                // getString turns numeric coordinates into their decimal text.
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
        // The list gets the full models, but the field's dropdown gets only their names, so
        // dropdown items are plain strings.
        lv.setAdapter(new PickHistoryAdapter(a.getApplicationContext(), list));
        field.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_dropdown_item_1line, names));
        for (View v : hide) v.setVisibility(View.GONE);
    }

    class GetPickHistory extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... params) {
            // Asks for the "drop" kind of history.
            return history(SearchDestination.this, "drop");
        }

        protected void onPostExecute(String s) {
            // Appends to the list the history adapter wraps, and updates the flag even during a
            // search so that clearing the text later shows the header correctly.
            history_ArrayList.addAll(placeList(s, "data"));
            hide_ll_value1 = history_ArrayList.isEmpty() ? "1" : "0";
            // While a search is shown, history_lv holds suggestions, so the header and rows are
            // left alone until the text is cleared.
            if (searchedLocation) return;
            hide_ll1.setVisibility(hide_ll_value1.equals("0") ? View.VISIBLE : View.GONE);
            pickHistoryAdapter.notifyDataSetChanged();
            // Posted after notifying so the fit check measures the new rows.
            history_lv.post(historyIndicator);
        }
    }

    class GetLocationFromGoogleAPI extends AsyncTask<Void, Void, ArrayList<PickHistoryModel>> {
        /**
         * The query text from the edit that started this task.
         */
        final String input;

        GetLocationFromGoogleAPI(String input) {
            this.input = input;
        }

        protected ArrayList<PickHistoryModel> doInBackground(Void... params) {
            return autocomplete(input);
        }

        protected void onPostExecute(ArrayList<PickHistoryModel> list) {
            // A reply that arrives after the text was cleared is dropped, so the history rows are
            // not replaced.
            if (!searchedLocation) return;
            // Kept so a tapped row's position can be mapped back to its suggestion.
            tempAutoCompleteList = list;
            showSuggestions(SearchDestination.this, list, history_lv, selectDestinationPointAutoComplete, myLocationLayout, prior_lv, hide_ll1, history_view, prior_view);
        }
    }

    class GetLatLong extends AsyncTask<String, Void, String[]> {
        protected String[] doInBackground(String... params) {
            return geocode("address=" + Uri.encode(selectedLocation));
        }

        protected void onPostExecute(String[] r) {
            // r is null when geocoding found no match or failed, and both cases show the same
            // dialog.
            if (r == null) {
                noMatch();
            } else {
                // The drop name is the typed or picked text; only the coordinates come from
                // geocoding, with r[1] as latitude and r[2] as longitude.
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
            // The city name is only logged. The drop uses add, built before this task started, and
            // src's coordinates.
            chooseDrop(add, "" + src.getLatitude(), "" + src.getLongitude());
        }
    }

    class getDataGeocode extends AsyncTask<String, Void, String[]> {
        protected String[] doInBackground(String... params) {
            // Reverse geocodes the current position, used when the platform geocoder failed or
            // found nothing.
            return geocode("latlng=" + src.getLatitude() + "," + src.getLongitude());
        }

        protected void onPostExecute(String[] r) {
            if (r == null) {
                noMatch();
                return;
            }
            // The formatted address becomes both add and the drop name.
            add = r[0];
            chooseDrop(add, "" + src.getLatitude(), "" + src.getLongitude());
        }
    }

    class FareEstimateAsyncTask extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... params) {
            // latlng is the pickup from the launching intent, and both drop fields must be set
            // before this task starts.
            return FareEstimate.request(SearchDestination.this, latlng, drop_location_lat, drop_location_long);
        }

        protected void onPostExecute(String reply) {
            FareEstimate.open(SearchDestination.this, reply);
        }
    }

    // Hides the history "more" view when the whole history list fits on screen.
    static class HistoryIndicatorRunnable implements Runnable {
        final SearchDestination activity;

        HistoryIndicatorRunnable(SearchDestination searchDestination) {
            this.activity = searchDestination;
        }

        /**
         * The last row must be laid out and end within the list's height, or the list be empty; any
         * failure leaves the view state unchanged.
         */
        public void run() {
            try {
                int lastVisiblePosition = this.activity.history_lv.getLastVisiblePosition();
                // getChildAt takes a child index, which equals the adapter position while the
                // first visible row is position 0. Three rows, last visible 2, with a bottom of
                // 300 within a height of 400 hide the view. An empty list gives -1 on both sides
                // and hides it too.
                if (lastVisiblePosition == this.activity.history_lv.getCount() - 1 && (lastVisiblePosition < 0 || this.activity.history_lv.getChildAt(lastVisiblePosition).getBottom() <= this.activity.history_lv.getHeight())) {
                    this.activity.history_view.setVisibility(View.GONE);
                } else {
                    this.activity.history_view.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Hides the priority "more" view when the whole priority list fits on screen.
    static class PriorIndicatorRunnable implements Runnable {
        final SearchDestination activity;

        PriorIndicatorRunnable(SearchDestination searchDestination) {
            this.activity = searchDestination;
        }

        /**
         * The last priority row must be laid out and end within the list's height, or the list be
         * empty; a failed check leaves visibility unchanged.
         */
        public void run() {
            try {
                int lastVisiblePosition = this.activity.prior_lv.getLastVisiblePosition();
                // With five rows and only 0 to 3 visible, 3 is not 4, so the view stays visible.
                if (lastVisiblePosition == this.activity.prior_lv.getCount() - 1 && (lastVisiblePosition < 0 || this.activity.prior_lv.getChildAt(lastVisiblePosition).getBottom() <= this.activity.prior_lv.getHeight())) {
                    this.activity.prior_view.setVisibility(View.GONE);
                } else {
                    this.activity.prior_view.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static class PriorMoreClickListener implements View.OnClickListener {
        final SearchDestination activity;

        PriorMoreClickListener(SearchDestination searchDestination) {
            this.activity = searchDestination;
        }

        public void onClick(View v) {
            // The details screen receives the list together with the fare mode, pickup position
            // and pickup name under "fare", "latlng" and "pick_loc".
            Intent i = new Intent(this.activity, SearchViewDetails.class);
            Bundle b = new Bundle();
            // The priority list goes as "array1" while history goes as "array", and "key" tells
            // the two apart.
            b.putSerializable("array1", this.activity.prior_ArrayList);
            b.putString("key", "prior");
            b.putString("class", "dest");
            b.putString("fare", this.activity.fare_respect);
            b.putString("latlng", this.activity.latlng);
            b.putString("pick_loc", this.activity.pick);
            i.putExtras(b);
            // Code 31 ties the reply to onActivityResult, which forwards it to the caller.
            this.activity.startActivityForResult(i, 31);
        }
    }

    static class HistoryMoreClickListener implements View.OnClickListener {
        final SearchDestination activity;

        HistoryMoreClickListener(SearchDestination searchDestination) {
            this.activity = searchDestination;
        }

        public void onClick(View v) {
            Intent i = new Intent(this.activity, SearchViewDetails.class);
            Bundle b = new Bundle();
            // Sends the history rows loaded so far.
            b.putSerializable("array", this.activity.history_ArrayList);
            b.putString("key", "history");
            b.putString("class", "dest");
            b.putString("fare", this.activity.fare_respect);
            b.putString("latlng", this.activity.latlng);
            b.putString("pick_loc", this.activity.pick);
            i.putExtras(b);
            this.activity.startActivityForResult(i, 31);
        }
    }

    static class SearchTextWatcher implements TextWatcher {
        final SearchDestination activity;
        /**
         * Fit checks for the history and priority lists, rerun when the text is cleared.
         */
        final Runnable fitsOnScreen;
        final Runnable fitsOnScreenForPrior;

        SearchTextWatcher(SearchDestination searchDestination, Runnable fitsOnScreen, Runnable fitsOnScreenForPrior) {
            this.activity = searchDestination;
            this.fitsOnScreen = fitsOnScreen;
            this.fitsOnScreenForPrior = fitsOnScreenForPrior;
        }

        /**
         * Only afterTextChanged acts; this and beforeTextChanged are empty.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
            try {
                // Any text hides the priority header, and the history header is hidden by
                // showSuggestions once suggestions arrive.
                if (this.activity.selectDestinationPointAutoComplete.getText().toString().length() > 0) {
                    this.activity.hide_ll.setVisibility(View.GONE);
                } else {
                    // Empty text restores both headers from the flags set when each list loaded.
                    if (this.activity.hide_ll_value.equalsIgnoreCase("0")) {
                        this.activity.hide_ll.setVisibility(View.VISIBLE);
                    } else {
                        this.activity.hide_ll.setVisibility(View.GONE);
                    }
                    if (this.activity.hide_ll_value1.equalsIgnoreCase("0")) {
                        this.activity.hide_ll1.setVisibility(View.VISIBLE);
                    } else {
                        this.activity.hide_ll1.setVisibility(View.GONE);
                    }
                }
                if (s.toString().length() > 0) {
                    // Every edit starts a new request, and each reply is shown only if the field
                    // still has text when it arrives.
                    AsyncTask getLocationFromAPI = this.activity.new GetLocationFromGoogleAPI(s.toString());
                    Void[] params = new Void[0];
                    if (getLocationFromAPI instanceof AsyncTask) {
                        AsyncTaskInstrumentation.execute(getLocationFromAPI, params);
                    } else {
                        getLocationFromAPI.execute(params);
                    }
                    // Set after the task starts but before its reply can run, since both run on
                    // the UI thread.
                    this.activity.searchedLocation = true;
                    return;
                }
                // Empty query: show the history list again.
                this.activity.searchedLocation = false;
                // A new adapter over history_ArrayList replaces the suggestion adapter that
                // showSuggestions set.
                this.activity.pickHistoryAdapter = new PickHistoryAdapter(this.activity.getApplicationContext(), this.activity.history_ArrayList);
                this.activity.pickHistoryAdapter.setNotifyOnChange(true);
                this.activity.history_lv.setAdapter(this.activity.pickHistoryAdapter);
                Logger.d("Data set in history listview(auto complete after change)");
                // Both fit checks are posted so they run after the lists lay out again.
                this.activity.history_lv.post(this.fitsOnScreen);
                this.activity.prior_lv.post(this.fitsOnScreenForPrior);
                // These two were hidden by showSuggestions.
                this.activity.myLocationLayout.setVisibility(View.VISIBLE);
                this.activity.prior_lv.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                // Any failure is printed and the views keep their current state.
                e.printStackTrace();
            }
        }
    }

    static class SearchGoClickListener implements View.OnClickListener {
        final SearchDestination activity;

        SearchGoClickListener(SearchDestination searchDestination) {
            this.activity = searchDestination;
        }

        public void onClick(View arg0) {
            // Uses the raw typed text, not a picked suggestion.
            this.activity.selectedLocation = this.activity.selectDestinationPointAutoComplete.getText().toString();
            Logger.d("Location picked on search layout click:" + this.activity.selectedLocation);
            this.activity.startLatLongTask();
        }
    }

    static class AutoCompleteItemClickListener implements AdapterView.OnItemClickListener {
        final SearchDestination activity;

        AutoCompleteItemClickListener(SearchDestination searchDestination) {
            this.activity = searchDestination;
        }

        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // Dropdown items are the plain name strings showSuggestions put there, so the cast
            // holds.
            this.activity.selectedLocation = (String) adapterView.getItemAtPosition(position);
            Logger.d("Selected location:" + this.activity.selectedLocation);
            this.activity.startLatLongTask();
        }
    }

    // Consumes move events so the list does not scroll.
    static class PriorListTouchListener implements View.OnTouchListener {
        final SearchDestination activity;

        PriorListTouchListener(SearchDestination searchDestination) {
            this.activity = searchDestination;
        }

        public boolean onTouch(View arg0, MotionEvent event) {
            // Only moves are consumed; down and up still reach the list, so taps still select
            // rows.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                return true;
            }
            return false;
        }
    }

    static class PriorItemClickListener implements AdapterView.OnItemClickListener {
        final SearchDestination activity;

        PriorItemClickListener(SearchDestination searchDestination) {
            this.activity = searchDestination;
        }

        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            Intent intent;
            Logger.d("Priority list item clicked");
            // With no fare mode at all the tap does nothing.
            if (this.activity.fare_respect != null) {
                if (this.activity.fare_respect.equalsIgnoreCase("1")) {
                    // Positions index prior_ArrayList directly, since the priority adapter is
                    // built on that list.
                    this.activity.drop_location_lat = this.activity.prior_ArrayList.get(position).latitude;
                    this.activity.drop_location_long = this.activity.prior_ArrayList.get(position).longitude;
                    this.activity.show_drop_loc = this.activity.prior_ArrayList.get(position).region;
                    this.activity.show_pick_loc = this.activity.pick;
                    SharedPreferences.Editor edit = this.activity.getSharedPreferences("destinationData", Context.MODE_PRIVATE).edit();
                    edit.putString("l", "1");
                    edit.putString("drop_location_lat", this.activity.drop_location_lat);
                    edit.putString("drop_location_long", this.activity.drop_location_long);
                    edit.putString("show_drop_loc", this.activity.show_drop_loc);
                    edit.putString("show_pick_loc", this.activity.show_pick_loc);
                    edit.apply();
                    // Same steps as chooseDrop's fare path, with the place's region as the drop
                    // name.
                    AsyncTask fareEstimateAsyncTask = this.activity.new FareEstimateAsyncTask();
                    Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
                    String[] params = null;
                    if (fareEstimateAsyncTask instanceof AsyncTask) {
                        AsyncTaskInstrumentation.executeOnExecutor(fareEstimateAsyncTask, executor, params);
                        return;
                    } else {
                        fareEstimateAsyncTask.executeOnExecutor(executor, params);
                        return;
                    }
                }
                // Any fare mode other than "1" returns the place to the caller.
                intent = new Intent(this.activity, ConfirmCabsPage.class);
                intent.putExtra("drop", this.activity.prior_ArrayList.get(position).region);
                intent.putExtra("drop_lat", this.activity.prior_ArrayList.get(position).latitude);
                intent.putExtra("drop_long", this.activity.prior_ArrayList.get(position).longitude);
                intent.putExtra("stop", "1");
                this.activity.setResult(2, intent);
                this.activity.finish();
            }
        }
    }

    // Consumes move events so the list does not scroll.
    static class HistoryListTouchListener implements View.OnTouchListener {
        final SearchDestination activity;

        HistoryListTouchListener(SearchDestination searchDestination) {
            this.activity = searchDestination;
        }

        public boolean onTouch(View arg0, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                return true;
            }
            return false;
        }
    }

    static class HistoryItemClickListener implements AdapterView.OnItemClickListener {
        final SearchDestination activity;

        HistoryItemClickListener(SearchDestination searchDestination) {
            this.activity = searchDestination;
        }

        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            Intent intent;
            Logger.d("History list item clicked loaded on oncreate");
            // During a search the row is a suggestion with a name only, so its coordinates come
            // from geocoding that name.
            if (this.activity.searchedLocation) {
                this.activity.selectedLocation = this.activity.tempAutoCompleteList.get(position).loc;
                this.activity.startLatLongTask();
            } else if (this.activity.fare_respect != null) {
                if (this.activity.fare_respect.equalsIgnoreCase("1")) {
                    // Outside a search, positions index history_ArrayList, the list the history
                    // adapter wraps.
                    this.activity.drop_location_lat = this.activity.history_ArrayList.get(position).lat;
                    this.activity.drop_location_long = this.activity.history_ArrayList.get(position).longi;
                    this.activity.show_drop_loc = this.activity.history_ArrayList.get(position).loc;
                    this.activity.show_pick_loc = this.activity.pick;
                    SharedPreferences.Editor edit = this.activity.getSharedPreferences("destinationData", Context.MODE_PRIVATE).edit();
                    edit.putString("l", "1");
                    edit.putString("drop_location_lat", this.activity.drop_location_lat);
                    edit.putString("drop_location_long", this.activity.drop_location_long);
                    edit.putString("show_drop_loc", this.activity.show_drop_loc);
                    edit.putString("show_pick_loc", this.activity.show_pick_loc);
                    edit.apply();
                    // Both branches start the same estimate task; SDK 11 and up use the thread
                    // pool.
                    if (Build.VERSION.SDK_INT >= 11) {
                        SearchDestination.FareEstimateAsyncTask fareEstimateAsyncTask = this.activity.new FareEstimateAsyncTask();
                        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
                        String[] params = null;
                        if (fareEstimateAsyncTask instanceof AsyncTask) {
                            AsyncTaskInstrumentation.executeOnExecutor(fareEstimateAsyncTask, executor, params);
                        } else {
                            fareEstimateAsyncTask.executeOnExecutor(executor, params);
                        }
                    } else {
                        SearchDestination.FareEstimateAsyncTask fareEstimateAsyncTask = this.activity.new FareEstimateAsyncTask();
                        String[] params = new String[0];
                        if (fareEstimateAsyncTask instanceof AsyncTask) {
                            AsyncTaskInstrumentation.execute(fareEstimateAsyncTask, params);
                        } else {
                            fareEstimateAsyncTask.execute(params);
                        }
                    }
                } else {
                    intent = new Intent(this.activity, ConfirmCabsPage.class);
                    intent.putExtra("drop", this.activity.history_ArrayList.get(position).loc);
                    intent.putExtra("drop_lat", this.activity.history_ArrayList.get(position).lat);
                    intent.putExtra("drop_long", this.activity.history_ArrayList.get(position).longi);
                    intent.putExtra("stop", "1");
                    this.activity.setResult(2, intent);
                    this.activity.finish();
                }
            }
        }
    }

    static class NoMatchOkListener implements DialogInterface.OnClickListener {
        final SearchDestination activity;

        NoMatchOkListener(SearchDestination searchDestination) {
            this.activity = searchDestination;
        }

        public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
        }
    }

    static class MyLocationClickListener implements View.OnClickListener {
        final SearchDestination activity;

        MyLocationClickListener(SearchDestination searchDestination) {
            this.activity = searchDestination;
        }

        public void onClick(View arg0) {
            // The passive fix read here is kept in location, but the address below is looked up
            // for src, which is taken on resume.
            this.activity.lm = (LocationManager) this.activity.getSystemService("location");
            this.activity.location = this.activity.lm.getLastKnownLocation("passive");
            this.activity.provider = this.activity.lm.isProviderEnabled("gps");
            try {
                // Guarded on its own, so an exception here leaves network_enabled at its last
                // value, which is false if it was never set.
                this.activity.network_enabled = this.activity.lm.isProviderEnabled("network");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The allowed-providers setting is only logged.
            String allowedLocProv = Settings.Secure.getString(this.activity.getContentResolver(), "location_providers_allowed");
            Logger.d("Location provider:" + allowedLocProv);
            // Both GPS and network providers must be enabled; otherwise ask the user to turn them on.
            if (this.activity.provider && this.activity.network_enabled) {
                try {
                    // Uses the device locale for the returned address lines.
                    Geocoder coder = new Geocoder(this.activity, Locale.getDefault());
                    try {
                        // Only one result is requested; an empty list throws at get(0) and, like a
                        // geocoder failure, falls back to the geocoding task.
                        List<Address> addresses = coder.getFromLocation(this.activity.src.getLatitude(), this.activity.src.getLongitude(), 1);
                        this.activity.address = addresses.get(0).getAddressLine(0);
                        // Address lines 1 and 2 are taken as city and country; missing lines come back
                        // null and are left out.
                        this.activity.city = addresses.get(0).getAddressLine(1);
                        this.activity.country = addresses.get(0).getAddressLine(2);
                        // For example, address "12 Main Rd", city "Town" and country null give "12
                        // Main Rd,Town".
                        this.activity.add = this.activity.address + (this.activity.city == null ? "" : "," + this.activity.city) + (this.activity.country == null ? "" : "," + this.activity.country);
                        // GetCityName then chooses add as the drop at src's coordinates.
                        if (Build.VERSION.SDK_INT >= 11) {
                            SearchDestination.GetCityName getCityName = this.activity.new GetCityName();
                            Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
                            String[] params = null;
                            if (getCityName instanceof AsyncTask) {
                                AsyncTaskInstrumentation.executeOnExecutor(getCityName, executor, params);
                            } else {
                                getCityName.executeOnExecutor(executor, params);
                            }
                        } else {
                            SearchDestination.GetCityName getCityName = this.activity.new GetCityName();
                            String[] params = new String[0];
                            if (getCityName instanceof AsyncTask) {
                                AsyncTaskInstrumentation.execute(getCityName, params);
                            } else {
                                getCityName.execute(params);
                            }
                        }
                    } catch (IOException | IndexOutOfBoundsException e) {
                        e.printStackTrace();
                        // The platform geocoder failed or found nothing; fall back to the geocoding task.
                        if (Build.VERSION.SDK_INT >= 11) {
                            // getDataGeocode reverse geocodes src and uses the formatted address
                            // as the drop name.
                            SearchDestination.getDataGeocode getDataGeocode = this.activity.new getDataGeocode();
                            Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
                            String[] params = null;
                            if (getDataGeocode instanceof AsyncTask) {
                                AsyncTaskInstrumentation.executeOnExecutor(getDataGeocode, executor, params);
                            } else {
                                getDataGeocode.executeOnExecutor(executor, params);
                            }
                        } else {
                            SearchDestination.getDataGeocode getDataGeocode = this.activity.new getDataGeocode();
                            String[] params = new String[0];
                            if (getDataGeocode instanceof AsyncTask) {
                                AsyncTaskInstrumentation.execute(getDataGeocode, params);
                            } else {
                                getDataGeocode.execute(params);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any other failure, including a null src, is printed and no drop is chosen.
                    e.printStackTrace();
                }
            } else {
                // With either provider off, a dialog offers to leave this screen or open the
                // location settings.
                Dialog openGpsDialog = new Dialog(this.activity);
                openGpsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                openGpsDialog.setContentView(R.layout.custom_all_alert_dialog);
                // Cancelable, so the back key closes it.
                openGpsDialog.setCancelable(true);
                ((TextView) openGpsDialog.findViewById(R.id.textone)).setText(this.activity.getResources().getString(R.string.hard_26));
                Button buttonDisable = (Button) openGpsDialog.findViewById(R.id.disable);
                Button buttonEnable = (Button) openGpsDialog.findViewById(R.id.enable);
                // Both buttons close the dialog first. Disable then ends this screen, and Enable
                // opens the location settings.
                buttonDisable.setOnClickListener(new GpsDialogDisableListener(this, openGpsDialog));
                buttonEnable.setOnClickListener(new GpsDialogEnableListener(this, openGpsDialog));
                openGpsDialog.show();
            }
        }
    }

    static class GpsDialogDisableListener implements View.OnClickListener {
        final Dialog dialog;
        final MyLocationClickListener listener;

        GpsDialogDisableListener(MyLocationClickListener listener, Dialog dialog) {
            this.listener = listener;
            this.dialog = dialog;
        }

        public void onClick(View arg0) {
            this.dialog.dismiss();
            // Closes the whole search screen without setting a result, so the caller gets
            // RESULT_CANCELED.
            this.listener.activity.finish();
        }
    }

    static class GpsDialogEnableListener implements View.OnClickListener {
        final Dialog dialog;
        final MyLocationClickListener listener;

        GpsDialogEnableListener(MyLocationClickListener listener, Dialog dialog) {
            this.listener = listener;
            this.dialog = dialog;
        }

        public void onClick(View arg0) {
            this.dialog.dismiss();
            // This screen stays open, and coming back runs onResume, which reads src again.
            this.listener.activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }
}
