package com.sydeza.mtaxi;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.sydeza.mtaxi.adapter.PickHistoryAdapter;
import com.sydeza.mtaxi.adapter.PickPriorAdapter;
import com.sydeza.mtaxi.model.PickHistoryModel;
import com.sydeza.mtaxi.model.PickPriorModel;

import java.util.ArrayList;

public class SearchViewDetails extends Activity {
    ArrayList<PickHistoryModel> history_ArrayList;
    ArrayList<PickPriorModel> prior_ArrayList;
    String fare_respect, latlng, drop_location_lat, drop_location_long, show_drop_loc, show_pick_loc;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_view_details);
        Bundle b = getIntent().getExtras();
        boolean pick = "pick".equals(b.getString("class"));
        fare_respect = b.getString("fare");
        latlng = b.getString("latlng");
        show_pick_loc = b.getString("pick_loc");
        findViewById(R.id.svd_close).setOnClickListener(new SearchViewDetails$1(this));
        ListView lv = (ListView) findViewById(R.id.svd_list);
        TextView title = (TextView) findViewById(R.id.svd_title);
        if ("history".equals(b.getString("key"))) {
            title.setText(R.string.search_recent);
            history_ArrayList = (ArrayList<PickHistoryModel>) b.getSerializable("array");
            lv.setAdapter(new PickHistoryAdapter(this, history_ArrayList));
            lv.setOnItemClickListener(pick ? new SearchViewDetails$2(this) : new SearchViewDetails$4(this));
        } else {
            title.setText(R.string.search_popular);
            prior_ArrayList = (ArrayList<PickPriorModel>) b.getSerializable("array1");
            lv.setAdapter(new PickPriorAdapter(this, prior_ArrayList));
            lv.setOnItemClickListener(pick ? new SearchViewDetails$3(this) : new SearchViewDetails$5(this));
        }
    }

    class FareEstimateAsyncTask extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... params) {
            return FareEstimate.request(SearchViewDetails.this, latlng, drop_location_lat, drop_location_long);
        }

        protected void onPostExecute(String reply) {
            FareEstimate.open(SearchViewDetails.this, reply);
        }
    }
}
