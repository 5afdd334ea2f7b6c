package com.sydeza.mtaxi;

import android.view.View;

import com.sydeza.mtaxi.logger.Logger;

class SearchDestination$6 implements View.OnClickListener {
    final SearchDestination activity;

    SearchDestination$6(SearchDestination searchDestination) {
        this.activity = searchDestination;
    }

    /**
     * Uses the raw field text, even when empty, as the location to resolve.
     */
    public void onClick(View arg0) {
        this.activity.selectedLocation = this.activity.selectDestinationPointAutoComplete.getText().toString();
        Logger.d("Location picked on search layout click:" + this.activity.selectedLocation);
        this.activity.startLatLongTask();
    }
}
