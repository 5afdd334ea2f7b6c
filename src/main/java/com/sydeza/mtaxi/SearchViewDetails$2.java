package com.sydeza.mtaxi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydeza.mtaxi.model.PickHistoryModel;

class SearchViewDetails$2 implements AdapterView.OnItemClickListener {
    final /* synthetic */ SearchViewDetails this$0;

    SearchViewDetails$2(SearchViewDetails searchViewDetails) {
        this.this$0 = searchViewDetails;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        Intent mainIntent=new Intent(this.this$0, DashBoardMain.class);
        // History rows supply loc, lat and longi; the same position indexes the list three times,
        // so it must match the adapter's order.
        mainIntent.putExtra("pick", ((PickHistoryModel) this.this$0.history_ArrayList.get(position)).loc);
        mainIntent.putExtra("pick_lat", ((PickHistoryModel) this.this$0.history_ArrayList.get(position)).lat);
        mainIntent.putExtra("pick_longi", ((PickHistoryModel) this.this$0.history_ArrayList.get(position)).longi);
        mainIntent.putExtra("stop", "1");
        // Result code 21 marks a pickup chosen from a list, with "stop" set to "1".
        this.this$0.setResult(21, mainIntent);
        this.this$0.finish();
    }
}
