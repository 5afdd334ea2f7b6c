/*
 * Drives the home screen: finds the device's position, fetches city and fare data for it, and lets
 * the user pick a city, a package and a category before booking. onCreate binds views and
 * listeners and connects the location client. onConnected then moves the map, looks up the street
 * address and starts GetCityData, whose reply fills cityModels and calls setMainData, which calls
 * setPackage to rebuild the category strip, whose taps call selectCategory. The city id, pickup
 * "lat,lng", category JSON, fare_id and hourly packages are shared fields that the background
 * tasks read. The push receiver is registered only between onResume and onPause.
 */
package com.sydeza.mtaxi;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.sydeza.mtaxi.AsyncTask.GetLocationFormLatLongAsyncTask;
import com.sydeza.mtaxi.adapter.DashboardCityArrayAdapter;
import com.sydeza.mtaxi.adapter.DashboardTaxiArrayAdapter;
import com.sydeza.mtaxi.appUpdater.AppUpdater;
import com.sydeza.mtaxi.appUpdater.UtilsLibrary;
import com.sydeza.mtaxi.logger.Logger;
import com.sydeza.mtaxi.model.ConfirmHourlyPackageModel;
import com.sydeza.mtaxi.model.DashBoardTaxiTypeModel;
import com.sydeza.mtaxi.model.DashboardCityModel;
import com.sydeza.mtaxi.model.DashboardTaxiModel;
import com.sydeza.mtaxi.model.HourlyPackageTypeModel;
import com.sydeza.mtaxi.model.ParseResultModel;
import com.sydeza.mtaxi.utils.AppIntents;
import com.sydeza.mtaxi.utils.CommonUtilities;
import com.sydeza.mtaxi.utils.NativeAlertDialog;
import com.sydeza.mtaxi.utils.ParseData;
import com.sydeza.mtaxi.utils.ServerUtilities;
import com.sydeza.mtaxi.utils.SessionManagement;
import com.sydeza.mtaxi.utils.StaticVars;
import com.sydeza.mtaxi.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Home screen: city and package pickers, the category strip, the map and the pickup, booking buttons and the
 * right-hand menu.
 */
public class DashBoardMain extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * A drawer row at position i opens DRAWER_SCREENS[i], so R.array.drawer_items must list these
     * four screens in this order; a fifth row would index past the end.
     */
    static final Class<?>[] DRAWER_SCREENS = {UserProfile.class, BookingHistory.class, PaymentGatewaysOptions.class, About.class};
    /**
     * Request code for the pickup search; onActivityResult handles only replies carrying it.
     */
    static final int PICKUP_REQUEST = 4;

    DrawerLayout drawerLayout;
    ListView drawerListRight;
    ParseResultModel parseResultModel;
    DashboardCityArrayAdapter cityAdapter;
    ArrayList<DashboardCityModel> cityModels;
    DashboardCityModel city;
    ListView lv;
    LocationManager lm;
    Location location;
    boolean provider;
    boolean network_enabled;
    /**
     * "1" makes setMainData take the package index from set_taxi_type_int and show the city's own
     * name; "0", which GetCityData restores, uses the saved selected_service and the server-named
     * city.
     */
    String changeValue = "0";
    String set_taxi_type_int = "0";
    View packageSpinner;
    TextView pack_tv;
    /**
     * Pickup as "lat,lng" text, e.g. "12.5,77.25"; null until a location fix or a pickup search
     * result arrives.
     */
    String dash_lat_lng;
    GoogleApiClient locationClient;
    GoogleMap myMap;
    MapView mapView;
    SharedPreferences jsonDataPref;
    /**
     * One-element JSON array text holding the chosen category id, or "[]" when none is chosen.
     */
    String slected_cat = "[]";
    DashboardTaxiModel taxiModel;
    TextView tv;
    Spinner airportSelectOption;
    String fare_id = "";
    TextView spinner_value;
    ArrayList<ConfirmHourlyPackageModel> confirmHourlyPackageModels = new ArrayList<>();
    int pass_city_id;
    Location src;
    Dialog packagesDialog;
    DashboardTaxiArrayAdapter packagesListAdapter;
    ArrayList<DashboardTaxiModel> taxiModels = new ArrayList<>();
    ListView packagesList;
    TextView pickupOrDropLocationLabel;
    View pickOut;
    View picklater;
    View picknow;
    View cat_select;
    View hori;
    LinearLayout catStrip;
    View airportOptionLayout;
    boolean flagLaterNoTracking;
    TextView estimatedTimeView;
    boolean visible;

    /**
     * Shows the pushed message on the UI thread; it receives only while registered between
     * onResume and onPause.
     */
    final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            runOnUiThread(new NotiDialogRunnableA(DashBoardMain.this, intent.getStringExtra(CommonUtilities.EXTRA_MESSAGE)));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dash_board_main);
        // Publishes this activity on the application object so other code can reach the live
        // dashboard.
        EcoCabsApplication.getInstance().dashBoardMainInstance = this;

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerListRight = (ListView) findViewById(R.id.drawerListRight);
        drawerListRight.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.drawer_items)));
        drawerListRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                drawerLayout.closeDrawer(drawerListRight);
                startActivity(new Intent(DashBoardMain.this, DRAWER_SCREENS[i]));
            }
        });
        drawerLayout.setDrawerListener(new DashBoardDrawerToggle(this, this, drawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close));
        findViewById(R.id.menu_btn).setOnClickListener(new DrawerToggleClickListener(this));

        packageSpinner = findViewById(R.id.packageSpinner);
        spinner_value = (TextView) findViewById(R.id.spinner_value);
        pack_tv = (TextView) findViewById(R.id.pack_tv);
        tv = (TextView) findViewById(R.id.tv);
        pickupOrDropLocationLabel = (TextView) findViewById(R.id.pickupOrDropLocationLabel);
        estimatedTimeView = (TextView) findViewById(R.id.estimatedTimeView);
        cat_select = findViewById(R.id.cat_select);
        hori = findViewById(R.id.hori);
        catStrip = (LinearLayout) findViewById(R.id.cat_strip);
        airportOptionLayout = findViewById(R.id.airportOptionLayout);
        airportSelectOption = (Spinner) findViewById(R.id.airportSelectOption);
        picknow = findViewById(R.id.picknow);
        picklater = findViewById(R.id.picklater);
        pickOut = findViewById(R.id.pickOut);

        spinner_value.setOnClickListener(new CityDialogClickListener(this));
        pack_tv.setOnClickListener(new PackageSelectClickListener(this));
        airportSelectOption.setAdapter(ArrayAdapter.createFromResource(this, R.array.airport_options, android.R.layout.simple_spinner_item));
        airportSelectOption.setOnItemSelectedListener(new PickupLabelItemSelectedListener(this));
        findViewById(R.id.my_location).setOnClickListener(new CurrentLocationClickListener(this));
        findViewById(R.id.current_address).setOnClickListener(new CurrentAddressClickListener(this));
        picknow.setOnClickListener(new NowClickListener(this));
        picklater.setOnClickListener(new LaterClickListener(this));
        findViewById(R.id.price_chart).setOnClickListener(new PriceChartClickListener(this));
        findViewById(R.id.fare_estimate).setOnClickListener(new PriorityLocationClickListener(this));
        pickOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashBoardMain.this, Outstation.class).putExtra("cityId", pass_city_id).putExtra("latlng", dash_lat_lng));
            }
        });
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GetPriorityLocationAsyncTask().execute("pickup");
            }
        });

        mapView = (MapView) findViewById(R.id.map);
        // MapView needs its lifecycle calls forwarded, onCreate before getMap, then onResume,
        // onPause and onDestroy below.
        mapView.onCreate(savedInstanceState);
        myMap = mapView.getMap();
        locationClient = Utils.createNewLocationClient(this);
        // Connecting is asynchronous; the location, address and city data work starts in
        // onConnected once the client is ready.
        locationClient.connect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // visible backs isActivityVisible and is true only between onResume and onPause.
        visible = true;
        mapView.onResume();
        registerReceiver(pushReceiver, new IntentFilter(getPackageName() + CommonUtilities.DISPLAY_MESSAGE_ACTION));
    }

    @Override
    protected void onPause() {
        visible = false;
        // Pairs with the registerReceiver in onResume, so the receiver is never left registered
        // while paused.
        unregisterReceiver(pushReceiver);
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    public boolean isActivityVisible() {
        return visible;
    }

    @Override
    public void onConnected(Bundle bundle) {
        // currentLatLng refreshes src and dash_lat_lng; with a position known the map zooms to six
        // levels below its maximum and the address lookup starts. City data is requested either
        // way, with "0,0" sent when no position exists.
        if (currentLatLng() != null) {
            myMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(src.getLatitude(), src.getLongitude()), myMap.getMaxZoomLevel() - 6));
            new GetCurrentAddress().execute();
        }
        AsyncTaskInstrumentation.execute(new GetCityData());
    }

    /** Takes the device's latest location as the pickup point; returns it as "lat,lng" (null while none is known). */
    String currentLatLng() {
        // With no fix, the previous src and dash_lat_lng are kept, so a null last location does
        // not erase an earlier pickup; a fix at 12.5, 77.25 gives "12.5,77.25".
        Location last = LocationServices.FusedLocationApi.getLastLocation(locationClient);
        if (last != null) {
            src = last;
            dash_lat_lng = last.getLatitude() + "," + last.getLongitude();
        }
        return dash_lat_lng;
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Logger.e("Location client failed: " + connectionResult);
    }

    /**
     * Returns true when the permission is not granted.
     */
    boolean checkSelfPermission_2(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED;
    }

    void setMainData(int index) {
        city = cityModels.get(index);
        pass_city_id = city.city_id;
        taxiModels = city.taxiModels;
        // Outstation-package entries are removed from the city's own list, since taxiModels is the
        // same object; walking backwards keeps the indices of unvisited items valid while
        // removing.
        for (int i = taxiModels.size() - 1; i >= 0; i--) {
            if (taxiModels.get(i).taxi_type.equalsIgnoreCase(StaticVars.outstation_package)) taxiModels.remove(i);
        }
        boolean changed = "1".equals(changeValue);
        // An out-of-range index falls back to the first package: with 3 packages left, a stored 5
        // selects index 0. An empty list selects nothing and leaves the previous package views.
        int selected = changed ? Integer.parseInt(set_taxi_type_int) : getSharedPreferences("application_pref", MODE_PRIVATE).getInt("selected_service", 0);
        spinner_value.setText(changed ? city.city_name : parseResultModel.set_city);
        if (!taxiModels.isEmpty()) setPackage(selected < taxiModels.size() ? selected : 0);
        // A "No service area" name from the server replaces the package label and hides the
        // package picker, only for the server-chosen city.
        if (!changed && "No service area".equals(parseResultModel.set_city)) {
            pack_tv.setText(parseResultModel.set_city);
            packageSpinner.setVisibility(View.GONE);
        }
    }

    void defaultView() {
        // The city's dash_lat and dash_long are text and must parse as doubles; the zoom matches
        // onConnected.
        myMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(city.dash_lat), Double.parseDouble(city.dash_long)), myMap.getMaxZoomLevel() - 6));
    }

    void setPackage(int index) {
        taxiModel = taxiModels.get(index);
        pack_tv.setText(taxiModel.taxi_type_name);
        // Outstation packages show only the outstation button, hide the divider and make the
        // category picker INVISIBLE, which keeps its space. Now is also hidden whenever
        // SHOW_PICK_NOW is false, and the airport option shows only for airport packages.
        boolean out = taxiModel.taxi_type.equalsIgnoreCase(StaticVars.outstation);
        pickOut.setVisibility(out ? View.VISIBLE : View.GONE);
        picklater.setVisibility(out ? View.GONE : View.VISIBLE);
        picknow.setVisibility(out || !StaticVars.SHOW_PICK_NOW ? View.GONE : View.VISIBLE);
        cat_select.setVisibility(out ? View.INVISIBLE : View.VISIBLE);
        hori.setVisibility(out ? View.GONE : View.VISIBLE);
        airportOptionLayout.setVisibility(taxiModel.taxi_type.equalsIgnoreCase(StaticVars.airport) ? View.VISIBLE : View.GONE);
        // Changing package clears the category, fare and hourly choice, so nothing from another
        // package stays selected until a category in the rebuilt strip is tapped.
        slected_cat = "[]";
        fare_id = "";
        confirmHourlyPackageModels = new ArrayList<>();
        catStrip.removeAllViews();
        // One strip item per category; each listener captures its own model m, which the anonymous
        // class needs to be final.
        for (final DashBoardTaxiTypeModel m : taxiModel.taxiTypeModels) {
            TextView c = (TextView) getLayoutInflater().inflate(R.layout.dash_category_item, catStrip, false);
            c.setText(m.taxi_type);
            c.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCategory(v, m);
                }
            });
            catStrip.addView(c);
        }
    }

    void selectCategory(View chosen, DashBoardTaxiTypeModel m) {
        // Clearing every child first leaves only the tapped item selected.
        for (int i = 0; i < catStrip.getChildCount(); i++) catStrip.getChildAt(i).setSelected(false);
        chosen.setSelected(true);
        // For a numeric category id 7 this stores "[7]".
        slected_cat = new JSONArray().put(m.category_id).toString();
        // Uses the first fare chart's id, or empty when the list is null or empty. The hourly list
        // is rebuilt from scratch so entries from an earlier category do not remain.
        fare_id = m.fareChartList == null || m.fareChartList.isEmpty() ? "" : m.fareChartList.get(0).fareId;
        confirmHourlyPackageModels = new ArrayList<>();
        if (m.hourlyPackageTypeList != null) for (HourlyPackageTypeModel h : m.hourlyPackageTypeList) {
            ConfirmHourlyPackageModel p = new ConfirmHourlyPackageModel();
            p.package_id = h.hourly_package_id;
            p.package_name = h.hourly_package_type;
            p.lat = h.lat;
            p.lng = h.lng;
            p.zone_ids = h.zone_ids;
            p.zone_names = h.zone_names;
            confirmHourlyPackageModels.add(p);
        }
    }

    String getServiceTypeParam(String shownPackageName) {
        // Maps a shown package name back to its taxi_type by case-insensitive name match; an
        // unknown name comes back unchanged, and the removed outstation-package entries never
        // match.
        for (DashboardTaxiModel t : taxiModels) if (t.taxi_type_name.equalsIgnoreCase(shownPackageName)) return t.taxi_type;
        return shownPackageName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only pickup-search replies with a "pick" extra update the pickup text and dash_lat_lng;
        // a search closed without data leaves both as they were.
        if (requestCode == PICKUP_REQUEST && data != null && data.hasExtra("pick")) {
            tv.setText(data.getStringExtra("pick"));
            dash_lat_lng = data.getStringExtra("pick_lat") + "," + data.getStringExtra("pick_longi");
        }
    }

    String authToken() {
        return new SessionManagement(this).getAuthToken();
    }

    /** City and fare data for the current location; the reply also names the current city and the app version. */
    class GetCityData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Splits the pickup into lat and lng, e.g. "12.5,77.25" into "12.5" and "77.25"; with
            // no pickup yet, 0 and 0 are sent.
            String[] ll = (dash_lat_lng == null ? "0,0" : dash_lat_lng).split(",");
            return ServerUtilities.post(DashBoardMain.this, "city_data", "auth_token", authToken(), "lat", ll[0], "lng", ll[1]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject reply = new JSONObject(result);
                // A reply without search_response is read as an error message and shown, leaving
                // the screen as it was.
                if (!reply.has("search_response")) {
                    new NativeAlertDialog().showNativeAlertDialog(DashBoardMain.this, "", ParseData.parseLogoutResponse(result).getMessage());
                    return;
                }
                JSONObject response = reply.getJSONObject("search_response");
                jsonDataPref = getSharedPreferences(StaticVars.CITY_WISE_DATA, MODE_PRIVATE);
                // The raw reply is saved before the version check, so it is stored even when a
                // mandatory update stops the rest.
                jsonDataPref.edit().putString("json", result).apply();
                if (response.has("app_version")) {
                    UtilsLibrary.extractLatestVersionInfo(response.getJSONObject("app_version"), DashBoardMain.this);
                    AppUpdater appUpdater = new AppUpdater(DashBoardMain.this);
                    // A mandatory update ends processing before any city is shown; otherwise the
                    // optional update check runs and parsing goes on.
                    if (appUpdater.isMandatoryVersionAvailable()) return;
                    appUpdater.isNewVersionAvailable();
                }
                // The server's current_city_id, or "0" when absent, goes to the parser, which sets
                // set_city_id, the index setMainData receives.
                parseResultModel = new ParseData().parseCityData(result, response.optString("current_city_id", "0"), DashBoardMain.this);
                if (!parseResultModel.status) {
                    new NativeAlertDialog().showNativeAlertDialog(DashBoardMain.this, "", parseResultModel.message);
                    return;
                }
                cityModels = parseResultModel.cityModels;
                changeValue = "0";
                setMainData(parseResultModel.set_city_id);
            } catch (Exception e) {
                Logger.e("City data failed: " + e);
                new NativeAlertDialog().showNativeAlertDialog(DashBoardMain.this, "", getString(R.string.dash_server_error));
            }
        }
    }

    /** Puts the address of the device's latest location into the pickup field. */
    class GetCurrentAddress extends GetLocationFormLatLongAsyncTask {
        GetCurrentAddress() {
            // The position is read when the task is built, so the lookup uses the fix known at
            // that moment.
            super(DashBoardMain.this, currentLatLng());
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Only the first result's formatted_address is used; an empty or malformed reply
                // is logged and the pickup text stays.
                tv.setText(new JSONObject(result).getJSONArray("results").getJSONObject(0).getString("formatted_address"));
            } catch (Exception e) {
                Logger.e("No address for " + dash_lat_lng);
            }
        }
    }

    /** Priority places of the city, handed to the pickup search ("pickup" param) or the destination search in fare-estimate mode. */
    class GetPriorityLocationAsyncTask extends AsyncTask<String, Void, String> {
        boolean forPickup;

        @Override
        protected String doInBackground(String... params) {
            // Any argument, such as "pickup" from the pickup field, routes the reply to the pickup
            // search; a call with no arguments goes to the destination search.
            forPickup = params != null && params.length > 0;
            return ServerUtilities.post(DashBoardMain.this, "priority_locations", "auth_token", authToken(), "city_id", String.valueOf(pass_city_id));
        }

        @Override
        protected void onPostExecute(String result) {
            if (forPickup) {
                // The chosen pickup comes back through onActivityResult under PICKUP_REQUEST.
                startActivityForResult(new Intent(DashBoardMain.this, SearchPickpoint.class).putExtra("json", result), PICKUP_REQUEST);
            } else {
                // The destination search gets the places reply, the pickup position and text, and
                // the selected category.
                AppIntents.openSearchDestinationScreen(DashBoardMain.this, result, "1", dash_lat_lng, tv.getText().toString(), slected_cat, 3);
            }
        }
    }
}
