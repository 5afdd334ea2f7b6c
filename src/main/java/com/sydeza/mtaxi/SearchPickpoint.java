package com.sydeza.mtaxi;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.sydeza.mtaxi.adapter.PickHistoryAdapter;
import com.sydeza.mtaxi.adapter.PickPriorAdapter;
import com.sydeza.mtaxi.logger.Logger;
import com.sydeza.mtaxi.model.PickHistoryModel;
import com.sydeza.mtaxi.model.PickPriorModel;
import com.sydeza.mtaxi.utils.EcoCommonMethodStuff;
import com.sydeza.mtaxi.utils.NativeAlertDialog;

import java.util.ArrayList;

public class SearchPickpoint extends Activity {
    static String add;
    private static SearchPickpoint tracking;
    private boolean visible;
    ListView history_lv, prior_lv;
    View history_view, prior_view, hide_ll, hide_ll1, ll;
    AutoCompleteTextView autoCompView;
    ArrayList<PickHistoryModel> history_ArrayList = new ArrayList<>(), tempAutoCompleteList = new ArrayList<>();
    ArrayList<PickPriorModel> prior_ArrayList;
    boolean searchedLocation, provider, network_enabled;
    PickHistoryAdapter pha;
    String hide_ll_value, hide_ll_value1 = "1", locStr, address, city, country;
    int last1;
    LocationManager lm;
    Location location, src;
    Runnable r1, r2;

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
        r1 = new SearchPickpoint$1(this);
        r2 = new SearchPickpoint$2(this);
        pha = new PickHistoryAdapter(getApplicationContext(), history_ArrayList);
        history_lv.setAdapter(pha);
        prior_lv.setAdapter(new PickPriorAdapter(this, prior_ArrayList));
        prior_lv.post(r2);
        prior_view.setOnClickListener(new SearchPickpoint$3(this));
        history_view.setOnClickListener(new SearchPickpoint$4(this));
        autoCompView.addTextChangedListener(new SearchPickpoint$5(this, r1, r2));
        findViewById(R.id.search_go).setOnClickListener(new SearchPickpoint$6(this));
        autoCompView.setOnItemClickListener(new SearchPickpoint$7(this));
        prior_lv.setOnTouchListener(new SearchPickpoint$8(this));
        prior_lv.setOnItemClickListener(new SearchPickpoint$9(this));
        history_lv.setOnTouchListener(new SearchPickpoint$10(this));
        history_lv.setOnItemClickListener(new SearchPickpoint$11(this));
        ll.setOnClickListener(new SearchPickpoint$12(this));
        AsyncTaskInstrumentation.executeOnExecutor(new GetPickHistory(), AsyncTask.THREAD_POOL_EXECUTOR, (String[]) null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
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
        if (requestCode == 21 && resultCode == 21 && data != null) {
            setResult(0, data);
            finish();
        }
    }

    void choosePick(String loc, String lat, String lng) {
        Intent intent = new Intent(this, DashBoardMain.class);
        intent.putExtra("pick", loc);
        intent.putExtra("pick_lat", lat);
        intent.putExtra("pick_longi", lng);
        intent.putExtra("stop", "1");
        setResult(0, intent);
        finish();
    }

    void noMatch() {
        new NativeAlertDialog().showNativeAlertDialog(this, "", getString(R.string.search_no_match));
    }

    class GetPickHistory extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... params) {
            return SearchDestination.history(SearchPickpoint.this, "pick");
        }

        protected void onPostExecute(String s) {
            history_ArrayList.addAll(SearchDestination.placeList(s, "data"));
            hide_ll_value1 = history_ArrayList.isEmpty() ? "1" : "0";
            if (searchedLocation) return;
            hide_ll1.setVisibility(hide_ll_value1.equals("0") ? View.VISIBLE : View.GONE);
            pha.notifyDataSetChanged();
            history_lv.post(r1);
        }
    }

    class GetLocationFromGoogleAPI extends AsyncTask<Void, Void, ArrayList<PickHistoryModel>> {
        final String input;

        GetLocationFromGoogleAPI(String input) {
            this.input = input;
        }

        protected ArrayList<PickHistoryModel> doInBackground(Void... params) {
            return SearchDestination.autocomplete(input);
        }

        protected void onPostExecute(ArrayList<PickHistoryModel> list) {
            if (!searchedLocation) return;
            tempAutoCompleteList = list;
            SearchDestination.showSuggestions(SearchPickpoint.this, list, history_lv, autoCompView, ll, prior_lv, hide_ll1, history_view, prior_view);
        }
    }

    class GetLatLong extends AsyncTask<String, Void, String[]> {
        protected String[] doInBackground(String... params) {
            return SearchDestination.geocode("address=" + Uri.encode(locStr));
        }

        protected void onPostExecute(String[] r) {
            if (r == null) noMatch();
            else choosePick(locStr, r[1], r[2]);
        }
    }

    class GetCityName extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... params) {
            return new EcoCommonMethodStuff().getCityName(SearchPickpoint.this, "" + src.getLatitude(), "" + src.getLongitude());
        }

        protected void onPostExecute(String cityName) {
            Logger.d("Current location city:" + cityName);
            choosePick(add, "" + src.getLatitude(), "" + src.getLongitude());
        }
    }

    class getDataGeocode extends AsyncTask<String, Void, String[]> {
        protected String[] doInBackground(String... params) {
            return SearchDestination.geocode("latlng=" + src.getLatitude() + "," + src.getLongitude());
        }

        protected void onPostExecute(String[] r) {
            if (r == null) {
                noMatch();
                return;
            }
            add = r[0];
            choosePick(add, "" + src.getLatitude(), "" + src.getLongitude());
        }
    }
}
