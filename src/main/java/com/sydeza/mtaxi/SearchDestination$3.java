package com.sydeza.mtaxi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class SearchDestination$3 implements View.OnClickListener {
    final SearchDestination activity;

    SearchDestination$3(SearchDestination searchDestination) {
        this.activity = searchDestination;
    }

    /**
     * Opens the full priority list; the result returns to onActivityResult under request code 31.
     */
    public void onClick(View v) {
        Intent i = new Intent(this.activity, SearchViewDetails.class);
        Bundle b = new Bundle();
        // The key here is "array1", unlike "array" for history, so the receiver must read the
        // matching key.
        b.putSerializable("array1", this.activity.prior_ArrayList);
        b.putString("key", "prior");
        b.putString("class", "dest");
        b.putString("fare", this.activity.fare_respect);
        b.putString("latlng", this.activity.latlng);
        b.putString("pick_loc", this.activity.pick);
        i.putExtras(b);
        this.activity.startActivityForResult(i, 31);
    }
}
