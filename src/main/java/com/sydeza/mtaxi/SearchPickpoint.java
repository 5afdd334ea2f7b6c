/*
 * Lets the user choose a pickup point from a server-supplied priority list, from saved pick
 * history, from autocomplete suggestions for typed text, from a typed address sent to geocoding,
 * or from the device's current location. onCreate wires each view to a static nested listener or
 * runnable that holds the activity and reads or writes its package-private fields. Background
 * AsyncTasks call SearchDestination helpers off the UI thread and act on the results in
 * onPostExecute. Each chosen point goes back to the caller as pick, pick_lat, pick_longi and stop
 * extras with RESULT_CANCELED, followed by finish. The searchedLocation flag, toggled by the text
 * watcher, decides whether the history list rows mean saved history or autocomplete suggestions.
 */
package com.sydeza.mtaxi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.sydeza.mtaxi.utils.NativeAlertDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

/**
 * Most state is package-private so the static nested listener classes can read and write it
 * through their activity reference.
 */
public class SearchPickpoint extends Activity {
    /**
     * Static address text for the current-location path. MyLocationClickListener or getDataGeocode
     * writes it, and GetCityName reads it when returning the pick.
     */
    static String add;
    /**
     * Set in onCreate to the newest instance; getTracking returns null before any instance has
     * been created.
     */
    private static SearchPickpoint tracking;
    /**
     * True only between onResume and onPause, as reported by isActivityVisible.
     */
    private boolean visible;
    ListView history_lv, prior_lv;
    View history_view, prior_view, hide_ll, hide_ll1, ll;
    AutoCompleteTextView autoCompView;
    /**
     * history_ArrayList is the same object wrapped by every PickHistoryAdapter built here, so
     * adding to it changes what the history adapter shows. tempAutoCompleteList holds the latest
     * suggestions, so a history row tap can be mapped to a suggestion while searching.
     */
    ArrayList<PickHistoryModel> history_ArrayList = new ArrayList<>(), tempAutoCompleteList = new ArrayList<>();
    ArrayList<PickPriorModel> prior_ArrayList;
    /**
     * searchedLocation is true while the search field holds text. provider and network_enabled
     * record the gps and network provider states from the last my-location tap.
     */
    boolean searchedLocation, provider, network_enabled;
    PickHistoryAdapter pha;
    /**
     * The hide flags use "0" to show a header and "1" to hide it: hide_ll_value for the priority
     * header, hide_ll_value1 for the history header. hide_ll_value1 starts at "1" so the history
     * header stays hidden until history loads. locStr is the text that GetLatLong geocodes.
     */
    String hide_ll_value, hide_ll_value1 = "1", locStr, address, city, country;
    /**
     * Index, among the history list's child views, of the last child whose bottom edge lies inside
     * the list; HistoryIndicatorRunnable computes it.
     */
    int lastFullyVisibleChild;
    LocationManager lm;
    /**
     * src is refreshed on every resume and supplies the coordinates for the current-location
     * paths.
     */
    Location location, src;
    /**
     * These runnables are posted to the lists so they run after layout, when child positions and
     * heights are known.
     */
    Runnable historyIndicator, priorIndicator;

    public static SearchPickpoint getTracking() {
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
        // The priority list comes from the "json" extra. Whether it is empty sets hide_ll_value,
        // which later controls the priority header both here and in the text watcher.
        prior_ArrayList = SearchDestination.priorList(getIntent().getStringExtra("json"));
        hide_ll_value = prior_ArrayList.isEmpty() ? "1" : "0";
        autoCompView = (AutoCompleteTextView) findViewById(R.id.search_field);
        autoCompView.setHint(R.string.search_pick_hint);
        history_lv = (ListView) findViewById(R.id.history_list);
        prior_lv = (ListView) findViewById(R.id.prior_list);
        history_view = findViewById(R.id.history_more);
        prior_view = findViewById(R.id.prior_more);
        hide_ll = findViewById(R.id.prior_head);
        hide_ll1 = findViewById(R.id.history_head);
        ll = findViewById(R.id.my_location);
        hide_ll.setVisibility(hide_ll_value.equals("0") ? View.VISIBLE : View.GONE);
        // The indicator runnables are created before the adapters so that the same instances can
        // be posted now and passed to the text watcher.
        historyIndicator = new HistoryIndicatorRunnable(this);
        priorIndicator = new PriorIndicatorRunnable(this);
        // The adapter wraps history_ArrayList itself, so the later addAll plus
        // notifyDataSetChanged in GetPickHistory fills these rows without swapping adapters.
        pha = new PickHistoryAdapter(getApplicationContext(), history_ArrayList);
        history_lv.setAdapter(pha);
        prior_lv.setAdapter(new PickPriorAdapter(this, prior_ArrayList));
        // Posting defers the overflow check until prior_lv has laid out its rows.
        prior_lv.post(priorIndicator);
        prior_view.setOnClickListener(new PriorMoreClickListener(this));
        history_view.setOnClickListener(new HistoryMoreClickListener(this));
        autoCompView.addTextChangedListener(new SearchTextWatcher(this, historyIndicator, priorIndicator));
        findViewById(R.id.search_go).setOnClickListener(new SearchGoClickListener(this));
        autoCompView.setOnItemClickListener(new AutoCompleteItemClickListener(this));
        prior_lv.setOnTouchListener(new PriorListTouchListener(this));
        prior_lv.setOnItemClickListener(new PriorItemClickListener(this));
        history_lv.setOnTouchListener(new HistoryListTouchListener(this));
        history_lv.setOnItemClickListener(new HistoryItemClickListener(this));
        ll.setOnClickListener(new MyLocationClickListener(this));
        // History loading starts last, after every listener is attached, on the thread pool. The
        // parameters are null because doInBackground ignores them.
        AsyncTaskInstrumentation.executeOnExecutor(new GetPickHistory(), AsyncTask.THREAD_POOL_EXECUTOR, (String[]) null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
        // Reading the last location on every resume means a return from the location settings
        // screen picks up a newer fix before the next my-location tap.
        src = SearchDestination.lastLocation(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        visible = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both "more" listeners start SearchViewDetails with request code 21. When that screen
        // answers with result code 21 and data, the data becomes this screen's result and the
        // screen closes; any other outcome keeps the user here.
        if (requestCode == 21 && resultCode == 21 && data != null) {
            setResult(RESULT_CANCELED, data);
            finish();
        }
    }

    /**
     * Ends the screen with the chosen point. The choice travels only in the extras, because the
     * result code is RESULT_CANCELED on every return path in this class. Latitude and longitude
     * are passed as strings.
     */
    void choosePick(String loc, String lat, String lng) {
        Intent intent = new Intent(this, DashBoardMain.class);
        intent.putExtra("pick", loc);
        intent.putExtra("pick_lat", lat);
        intent.putExtra("pick_longi", lng);
        intent.putExtra("stop", "1");
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Shows the no-match message in an alert with an empty title; the screen stays open so the
     * user can try again.
     */
    void noMatch() {
        new NativeAlertDialog().showNativeAlertDialog(this, "", getString(R.string.search_no_match));
    }

    /**
     * Loads the saved pick history as a raw string in the background, then parses its "data"
     * entries into the shared history list.
     */
    class GetPickHistory extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... params) {
            return SearchDestination.history(SearchPickpoint.this, "pick");
        }

        protected void onPostExecute(String s) {
            history_ArrayList.addAll(SearchDestination.placeList(s, "data"));
            // The history header flag is updated even while searching, so clearing the field later
            // makes the text watcher show or hide the header correctly.
            hide_ll_value1 = history_ArrayList.isEmpty() ? "1" : "0";
            // If the user is already typing, history_lv is showing suggestions, so this return
            // leaves those rows, the header and the indicator alone.
            if (searchedLocation) return;
            hide_ll1.setVisibility(hide_ll_value1.equals("0") ? View.VISIBLE : View.GONE);
            pha.notifyDataSetChanged();
            history_lv.post(historyIndicator);
        }
    }

    /**
     * Fetches autocomplete suggestions for one input string and shows them in place of the history
     * rows.
     */
    class GetLocationFromGoogleAPI extends AsyncTask<Void, Void, ArrayList<PickHistoryModel>> {
        final String input;

        GetLocationFromGoogleAPI(String input) {
            this.input = input;
        }

        protected ArrayList<PickHistoryModel> doInBackground(Void... params) {
            return SearchDestination.autocomplete(input);
        }

        protected void onPostExecute(ArrayList<PickHistoryModel> list) {
            // If the field was cleared before this result arrived, searchedLocation is false, and
            // the stale suggestions are dropped so the history rows stay.
            if (!searchedLocation) return;
            // Kept so that HistoryItemClickListener can look up a tapped row's position among the
            // current suggestions.
            tempAutoCompleteList = list;
            SearchDestination.showSuggestions(SearchPickpoint.this, list, history_lv, autoCompView, ll, prior_lv, hide_ll1, history_view, prior_view);
        }
    }

    /**
     * Forward-geocodes locStr, reading the field when the task runs rather than when it is
     * created. A null result shows noMatch. Otherwise r[1] and r[2] are returned as the latitude
     * and longitude, with locStr itself as the place text.
     */
    class GetLatLong extends AsyncTask<String, Void, String[]> {
        protected String[] doInBackground(String... params) {
            return SearchDestination.geocode("address=" + Uri.encode(locStr));
        }

        protected void onPostExecute(String[] r) {
            if (r == null) noMatch();
            else choosePick(locStr, r[1], r[2]);
        }
    }

    /**
     * Looks up the city for src in the background. The city name is only logged; the pick returned
     * uses the static add text and the src coordinates.
     */
    class GetCityName extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... params) {
            return new EcoCommonMethodStuff().getCityName(SearchPickpoint.this, "" + src.getLatitude(), "" + src.getLongitude());
        }

        protected void onPostExecute(String cityName) {
            Logger.d("Current location city:" + cityName);
            choosePick(add, "" + src.getLatitude(), "" + src.getLongitude());
        }
    }

    /**
     * Reverse-geocodes src through SearchDestination.geocode with a "latlng=lat,lng" query. This
     * is the fallback when the device Geocoder fails or finds nothing.
     */
    class getDataGeocode extends AsyncTask<String, Void, String[]> {
        protected String[] doInBackground(String... params) {
            return SearchDestination.geocode("latlng=" + src.getLatitude() + "," + src.getLongitude());
        }

        protected void onPostExecute(String[] r) {
            if (r == null) {
                noMatch();
                return;
            }
            // r[0] becomes the address text, stored in the static field before it is returned as
            // the pick.
            add = r[0];
            choosePick(add, "" + src.getLatitude(), "" + src.getLongitude());
        }
    }

    /**
     * Shows the history "more" view when the history list's rows overflow it, then redraws the
     * rows that are fully visible.
     */
    static class HistoryIndicatorRunnable implements Runnable {
        final SearchPickpoint activity;

        HistoryIndicatorRunnable(SearchPickpoint activity) {
            this.activity = activity;
        }

        public void run() {
            try {
                int lastVisible = activity.history_lv.getLastVisiblePosition();
                // The history indicator hides only when the list's last row is visible and fits inside
                // the list, or when the list is empty. Any failure here is silently ignored.
                if (lastVisible == activity.history_lv.getCount() - 1 && (lastVisible < 0 || activity.history_lv.getChildAt(lastVisible).getBottom() <= activity.history_lv.getHeight())) {
                    activity.history_view.setVisibility(View.GONE);
                } else {
                    activity.history_view.setVisibility(View.VISIBLE);
                }
                // Child 0 is skipped when it is scrolled partly above the top (top below 0), so
                // only fully visible children are redrawn.
                int i = 0;
                if (activity.history_lv.getChildAt(i).getTop() < 0) {
                    i++;
                }
                // Starts from the last child and steps back one if its bottom extends past the
                // list height. Example: five children, the first with top -10 and the last with
                // bottom 520 in a 500-high list, gives redraws of children 1 to 3.
                activity.lastFullyVisibleChild = activity.history_lv.getChildCount() - 1;
                if (activity.history_lv.getChildAt(activity.lastFullyVisibleChild).getBottom() > activity.history_lv.getHeight()) {
                    activity.lastFullyVisibleChild--;
                }
                for (; i <= activity.lastFullyVisibleChild; i++) {
                    activity.history_lv.getChildAt(i).invalidate();
                    activity.history_lv.getChildAt(i);
                }

            } catch (Exception e) {
            }

        }
    }

    /**
     * Shows the priority "more" view when the priority list's rows overflow it, using the same
     * visibility test as the history runnable.
     */
    static class PriorIndicatorRunnable implements Runnable {

        final SearchPickpoint activity;

        PriorIndicatorRunnable(SearchPickpoint activity) {
            this.activity = activity;
        }

        public void run() {
            try {
                int lastVisible = activity.prior_lv.getLastVisiblePosition();
                // The priority list indicator hides only when that list's last row is fully visible,
                // or when the list is empty. Exceptions are only logged.
                if (lastVisible == activity.prior_lv.getCount() - 1 && (lastVisible < 0 || activity.prior_lv.getChildAt(lastVisible).getBottom() <= activity.prior_lv.getHeight())) {
                    activity.prior_view.setVisibility(View.GONE);
                } else {
                    activity.prior_view.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Opens the full priority list in SearchViewDetails under "array1", tagged prior and pick.
     * Request code 21 routes its answer to onActivityResult.
     */
    static class PriorMoreClickListener implements View.OnClickListener {

        final SearchPickpoint activity;

        PriorMoreClickListener(SearchPickpoint activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            Intent intent = new Intent(activity, SearchViewDetails.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("array1", activity.prior_ArrayList);
            bundle.putString("key", "prior");
            bundle.putString("class", "pick");
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 21);
        }
    }

    /**
     * Opens the full history list in SearchViewDetails under "array", tagged history and pick,
     * with the same request code 21 as the priority list.
     */
    static class HistoryMoreClickListener implements View.OnClickListener {

        final SearchPickpoint activity;

        HistoryMoreClickListener(SearchPickpoint activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            Intent intent = new Intent(activity, SearchViewDetails.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("array", activity.history_ArrayList);
            bundle.putString("key", "history");
            bundle.putString("class", "pick");
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 21);
        }
    }

    /**
     * Switches the screen between history mode and search mode as the search text changes.
     */
    static class SearchTextWatcher implements TextWatcher {

        /**
         * fitsOnScreen is the history indicator runnable and fitsOnScreenforProior is the priority
         * one; both are re-posted whenever the field becomes empty.
         */
        final Runnable fitsOnScreen;
        final Runnable fitsOnScreenforProior;
        final SearchPickpoint activity;


        SearchTextWatcher(SearchPickpoint activity, Runnable fitsOnScreen, Runnable fitsOnScreenforProior) {
            this.activity = activity;
            this.fitsOnScreen = fitsOnScreen;
            this.fitsOnScreenforProior = fitsOnScreenforProior;
        }

        public void afterTextChanged(Editable editable) {
            try {
                // Non-empty text hides the priority header. Empty text restores both headers from
                // their "0"/"1" flags.
                if (activity.autoCompView.getText().toString().length() > 0) {
                    activity.hide_ll.setVisibility(View.GONE);
                } else {
                    if (activity.hide_ll_value.equalsIgnoreCase("0")) {
                        activity.hide_ll.setVisibility(View.VISIBLE);

                    } else {
                        activity.hide_ll.setVisibility(View.GONE);
                    }
                    if (activity.hide_ll_value1.equalsIgnoreCase("0")) {
                        activity.hide_ll1.setVisibility(View.VISIBLE);

                    } else {
                        activity.hide_ll1.setVisibility(View.GONE);
                    }
                }

                // Each non-empty change starts an autocomplete task for the full current text. The
                // flag is set after launch safely, because onPostExecute runs on this same UI
                // thread only after this method returns.
                if (editable.toString().length() > 0) {
                    SearchPickpoint.GetLocationFromGoogleAPI locationTask = activity.new GetLocationFromGoogleAPI(editable.toString());
                    Void noParams[] = new Void[0];
                    if (!(locationTask instanceof AsyncTask)) {
                        locationTask.execute(noParams);
                    } else {
                        AsyncTaskInstrumentation.execute(locationTask, noParams);
                    }
                    activity.searchedLocation = true;
                } else {
                    // Clearing the field returns to history mode. A fresh adapter over the history
                    // list replaces whatever suggestions adapter was installed, and the indicators
                    // are re-posted for the new layout.
                    activity.searchedLocation = false;
                    activity.pha = new PickHistoryAdapter(activity.getApplicationContext(), activity.history_ArrayList);
                    activity.pha.setNotifyOnChange(true);
                    activity.history_lv.setAdapter(activity.pha);
                    activity.history_lv.post(fitsOnScreen);
                    // Posting through prior_view still queues the priority check on the UI thread,
                    // to run after the pending layout.
                    activity.prior_view.post(fitsOnScreenforProior);

                    // The my-location row and the priority list are made visible again when the
                    // field is empty.
                    activity.ll.setVisibility(View.VISIBLE);
                    activity.prior_lv.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Hides the priority header on every change; afterTextChanged then decides whether it
            // shows again.
            activity.hide_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Geocodes whatever is typed in the search field when the go button is pressed.
     */
    static class SearchGoClickListener implements View.OnClickListener {

        final SearchPickpoint activity;

        SearchGoClickListener(SearchPickpoint activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            activity.locStr = activity.autoCompView.getText().toString();
            // On API 11 and above the task runs on the thread pool; older versions use plain
            // execute. Either way the parameters are ignored, because GetLatLong reads locStr.
            if (Build.VERSION.SDK_INT >= 11) {
                SearchPickpoint.GetLatLong latLongTask = activity.new GetLatLong();
                Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
                String params[] = null;
                if (!(latLongTask instanceof AsyncTask)) {
                    latLongTask.executeOnExecutor(executor, params);
                } else {
                    AsyncTaskInstrumentation.executeOnExecutor(latLongTask, executor, params);
                }
            } else {
                SearchPickpoint.GetLatLong latLongTask = activity.new GetLatLong();
                String params[] = new String[0];
                if (!(latLongTask instanceof AsyncTask)) {
                    latLongTask.execute(params);
                } else {
                    AsyncTaskInstrumentation.execute(latLongTask, params);
                }
            }
        }
    }

    /**
     * Geocodes the suggestion chosen from the field's own dropdown.
     */
    static class AutoCompleteItemClickListener implements AdapterView.OnItemClickListener {

        final SearchPickpoint activity;

        AutoCompleteItemClickListener(SearchPickpoint activity) {
            this.activity = activity;
        }

        public void onItemClick(AdapterView adapterview, View view, int position, long id) {
            System.out.println("In auto===");
            // The cast requires the dropdown adapter to supply String items; any other item type
            // throws ClassCastException here.
            activity.locStr = (String) adapterview.getItemAtPosition(position);
            System.out.println("In1 auto===");
            if (Build.VERSION.SDK_INT >= 11) {
                SearchPickpoint.GetLatLong latLongTask = activity.new GetLatLong();
                Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
                String params[] = null;
                if (!(latLongTask instanceof AsyncTask)) {
                    latLongTask.executeOnExecutor(executor, params);
                } else {
                    AsyncTaskInstrumentation.executeOnExecutor(latLongTask, executor, params);
                }
            } else {
                SearchPickpoint.GetLatLong latLongTask = activity.new GetLatLong();
                String params[] = new String[0];
                if (!(latLongTask instanceof AsyncTask)) {
                    latLongTask.execute(params);
                } else {
                    AsyncTaskInstrumentation.execute(latLongTask, params);
                }
            }
        }
    }

    /**
     * Returning true for ACTION_MOVE consumes drag events, so the priority list cannot be scrolled
     * by dragging. Taps and other events return false and still reach item clicks.
     */
    static class PriorListTouchListener implements View.OnTouchListener {

        final SearchPickpoint activity;

        PriorListTouchListener(SearchPickpoint activity) {
            this.activity = activity;
        }

        public boolean onTouch(View view, MotionEvent motionevent) {
            return motionevent.getAction() == MotionEvent.ACTION_MOVE;
        }
    }

    /**
     * Returns the tapped priority entry directly, using its region text and stored coordinates
     * with no geocoding. The position indexes prior_ArrayList.
     */
    static class PriorItemClickListener implements AdapterView.OnItemClickListener {

        final SearchPickpoint activity;

        PriorItemClickListener(SearchPickpoint activity) {
            this.activity = activity;
        }

        public void onItemClick(AdapterView adapterview, View view, int position, long id) {
            Intent intent = new Intent(activity, DashBoardMain.class);
            intent.putExtra("pick", activity.prior_ArrayList.get(position).region);
            intent.putExtra("pick_lat", activity.prior_ArrayList.get(position).latitude);
            intent.putExtra("pick_longi", activity.prior_ArrayList.get(position).longitude);
            intent.putExtra("stop", "1");
            activity.setResult(Activity.RESULT_CANCELED, intent);
            activity.finish();
        }
    }

    /**
     * Consumes move events on the history list the same way, keeping taps working while drags are
     * swallowed.
     */
    static class HistoryListTouchListener implements View.OnTouchListener {

        final SearchPickpoint activity;

        HistoryListTouchListener(SearchPickpoint activity) {
            this.activity = activity;
        }

        public boolean onTouch(View view, MotionEvent motionevent) {
            return motionevent.getAction() == MotionEvent.ACTION_MOVE;
        }
    }

    /**
     * Interprets a history list tap according to the mode the list is in.
     */
    static class HistoryItemClickListener implements AdapterView.OnItemClickListener {

        final SearchPickpoint activity;

        HistoryItemClickListener(SearchPickpoint activity) {
            this.activity = activity;
        }

        public void onItemClick(AdapterView adapterview, View view, int position, long id) {
            // In search mode the rows are suggestions, so the tapped position is looked up in the
            // latest suggestion list and its text is geocoded.
            if (activity.searchedLocation) {
                try {
                    activity.locStr = activity.tempAutoCompleteList.get(position).loc;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                if (Build.VERSION.SDK_INT >= 11) {
                    SearchPickpoint.GetLatLong latLongTask = activity.new GetLatLong();
                    Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
                    String params[] = null;
                    if (!(latLongTask instanceof AsyncTask)) {
                        latLongTask.executeOnExecutor(executor, params);
                    } else {
                        AsyncTaskInstrumentation.executeOnExecutor(latLongTask, executor, params);
                    }
                } else {
                    SearchPickpoint.GetLatLong latLongTask = activity.new GetLatLong();
                    String params[] = new String[0];
                    if (!(latLongTask instanceof AsyncTask)) {
                        latLongTask.execute(params);
                    } else {
                        AsyncTaskInstrumentation.execute(latLongTask, params);
                    }
                }
            } else {
                // In history mode the row is a saved entry, returned directly with its stored loc,
                // lat and longi values and no geocoding.
                Intent intent = new Intent(activity, DashBoardMain.class);
                intent.putExtra("pick", activity.history_ArrayList.get(position).loc);
                intent.putExtra("pick_lat", activity.history_ArrayList.get(position).lat);
                intent.putExtra("pick_longi", activity.history_ArrayList.get(position).longi);
                intent.putExtra("stop", "1");
                activity.setResult(Activity.RESULT_CANCELED, intent);
                activity.finish();
            }
        }
    }

    /**
     * Resolves the device's current location into a pickup point, or asks the user to enable
     * location first.
     */
    static class MyLocationClickListener implements View.OnClickListener {

        final SearchPickpoint activity;

        MyLocationClickListener(SearchPickpoint activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            activity.lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            // The passive provider's last known fix is stored in location, but the pick below uses
            // src from onResume.
            activity.location = activity.lm.getLastKnownLocation("passive");
            activity.provider = activity.lm.isProviderEnabled("gps");
            try {
                activity.network_enabled = activity.lm.isProviderEnabled("network");
            } catch (Exception exception) {

            }
            String allowedProviders = Settings.Secure.getString(activity.getContentResolver(), "location_providers_allowed");
            System.out.println("jordan check on for location 2342423423423423423563" + allowedProviders);
            // Unless both GPS and network providers are enabled, the enable-location dialog shows.
            if (!(activity.provider && activity.network_enabled)) {
                System.out.println("Check for work flow 5");

                // The dialog can be cancelled, closing only the dialog. Its disable button ends
                // the whole screen, and its enable button opens the location settings.
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_all_alert_dialog);
                dialog.setCancelable(true);
                TextView textone = (TextView) dialog.findViewById(R.id.textone);
                textone.setText(activity.getResources().getString(R.string.hard_26));
                Button buttonDisable = (Button) dialog.findViewById(R.id.disable);
                Button buttonEnable = (Button) dialog.findViewById(R.id.enable);
                buttonDisable.setOnClickListener(new GpsDialogDisableListener(this, dialog));
                buttonEnable.setOnClickListener(new GpsDialogEnableListener(this, dialog));
                dialog.show();

            } else {
                try {
                    // The device Geocoder, using the default locale, is tried first; the remote
                    // geocode task serves as the fallback.
                    Geocoder geocoder = new Geocoder(activity, Locale.getDefault());

                    try {
                        // Reverse geocodes src into at most one address. An empty result makes get(0)
                        // throw, and like a geocoder failure it falls back to the geocoding task.
                        List<Address> addresses = geocoder.getFromLocation(activity.src.getLatitude(), activity.src.getLongitude(), 1);
                        activity.address = addresses.get(0).getAddressLine(0);
                        // Address lines 1 and 2 are taken as city and country purely by position.
                        // Missing lines yield null and are left out of the joined address.
                        activity.city = addresses.get(0).getAddressLine(1);
                        activity.country = addresses.get(0).getAddressLine(2);
                        // Joins only the non-null lines with commas. Example: lines "A", "B" and
                        // null give "A,B".
                        SearchPickpoint.add = activity.address + (activity.city == null ? "" : "," + activity.city) + (activity.country == null ? "" : "," + activity.country);
                        // The city lookup that follows returns add with the src coordinates, so
                        // add has to be set before the task starts.
                        if (Build.VERSION.SDK_INT >= 11) {
                            SearchPickpoint.GetCityName cityNameTask = activity.new GetCityName();
                            Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
                            String params[] = null;
                            if (!(cityNameTask instanceof AsyncTask)) {
                                cityNameTask.executeOnExecutor(executor, params);
                            } else {
                                AsyncTaskInstrumentation.executeOnExecutor(cityNameTask, executor, params);
                            }
                        } else {
                            SearchPickpoint.GetCityName cityNameTask = activity.new GetCityName();
                            String params[] = new String[0];
                            if (!(cityNameTask instanceof AsyncTask)) {
                                cityNameTask.execute(params);
                            } else {
                                AsyncTaskInstrumentation.execute(cityNameTask, params);
                            }
                        }
                    } catch (IOException | IndexOutOfBoundsException e) {
                        // IOException or an empty address list falls through to the remote
                        // reverse-geocoding task, which either picks or shows noMatch.
                        e.printStackTrace();
                        if (Build.VERSION.SDK_INT >= 11) {
                            SearchPickpoint.getDataGeocode geocodeTask = activity.new getDataGeocode();
                            Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
                            String params[] = null;
                            if (!(geocodeTask instanceof AsyncTask)) {
                                geocodeTask.executeOnExecutor(executor, params);
                            } else {
                                AsyncTaskInstrumentation.executeOnExecutor(geocodeTask, executor, params);
                            }
                        } else {
                            SearchPickpoint.getDataGeocode geocodeTask = activity.new getDataGeocode();
                            String params[] = new String[0];
                            if (!(geocodeTask instanceof AsyncTask)) {
                                geocodeTask.execute(params);
                            } else {
                                AsyncTaskInstrumentation.execute(geocodeTask, params);
                            }

                        }
                    }

                } catch (Exception exception) {
                    // Any other exception is printed and nothing is returned, so the user stays on
                    // this screen.
                    exception.printStackTrace();
                }
            }
        }
    }

    /**
     * Handles the dialog's disable choice: it dismisses the dialog and closes the search screen
     * without setting a result here.
     */
    static class GpsDialogDisableListener implements View.OnClickListener {

        final Dialog dialog;
        final MyLocationClickListener listener;

        GpsDialogDisableListener(MyLocationClickListener listener, Dialog dialog) {
            this.listener = listener;
            this.dialog = dialog;
        }

        public void onClick(View view) {
            dialog.dismiss();
            listener.activity.finish();
            System.out.println("Check for work flow 6");
        }
    }

    /**
     * Handles the dialog's enable choice: it opens the system location source settings and leaves
     * this screen open. The user taps my-location again after returning, once onResume has
     * refreshed src.
     */
    static class GpsDialogEnableListener implements View.OnClickListener {

        final Dialog dialog;
        final MyLocationClickListener listener;

        GpsDialogEnableListener(MyLocationClickListener listener, Dialog dialog) {
            this.listener = listener;
            this.dialog = dialog;
        }

        public void onClick(View view) {

            dialog.dismiss();
            Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            listener.activity.startActivity(intent);
        }
    }
}
