package com.sydeza.mtaxi;

import android.view.View;
import android.widget.AdapterView;

import com.sydeza.mtaxi.logger.Logger;

class SearchDestination$7 implements AdapterView.OnItemClickListener {
    final SearchDestination activity;

    SearchDestination$7(SearchDestination searchDestination) {
        this.activity = searchDestination;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Assumes the adapter holds String items; other types throw ClassCastException.
        this.activity.selectedLocation = (String) adapterView.getItemAtPosition(i);
        Logger.d("Selected location:" + this.activity.selectedLocation);
        this.activity.startLatLongTask();
    }
}
