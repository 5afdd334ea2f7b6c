/*
 * Shows a title-less, cancelable dialog listing priceChartMain.hourlyPackageList, reusing the city
 * dialog layout. On a tap it shows the chosen package's type in shp_tv, passes the position to
 * setUpHourlyPackage, then closes the dialog. The adapter and ListView are kept on priceChartMain
 * as haa and list_view and are replaced on each click. Any exception while building or showing the
 * dialog is printed.
 */
package com.sydeza.mtaxi;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sydeza.mtaxi.adapter.HourlyArrayAdapter;

class HourlyPackageClickListener implements View.OnClickListener {

    final PriceChartMain priceChartMain;

    HourlyPackageClickListener(PriceChartMain priceChartMain) {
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

                priceChartMain.haa = new HourlyArrayAdapter(
                        priceChartMain.getApplicationContext(),
                        priceChartMain.hourlyPackageList);

                priceChartMain.list_view = (ListView) city_spinner_dialog.findViewById(R.id.list);

                priceChartMain.list_view.setVisibility(View.VISIBLE);

                priceChartMain.list_view.setAdapter(priceChartMain.haa);

            } catch (Exception e) {
                e.printStackTrace();
            }

            priceChartMain.list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

                    // pos indexes hourlyPackageList directly because haa was built from that same
                    // list, so the label and setUpHourlyPackage refer to the same package.
                    priceChartMain.shp_tv.setText(priceChartMain.hourlyPackageList.get(pos).hourly_package_type);
                    priceChartMain.setUpHourlyPackage(pos);

                    city_spinner_dialog.dismiss();

                }
            });

            city_spinner_dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
