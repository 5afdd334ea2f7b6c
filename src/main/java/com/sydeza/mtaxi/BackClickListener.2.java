package com.sydeza.mtaxi;

import android.view.View;

/**
 * Closes the price chart screen and plays a slide-out-to-the-right animation.
 */
class BackClickListener implements View.OnClickListener {

    final PriceChartMain priceChartMain;

    BackClickListener(PriceChartMain priceChartMain) {
        this.priceChartMain = priceChartMain;
    }

    @Override
    public void onClick(View v) {
        priceChartMain.finish();
        // Must follow finish() so the slide animation replaces the default exit transition.
        priceChartMain.overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_right);
    }
}
