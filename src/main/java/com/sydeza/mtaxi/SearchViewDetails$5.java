package com.sydeza.mtaxi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.sydeza.mtaxi.model.PickPriorModel;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.util.concurrent.Executor;

class SearchViewDetails$5 implements AdapterView.OnItemClickListener {
    final /* synthetic */ SearchViewDetails this$0;

    SearchViewDetails$5(SearchViewDetails searchViewDetails) {
        this.this$0 = searchViewDetails;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Same flow as the history drop handler, but reading region, latitude and longitude from
        // prior rows.
        if (this.this$0.fare_respect != null) {
            SearchViewDetails.FareEstimateAsyncTask fareEstimateAsyncTask;
            // "1" starts a fare estimate and does not finish the screen here.
            if (this.this$0.fare_respect.equalsIgnoreCase("1")) {
                this.this$0.drop_location_lat = ((PickPriorModel) this.this$0.prior_ArrayList.get(position)).latitude;
                this.this$0.drop_location_long = ((PickPriorModel) this.this$0.prior_ArrayList.get(position)).longitude;
                this.this$0.show_drop_loc = ((PickPriorModel) this.this$0.prior_ArrayList.get(position)).region;
                SharedPreferences sharedPreferences = this.this$0.getSharedPreferences("destinationData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("l", "1");
                editor.putString("drop_location_lat", this.this$0.drop_location_lat);
                editor.putString("drop_location_long", this.this$0.drop_location_long);
                editor.putString("show_drop_loc", this.this$0.show_drop_loc);
                editor.putString("show_pick_loc", this.this$0.show_pick_loc);
                // commit is synchronous, so the stored drop point is in place before the task
                // reads it.
                editor.commit();
                // From API 11 the task runs on the shared thread pool; before that it uses plain
                // execute.
                if (Build.VERSION.SDK_INT >= 11) {
                    fareEstimateAsyncTask = this.this$0.new FareEstimateAsyncTask();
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
            // Any other fare_respect value returns result code 31 with the drop extras.
            Intent mainIntent=new Intent(this.this$0, SearchDestination.class);
            mainIntent.putExtra("drop", ((PickPriorModel) this.this$0.prior_ArrayList.get(position)).region);
            mainIntent.putExtra("drop_lat", ((PickPriorModel) this.this$0.prior_ArrayList.get(position)).latitude);
            mainIntent.putExtra("drop_long", ((PickPriorModel) this.this$0.prior_ArrayList.get(position)).longitude);
            mainIntent.putExtra("stop", "1");
            this.this$0.setResult(31, mainIntent);
            SharedPreferences sharedPreference = this.this$0.getSharedPreferences("dData", Context.MODE_PRIVATE);
            SharedPreferences.Editor editores = sharedPreference.edit();
            // Resets "key" in dData to "0", as the history handler does.
            editores.putString("key", "0");
            editores.commit();
            this.this$0.finish();
        }
    }
}
