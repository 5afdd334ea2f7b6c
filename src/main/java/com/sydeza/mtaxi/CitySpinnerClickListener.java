/*
 * Opens a title-less, cancelable dialog listing the cities in priceChartMain.city_spin, and on a
 * tap passes the chosen position to priceChartMain.setMainData before closing the dialog. The
 * adapter and ListView are stored back on priceChartMain as dcaa and lv, so the activity always
 * holds the ones built by the latest click. Each click builds a fresh dialog and adapter.
 */
package com.sydeza.mtaxi;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sydeza.mtaxi.adapter.DashboardCityArrayAdapter;

class CitySpinnerClickListener implements View.OnClickListener {

    final PriceChartMain priceChartMain;

    CitySpinnerClickListener(PriceChartMain priceChartMain) {
        this.priceChartMain = priceChartMain;
    }

    @Override
    public void onClick(View arg0) {
        try {
            final Dialog city_spinner_dialog = new Dialog(priceChartMain);
            city_spinner_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            city_spinner_dialog.setContentView(R.layout.city_spinner_dialog_layout);
            city_spinner_dialog.setCancelable(true);

            try {

                priceChartMain.dcaa = new DashboardCityArrayAdapter(
                        priceChartMain.getApplicationContext(),
                        priceChartMain.city_spin);

                // The list lives in the dialog's own layout, so this lookup works only after
                // setContentView above.
                priceChartMain.lv = (ListView) city_spinner_dialog.findViewById(R.id.list);

                priceChartMain.lv.setVisibility(View.VISIBLE);

                priceChartMain.lv.setAdapter(priceChartMain.dcaa);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // pos is the tapped row's index in city_spin, since dcaa was built from that list.
            priceChartMain.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

                    priceChartMain.setMainData(pos);

                    city_spinner_dialog.dismiss();


                }
            });

            city_spinner_dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
