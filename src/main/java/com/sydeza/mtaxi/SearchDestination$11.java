package com.sydeza.mtaxi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.sydeza.mtaxi.logger.Logger;
import com.sydeza.mtaxi.model.PickHistoryModel;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.util.concurrent.Executor;

class SearchDestination$11 implements AdapterView.OnItemClickListener {
    final SearchDestination activity;

    SearchDestination$11(SearchDestination searchDestination) {
        this.activity = searchDestination;
    }

    /**
     * With search results showing, the position indexes tempAutoCompleteList; otherwise it indexes
     * history_ArrayList, so both lists must match their adapters.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent;
        Logger.d("History list item clicked loaded on oncreate");
        // Search results resolve coordinates from the location text, since only the name is used
        // here.
        if (this.activity.searchedLocation) {
            this.activity.selectedLocation = ((PickHistoryModel) this.activity.tempAutoCompleteList.get(i)).loc;
            this.activity.startLatLongTask();
        } else if (this.activity.fare_respect != null) {
            // Fare mode "1" stores the drop point and requests an estimate instead of closing the
            // screen.
            if (this.activity.fare_respect.equalsIgnoreCase("1")) {
                this.activity.drop_location_lat = ((PickHistoryModel) this.activity.history_ArrayList.get(i)).lat;
                this.activity.drop_location_long = ((PickHistoryModel) this.activity.history_ArrayList.get(i)).longi;
                this.activity.show_drop_loc = ((PickHistoryModel) this.activity.history_ArrayList.get(i)).loc;
                this.activity.show_pick_loc = this.activity.pick;
                // The stored "l" flag and these keys are read back elsewhere, so their names must
                // stay in step.
                SharedPreferences.Editor edit = this.activity.getSharedPreferences("destinationData", 0).edit();
                edit.putString("l", "1");
                edit.putString("drop_location_lat", this.activity.drop_location_lat);
                edit.putString("drop_location_long", this.activity.drop_location_long);
                edit.putString("show_drop_loc", this.activity.show_drop_loc);
                edit.putString("show_pick_loc", this.activity.show_pick_loc);
                edit.apply();
                // API 11 and later run the task on the shared thread pool; older releases use
                // plain execute.
                if (Build.VERSION.SDK_INT >= 11) {
                    SearchDestination.FareEstimateAsyncTask fareEstimateAsyncTask = this.activity.new FareEstimateAsyncTask();
                    Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
                    String[] strArr = (String[]) null;
                    if (fareEstimateAsyncTask instanceof AsyncTask) {
                        AsyncTaskInstrumentation.executeOnExecutor((AsyncTask) fareEstimateAsyncTask, executor, strArr);
                    } else {
                        fareEstimateAsyncTask.executeOnExecutor(executor, strArr);
                    }
                } else {
                    SearchDestination.FareEstimateAsyncTask fareEstimateAsyncTask2 = this.activity.new FareEstimateAsyncTask();
                    String[] strArr2 = new String[0];
                    if (fareEstimateAsyncTask2 instanceof AsyncTask) {
                        AsyncTaskInstrumentation.execute((AsyncTask) fareEstimateAsyncTask2, strArr2);
                    } else {
                        fareEstimateAsyncTask2.execute(strArr2);
                    }
                }
            } else {
                // Any other fare mode returns the drop point to the caller with result code 2 and
                // closes.
                intent = new Intent(this.activity, ConfirmCabsPage.class);
                intent.putExtra("drop", ((PickHistoryModel) this.activity.history_ArrayList.get(i)).loc);
                intent.putExtra("drop_lat", ((PickHistoryModel) this.activity.history_ArrayList.get(i)).lat);
                intent.putExtra("drop_long", ((PickHistoryModel) this.activity.history_ArrayList.get(i)).longi);
                intent.putExtra("stop", "1");
                this.activity.setResult(2, intent);
                this.activity.finish();
            }
        }
    }
}
