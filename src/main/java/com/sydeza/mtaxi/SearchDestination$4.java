package com.sydeza.mtaxi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class SearchDestination$4 implements View.OnClickListener {
    final SearchDestination activity;

    SearchDestination$4(SearchDestination searchDestination) {
        this.activity = searchDestination;
    }

    /**
     * Opens the full history list; the result returns to onActivityResult under request code 31,
     * shared with the priority view.
     */
    public void onClick(View v) {
        Intent i = new Intent(this.activity, SearchViewDetails.class);
        Bundle b = new Bundle();
        // History goes under key "array", unlike "array1" for priority; the receiver depends on
        // both names.
        b.putSerializable("array", this.activity.history_ArrayList);
        b.putString("key", "history");
        b.putString("class", "dest");
        b.putString("fare", this.activity.fare_respect);
        b.putString("latlng", this.activity.latlng);
        b.putString("pick_loc", this.activity.pick);
        i.putExtras(b);
        this.activity.startActivityForResult(i, 31);
    }
}
