package com.sydeza.mtaxi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import com.sydeza.mtaxi.logger.Logger;
import com.sydeza.mtaxi.model.PickPriorModel;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.util.concurrent.Executor;

class SearchDestination$9 implements AdapterView.OnItemClickListener {
    final SearchDestination activity;

    SearchDestination$9(SearchDestination searchDestination) {
        this.activity = searchDestination;
    }

    /**
     * The position indexes prior_ArrayList, so it must match the adapter's data.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent;
        Logger.d("Priority list item clicked");
        // A null fare_respect makes the click do nothing.
        if (this.activity.fare_respect != null) {
            // Fare mode "1" saves the drop point and requests an estimate; unlike history, there
            // is no check for older API levels.
            if (this.activity.fare_respect.equalsIgnoreCase("1")) {
                this.activity.drop_location_lat = ((PickPriorModel) this.activity.prior_ArrayList.get(i)).latitude;
                this.activity.drop_location_long = ((PickPriorModel) this.activity.prior_ArrayList.get(i)).longitude;
                this.activity.show_drop_loc = ((PickPriorModel) this.activity.prior_ArrayList.get(i)).region;
                this.activity.show_pick_loc = this.activity.pick;
                // These keys and the "l" flag must match those written by the history click.
                SharedPreferences.Editor edit = this.activity.getSharedPreferences("destinationData", 0).edit();
                edit.putString("l", "1");
                edit.putString("drop_location_lat", this.activity.drop_location_lat);
                edit.putString("drop_location_long", this.activity.drop_location_long);
                edit.putString("show_drop_loc", this.activity.show_drop_loc);
                edit.putString("show_pick_loc", this.activity.show_pick_loc);
                edit.apply();
                AsyncTask fareEstimateAsyncTask = this.activity.new FareEstimateAsyncTask();
                Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
                String[] strArr = (String[]) null;
                if (fareEstimateAsyncTask instanceof AsyncTask) {
                    AsyncTaskInstrumentation.executeOnExecutor((AsyncTask) fareEstimateAsyncTask, executor, strArr);
                    return;
                } else {
                    fareEstimateAsyncTask.executeOnExecutor(executor, strArr);
                    return;
                }
            }
            // Any other fare mode returns region and coordinates to the caller with result code 2
            // and closes.
            intent = new Intent(this.activity, ConfirmCabsPage.class);
            intent.putExtra("drop", ((PickPriorModel) this.activity.prior_ArrayList.get(i)).region);
            intent.putExtra("drop_lat", ((PickPriorModel) this.activity.prior_ArrayList.get(i)).latitude);
            intent.putExtra("drop_long", ((PickPriorModel) this.activity.prior_ArrayList.get(i)).longitude);
            intent.putExtra("stop", "1");
            this.activity.setResult(2, intent);
            this.activity.finish();
        }
    }
}
