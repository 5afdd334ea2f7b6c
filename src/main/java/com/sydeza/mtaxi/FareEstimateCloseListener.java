/*
 * Closes the given fare estimate screen when the bound view is clicked, by finishing that
 * activity.
 */
package com.sydeza.mtaxi;

import android.view.View;

class FareEstimateCloseListener implements View.OnClickListener {
    final FareEstimate fareEstimate;

    FareEstimateCloseListener(FareEstimate paramFareEstimate) {
        this.fareEstimate = paramFareEstimate;
    }


    public void onClick(View paramView) {
        this.fareEstimate.finish();
    }
}
