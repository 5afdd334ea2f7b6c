/*
 * Item-click handler bound to a fare estimate screen; onItemClick has an empty body, so selecting
 * a list item has no effect.
 */
package com.sydeza.mtaxi;

import android.view.View;
import android.widget.AdapterView;

class FareEstimateItemClickListener implements AdapterView.OnItemClickListener {
    final FareEstimate fareEstimate;

    FareEstimateItemClickListener(FareEstimate paramFareEstimate) {
        this.fareEstimate = paramFareEstimate;
    }


    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
    }
}
