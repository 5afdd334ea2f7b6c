/*
 * Opens PriceChartMain for the current city when the parsed result's status is true, passing
 * pass_city_id under the cityId extra and sliding the new screen in from the left. Otherwise it
 * shows the hard_10 alert.
 */
package com.sydeza.mtaxi;

import android.content.Intent;
import android.view.View;

import com.sydeza.mtaxi.utils.NativeAlertDialog;

class PriceChartClickListener implements View.OnClickListener {
    final   DashBoardMain dashBoardMain;

    PriceChartClickListener(DashBoardMain dashBoardMain) {

        this.dashBoardMain = dashBoardMain;
    }

    @Override
    public void onClick(View view) {
        try {
            if (dashBoardMain.parseResultModel.status) {
                Intent in = new Intent(dashBoardMain, PriceChartMain.class);
                in.putExtra("cityId", dashBoardMain.pass_city_id);
                dashBoardMain.startActivity(in);
                // overridePendingTransition has to follow startActivity to replace the default
                // transition for that launch.
                dashBoardMain.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            } else {
                NativeAlertDialog nad = new NativeAlertDialog();
                nad.showNativeAlertDialog(dashBoardMain, "Price Chart", dashBoardMain.getResources().getString(R.string.hard_10));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
