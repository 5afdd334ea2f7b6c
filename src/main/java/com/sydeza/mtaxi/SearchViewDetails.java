/*
 * Shows one list of saved places, either recent ones or popular ones, and turns a tap into a
 * pickup or drop choice. onCreate reads the launching extras once: "key" picks which list is
 * loaded, and "class" picks whether taps set the pickup or the drop. Each listener then reads the
 * same list field that onCreate filled. Pickup taps, and most drop taps, hand the place back to
 * the caller as an activity result and close the screen. When the "fare" extra is "1", a drop tap
 * instead stores the trip in shared preferences, runs a fare estimate in the background and passes
 * the reply to FareEstimate.
 */
package com.sydeza.mtaxi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.sydeza.mtaxi.adapter.PickHistoryAdapter;
import com.sydeza.mtaxi.adapter.PickPriorAdapter;
import com.sydeza.mtaxi.model.PickHistoryModel;
import com.sydeza.mtaxi.model.PickPriorModel;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class SearchViewDetails extends Activity {
    /**
     * Filled only when the "key" extra is "history"; otherwise it stays null and only
     * prior_ArrayList is used.
     */
    ArrayList<PickHistoryModel> history_ArrayList;
    /**
     * Filled only in the popular-places branch of onCreate; the history listeners never read it.
     */
    ArrayList<PickPriorModel> prior_ArrayList;
    /**
     * fare_respect, latlng and show_pick_loc come from the launching extras. The three drop fields
     * stay null until a drop tap in fare mode fills them, just before the fare task starts and
     * reads them.
     */
    String fare_respect, latlng, drop_location_lat, drop_location_long, show_drop_loc, show_pick_loc;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_view_details);
        Bundle b = getIntent().getExtras();
        // Any value other than "pick", including a missing extra, makes taps choose the drop.
        boolean pick = "pick".equals(b.getString("class"));
        fare_respect = b.getString("fare");
        latlng = b.getString("latlng");
        show_pick_loc = b.getString("pick_loc");
        findViewById(R.id.svd_close).setOnClickListener(new CloseButtonClickListener(this));
        ListView lv = (ListView) findViewById(R.id.svd_list);
        TextView title = (TextView) findViewById(R.id.svd_title);
        // The listener chosen below must match this branch, because each listener uses the tapped
        // row's position to index into the one list loaded here.
        if ("history".equals(b.getString("key"))) {
            title.setText(R.string.search_recent);
            // The list arrives as a serialized extra, and the cast is unchecked, so the element
            // type is not checked at run time.
            history_ArrayList = (ArrayList<PickHistoryModel>) b.getSerializable("array");
            lv.setAdapter(new PickHistoryAdapter(this, history_ArrayList));
            lv.setOnItemClickListener(pick ? new HistoryPickClickListener(this) : new HistoryDropClickListener(this));
        } else {
            title.setText(R.string.search_popular);
            prior_ArrayList = (ArrayList<PickPriorModel>) b.getSerializable("array1");
            lv.setAdapter(new PickPriorAdapter(this, prior_ArrayList));
            lv.setOnItemClickListener(pick ? new PriorPickClickListener(this) : new PriorDropClickListener(this));
        }
    }

    /**
     * Reads latlng and the drop fields when doInBackground runs, so the drop listeners set those
     * fields before creating the task. The network call runs off the main thread, and the reply is
     * handed to FareEstimate on the main thread.
     */
    class FareEstimateAsyncTask extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... params) {
            return FareEstimate.request(SearchViewDetails.this, latlng, drop_location_lat, drop_location_long);
        }

        protected void onPostExecute(String reply) {
            FareEstimate.open(SearchViewDetails.this, reply);
        }
    }

    static class CloseButtonClickListener implements View.OnClickListener {
        final SearchViewDetails activity;

        CloseButtonClickListener(SearchViewDetails activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            this.activity.finish();
        }
    }

    static class HistoryPickClickListener implements AdapterView.OnItemClickListener {
        final SearchViewDetails activity;

        HistoryPickClickListener(SearchViewDetails activity) {
            this.activity = activity;
        }

        /**
         * Returns the tapped recent place as the pickup with result code 21. setResult comes
         * before finish so that the caller receives the data when this screen closes.
         */
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            Intent mainIntent=new Intent(this.activity, DashBoardMain.class);
            mainIntent.putExtra("pick", this.activity.history_ArrayList.get(position).loc);
            mainIntent.putExtra("pick_lat", this.activity.history_ArrayList.get(position).lat);
            mainIntent.putExtra("pick_longi", this.activity.history_ArrayList.get(position).longi);
            mainIntent.putExtra("stop", "1");
            this.activity.setResult(21, mainIntent);
            this.activity.finish();
        }
    }

    static class PriorPickClickListener implements AdapterView.OnItemClickListener {
        final SearchViewDetails activity;

        PriorPickClickListener(SearchViewDetails activity) {
            this.activity = activity;
        }

        /**
         * Gives the same pickup result as the history list, but the name, latitude and longitude
         * come from the popular place's region, latitude and longitude fields.
         */
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            Intent mainIntent=new Intent(this.activity, DashBoardMain.class);
            mainIntent.putExtra("pick", this.activity.prior_ArrayList.get(position).region);
            mainIntent.putExtra("pick_lat", this.activity.prior_ArrayList.get(position).latitude);
            mainIntent.putExtra("pick_longi", this.activity.prior_ArrayList.get(position).longitude);
            mainIntent.putExtra("stop", "1");
            this.activity.setResult(21, mainIntent);
            this.activity.finish();
        }
    }

    static class HistoryDropClickListener implements AdapterView.OnItemClickListener {
        final SearchViewDetails activity;

        HistoryDropClickListener(SearchViewDetails activity) {
            this.activity = activity;
        }

        /**
         * The outcome depends on the "fare" extra: null does nothing, "1" starts a fare estimate
         * and keeps this screen open, and any other value returns the place as the drop. For
         * example, "0" falls past the fare branch, sets result 31 with drop, drop_lat and
         * drop_long, and finishes.
         */
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (this.activity.fare_respect != null) {
                SearchViewDetails.FareEstimateAsyncTask fareEstimateAsyncTask;
                if (this.activity.fare_respect.equalsIgnoreCase("1")) {
                    this.activity.drop_location_lat = this.activity.history_ArrayList.get(position).lat;
                    this.activity.drop_location_long = this.activity.history_ArrayList.get(position).longi;
                    this.activity.show_drop_loc = this.activity.history_ArrayList.get(position).loc;
                    // commit writes synchronously, so the saved drop and pickup are stored before
                    // the estimate starts; "l" is set to "1" alongside them.
                    SharedPreferences sharedPreferences = this.activity.getSharedPreferences("destinationData", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("l", "1");
                    editor.putString("drop_location_lat", this.activity.drop_location_lat);
                    editor.putString("drop_location_long", this.activity.drop_location_long);
                    editor.putString("show_drop_loc", this.activity.show_drop_loc);
                    editor.putString("show_pick_loc", this.activity.show_pick_loc);
                    editor.commit();
                    // On API 11 and later the task runs on the shared thread pool, so it is not
                    // queued behind tasks on the serial executor; older releases use plain
                    // execute. Both paths return, so the activity is neither given a result nor
                    // finished here.
                    if (Build.VERSION.SDK_INT >= 11) {
                        // A new task is made for each tap because an AsyncTask can be executed
                        // only once.
                        fareEstimateAsyncTask = this.activity.new FareEstimateAsyncTask();
                        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
                        String[] strArr = null;
                        if (fareEstimateAsyncTask instanceof AsyncTask) {
                            AsyncTaskInstrumentation.executeOnExecutor(fareEstimateAsyncTask, executor, strArr);
                            return;
                        } else {
                            fareEstimateAsyncTask.executeOnExecutor(executor, strArr);
                            return;
                        }
                    }
                    fareEstimateAsyncTask = this.activity.new FareEstimateAsyncTask();
                    String[] strArr = new String[0];
                    if (fareEstimateAsyncTask instanceof AsyncTask) {
                        AsyncTaskInstrumentation.execute(fareEstimateAsyncTask, strArr);
                        return;
                    } else {
                        fareEstimateAsyncTask.execute(strArr);
                        return;
                    }
                }
                Intent mainIntent = new Intent(this.activity, SearchDestination.class);
                mainIntent.putExtra("drop", this.activity.history_ArrayList.get(position).loc);
                mainIntent.putExtra("drop_lat", this.activity.history_ArrayList.get(position).lat);
                mainIntent.putExtra("drop_long", this.activity.history_ArrayList.get(position).longi);
                mainIntent.putExtra("stop", "1");
                // Drop choices return result code 31; pickup choices return 21.
                this.activity.setResult(31, mainIntent);
                // Before closing, "key" in the "dData" preferences is reset to "0", and commit
                // finishes that write before finish runs.
                SharedPreferences sharedPreference = this.activity.getSharedPreferences("dData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editores = sharedPreference.edit();
                editores.putString("key", "0");
                editores.commit();
                this.activity.finish();
            }
        }
    }

    static class PriorDropClickListener implements AdapterView.OnItemClickListener {
        final SearchViewDetails activity;

        PriorDropClickListener(SearchViewDetails activity) {
            this.activity = activity;
        }

        /**
         * Works like the history drop listener, but reads the region, latitude and longitude of
         * the tapped popular place instead of loc, lat and longi.
         */
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (this.activity.fare_respect != null) {
                SearchViewDetails.FareEstimateAsyncTask fareEstimateAsyncTask;
                if (this.activity.fare_respect.equalsIgnoreCase("1")) {
                    this.activity.drop_location_lat = this.activity.prior_ArrayList.get(position).latitude;
                    this.activity.drop_location_long = this.activity.prior_ArrayList.get(position).longitude;
                    this.activity.show_drop_loc = this.activity.prior_ArrayList.get(position).region;
                    SharedPreferences sharedPreferences = this.activity.getSharedPreferences("destinationData", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("l", "1");
                    editor.putString("drop_location_lat", this.activity.drop_location_lat);
                    editor.putString("drop_location_long", this.activity.drop_location_long);
                    editor.putString("show_drop_loc", this.activity.show_drop_loc);
                    editor.putString("show_pick_loc", this.activity.show_pick_loc);
                    editor.commit();
                    if (Build.VERSION.SDK_INT >= 11) {
                        fareEstimateAsyncTask = this.activity.new FareEstimateAsyncTask();
                        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
                        String[] strArr = null;
                        if (fareEstimateAsyncTask instanceof AsyncTask) {
                            AsyncTaskInstrumentation.executeOnExecutor(fareEstimateAsyncTask, executor, strArr);
                            return;
                        } else {
                            fareEstimateAsyncTask.executeOnExecutor(executor, strArr);
                            return;
                        }
                    }
                    fareEstimateAsyncTask = this.activity.new FareEstimateAsyncTask();
                    String[] strArr = new String[0];
                    if (fareEstimateAsyncTask instanceof AsyncTask) {
                        AsyncTaskInstrumentation.execute(fareEstimateAsyncTask, strArr);
                        return;
                    } else {
                        fareEstimateAsyncTask.execute(strArr);
                        return;
                    }
                }
                Intent mainIntent=new Intent(this.activity, SearchDestination.class);
                mainIntent.putExtra("drop", this.activity.prior_ArrayList.get(position).region);
                mainIntent.putExtra("drop_lat", this.activity.prior_ArrayList.get(position).latitude);
                mainIntent.putExtra("drop_long", this.activity.prior_ArrayList.get(position).longitude);
                mainIntent.putExtra("stop", "1");
                this.activity.setResult(31, mainIntent);
                SharedPreferences sharedPreference = this.activity.getSharedPreferences("dData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editores = sharedPreference.edit();
                editores.putString("key", "0");
                editores.commit();
                this.activity.finish();
            }
        }
    }
}
