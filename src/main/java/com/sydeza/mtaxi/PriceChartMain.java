/*
 * Shows one city's fare chart built from the cached city data in shared preferences, with no
 * network request. onCreate parses that cache for the city in the intent, and setMainData flattens
 * the city's taxis and taxi types into heading and fare rows. Hourly-package taxis are kept apart:
 * their distinct packages fill hourlyPackageList, and setUpHourlyPackage appends one package's
 * rows after the fixed rows.
 */
package com.sydeza.mtaxi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydeza.mtaxi.adapter.DashboardCityArrayAdapter;
import com.sydeza.mtaxi.adapter.FareChartArrayAdapter;
import com.sydeza.mtaxi.adapter.HourlyArrayAdapter;
import com.sydeza.mtaxi.model.DashBoardTaxiTypeModel;
import com.sydeza.mtaxi.model.DashboardCityModel;
import com.sydeza.mtaxi.model.DashboardTaxiModel;
import com.sydeza.mtaxi.model.FareChartModel;
import com.sydeza.mtaxi.model.HourlyPackageTypeModel;
import com.sydeza.mtaxi.model.ParseResultModel;
import com.sydeza.mtaxi.utils.NativeAlertDialog;
import com.sydeza.mtaxi.utils.ParseData;
import com.sydeza.mtaxi.utils.StaticVars;

import java.util.ArrayList;

public class PriceChartMain extends Activity {
    DashboardCityArrayAdapter dcaa;
    ArrayList<DashboardCityModel> city_spin = new ArrayList<>();
    ListView lv;
    HourlyArrayAdapter haa;
    ArrayList<HourlyPackageTypeModel> hourlyPackageList = new ArrayList<>();
    ListView list_view;
    TextView shp_tv;
    TextView city_tv;
    ListView chart_list;
    DashboardCityModel city;
    ArrayList<FareChartModel> cityChart = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.price_chart_main);
        city_tv = (TextView) findViewById(R.id.city_tv);
        shp_tv = (TextView) findViewById(R.id.shp_tv);
        chart_list = (ListView) findViewById(R.id.chart_list);
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        city_tv.setOnClickListener(new CitySpinnerClickListener(this));
        shp_tv.setOnClickListener(new HourlyPackageClickListener(this));
        String json = getSharedPreferences(StaticVars.CITY_WISE_DATA, MODE_PRIVATE).getString("json", "");
        // The "cityId" extra defaults to 0 and is passed as the string "0".
        ParseResultModel prm = new ParseData().parseCityData(json, String.valueOf(getIntent().getIntExtra("cityId", 0)), this);
        // Without a usable city the alert shows and the chart stays empty, although the selectors
        // already have listeners.
        if (prm == null || !prm.status || prm.cityModels.isEmpty()) {
            new NativeAlertDialog().showNativeAlertDialog(this, "Price Chart", getResources().getString(R.string.hard_10));
            return;
        }
        city_spin = prm.cityModels;
        // set_city_id is used as an index into city_spin, not looked up as an id.
        setMainData(prm.set_city_id);
    }

    /**
     * A row with only a title, used as a section heading between fare rows.
     */
    static FareChartModel header(String title) {
        FareChartModel m = new FareChartModel();
        m.title = title;
        return m;
    }

    /**
     * Compares the taxi's taxi_type with the hourly package constant, ignoring case.
     */
    boolean isHourly(DashboardTaxiModel t) {
        return t.taxi_type.equalsIgnoreCase(StaticVars.hourly_package);
    }

    void setMainData(int pos) {
        city = city_spin.get(pos);
        city_tv.setText(city.city_name);
        // Fresh lists on each call, so switching city never keeps rows or packages from the
        // previous one.
        cityChart = new ArrayList<>();
        hourlyPackageList = new ArrayList<>();
        ArrayList<String> ids = new ArrayList<>();
        for (DashboardTaxiModel t : city.taxiModels) {
            for (DashBoardTaxiTypeModel k : t.taxiTypeModels) {
                // A type either has its own fare chart or a list of packages. The packages of a
                // non-hourly taxi go straight into the chart, with the package type in the
                // heading.
                if (k.fareChartList != null) {
                    cityChart.add(header(t.taxi_type_name + " - " + k.taxi_type));
                    cityChart.addAll(k.fareChartList);
                } else for (HourlyPackageTypeModel h : k.hourlyPackageTypeList) {
                    if (!isHourly(t)) {
                        cityChart.add(header(t.taxi_type_name + " - " + k.taxi_type + " - " + h.hourly_package_type));
                        cityChart.addAll(h.fromhfareChartList);
                    } else if (!ids.contains(h.hourly_package_id)) {
                        ids.add(h.hourly_package_id);
                        hourlyPackageList.add(h);
                    }
                }
            }
        }
        // With no hourly package the selector is hidden and only the fixed rows show; otherwise
        // the first package is preselected.
        if (hourlyPackageList.isEmpty()) {
            shp_tv.setVisibility(View.GONE);
            chart_list.setAdapter(new FareChartArrayAdapter(this, cityChart));
        } else {
            shp_tv.setVisibility(View.VISIBLE);
            shp_tv.setText(hourlyPackageList.get(0).hourly_package_type);
            setUpHourlyPackage(0);
        }
    }

    void setUpHourlyPackage(int pos) {
        String id = hourlyPackageList.get(pos).hourly_package_id;
        // Copies the fixed rows, so choosing another package starts again from them instead of
        // stacking on the last choice.
        ArrayList<FareChartModel> rows = new ArrayList<>(cityChart);
        for (DashboardTaxiModel t : city.taxiModels) {
            if (!isHourly(t)) continue;
            for (DashBoardTaxiTypeModel k : t.taxiTypeModels) {
                for (HourlyPackageTypeModel h : k.hourlyPackageTypeList) {
                    // Every hourly taxi and type offering this id adds a block. For example, taxi
                    // "T" with types "AC" and "Non-AC" both offering id "1" named "4 hr" adds
                    // headings "T - AC - 4 hr" and "T - Non-AC - 4 hr", each followed by its rows.
                    if (h.hourly_package_id.equals(id)) {
                        rows.add(header(t.taxi_type_name + " - " + k.taxi_type + " - " + h.hourly_package_type));
                        rows.addAll(h.fromhfareChartList);
                    }
                }
            }
        }
        chart_list.setAdapter(new FareChartArrayAdapter(this, rows));
    }
}
