package com.sydeza.mtaxi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydeza.mtaxi.model.PickPriorModel;

class SearchViewDetails$3 implements AdapterView.OnItemClickListener {
    final /* synthetic */ SearchViewDetails this$0;

    SearchViewDetails$3(SearchViewDetails searchViewDetails) {
        this.this$0 = searchViewDetails;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        Intent mainIntent=new Intent(this.this$0, DashBoardMain.class);
        // Prior rows use region, latitude and longitude where history rows use loc, lat and longi.
        mainIntent.putExtra("pick", ((PickPriorModel) this.this$0.prior_ArrayList.get(position)).region);
        mainIntent.putExtra("pick_lat", ((PickPriorModel) this.this$0.prior_ArrayList.get(position)).latitude);
        mainIntent.putExtra("pick_longi", ((PickPriorModel) this.this$0.prior_ArrayList.get(position)).longitude);
        mainIntent.putExtra("stop", "1");
        // Same result code 21 as the history handler, so the caller cannot tell which list was
        // tapped.
        this.this$0.setResult(21, mainIntent);
        this.this$0.finish();
    }
}
