package com.sydeza.mtaxi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydeza.mtaxi.model.PickPriorModel;

class SearchPickpoint$9 implements android.widget.AdapterView.OnItemClickListener {

    final SearchPickpoint this$0;

    SearchPickpoint$9(SearchPickpoint searchpickpoint) {
        super();
        this$0 = searchpickpoint;
    }

    public void onItemClick(AdapterView adapterview, View view, int position, long id) {
        Intent intent = new Intent(this$0, DashBoardMain.class);
        // A priority entry's region and latitude/longitude are returned under the same keys used
        // for history picks. Result code 0 is used.
        intent.putExtra("pick", ((PickPriorModel) this$0.prior_ArrayList.get(position)).region);
        intent.putExtra("pick_lat", ((PickPriorModel) this$0.prior_ArrayList.get(position)).latitude);
        intent.putExtra("pick_longi", ((PickPriorModel) this$0.prior_ArrayList.get(position)).longitude);
        intent.putExtra("stop", "1");
        this$0.setResult(0, intent);
        this$0.finish();
    }
}
