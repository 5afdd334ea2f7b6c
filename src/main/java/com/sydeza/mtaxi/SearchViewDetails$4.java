package com.sydeza.mtaxi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.sydeza.mtaxi.model.PickHistoryModel;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.util.concurrent.Executor;

class SearchViewDetails$4 implements AdapterView.OnItemClickListener {
    final /* synthetic */ SearchViewDetails this$0;

    SearchViewDetails$4(SearchViewDetails searchViewDetails) {
        this.this$0 = searchViewDetails;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // With fare_respect null the tap does nothing at all.
        if (this.this$0.fare_respect != null) {
            SearchViewDetails.FareEstimateAsyncTask fareEstimateAsyncTask;
            // "1" means a fare estimate is wanted: store the drop point and start the estimate
            // instead of returning a result.
            if (this.this$0.fare_respect.equalsIgnoreCase("1")) {
                this.this$0.drop_location_lat = ((PickHistoryModel) this.this$0.history_ArrayList.get(position)).lat;
                this.this$0.drop_location_long = ((PickHistoryModel) this.this$0.history_ArrayList.get(position)).longi;
                this.this$0.show_drop_loc = ((PickHistoryModel) this.this$0.history_ArrayList.get(position)).loc;
                SharedPreferences sharedPreferences = this.this$0.getSharedPreferences("destinationData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("l", "1");
                editor.putString("drop_location_lat", this.this$0.drop_location_lat);
                editor.putString("drop_location_long", this.this$0.drop_location_long);
                editor.putString("show_drop_loc", this.this$0.show_drop_loc);
                editor.putString("show_pick_loc", this.this$0.show_pick_loc);
                // commit writes synchronously, so the estimate task can read destinationData as
                // soon as it starts.
                editor.commit();
                // From API 11 the task runs on the thread pool, so it need not wait behind other
                // serial tasks.
                if (Build.VERSION.SDK_INT >= 11) {
                    fareEstimateAsyncTask = this.this$0.new FareEstimateAsyncTask();
                    Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
                    String[] strArr = (String[]) null;
                    if (fareEstimateAsyncTask instanceof AsyncTask) {
                        // Both branches return, so the result-returning code below runs only when
                        // fare_respect is not "1".
                        AsyncTaskInstrumentation.executeOnExecutor((AsyncTask) fareEstimateAsyncTask, executor, strArr);
                        return;
                    } else {
                        fareEstimateAsyncTask.executeOnExecutor(executor, strArr);
                        return;
                    }
                }
                fareEstimateAsyncTask = this.this$0.new FareEstimateAsyncTask();
                String[] strArr2 = new String[0];
                if (fareEstimateAsyncTask instanceof AsyncTask) {
                    AsyncTaskInstrumentation.execute((AsyncTask) fareEstimateAsyncTask, strArr2);
                    return;
                } else {
                    fareEstimateAsyncTask.execute(strArr2);
                    return;
                }
            }
            // Any fare_respect other than "1" returns the drop point to the caller with result
            // code 31.
            Intent mainIntent = new Intent(this.this$0, SearchDestination.class);
            mainIntent.putExtra("drop", ((PickHistoryModel) this.this$0.history_ArrayList.get(position)).loc);
            mainIntent.putExtra("drop_lat", ((PickHistoryModel) this.this$0.history_ArrayList.get(position)).lat);
            mainIntent.putExtra("drop_long", ((PickHistoryModel) this.this$0.history_ArrayList.get(position)).longi);
            mainIntent.putExtra("stop", "1");
            this.this$0.setResult(31, mainIntent);
            SharedPreferences sharedPreference = this.this$0.getSharedPreferences("dData", Context.MODE_PRIVATE);
            SharedPreferences.Editor editores = sharedPreference.edit();
            // Resets "key" in dData to "0" before finishing.
            editores.putString("key", "0");
            editores.commit();
            this.this$0.finish();
        }
    }
}
