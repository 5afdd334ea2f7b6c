package com.sydeza.mtaxi;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.sydeza.mtaxi.model.PickHistoryModel;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.util.concurrent.Executor;

class SearchPickpoint$11 implements android.widget.AdapterView.OnItemClickListener {

    final SearchPickpoint this$0;

    SearchPickpoint$11(SearchPickpoint searchpickpoint) {
        super();
        this$0 = searchpickpoint;
    }

    public void onItemClick(AdapterView adapterview, View view, int position, long id) {
        // While a search is active, positions index the autocomplete results rather than history.
        // The picked text is then resolved to coordinates asynchronously.
        if (this$0.searchedLocation) {
            try {
                this$0.locStr = ((PickHistoryModel) this$0.tempAutoCompleteList.get(position)).loc;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // From API 11, tasks run on the shared thread pool so they are not serialized behind
            // other AsyncTasks.
            if (Build.VERSION.SDK_INT >= 11) {
                SearchPickpoint.GetLatLong latLongTask = this$0.new GetLatLong();
                Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
                String params[] = null;
                // The instrumentation wrapper is used whenever the task is an AsyncTask, which is
                // always true here.
                if (!(latLongTask instanceof AsyncTask)) {
                    latLongTask.executeOnExecutor(executor, params);
                } else {
                    AsyncTaskInstrumentation.executeOnExecutor((AsyncTask) latLongTask, executor, params);
                }
            } else {
                SearchPickpoint.GetLatLong latLongTask = this$0.new GetLatLong();
                String params[] = new String[0];
                if (!(latLongTask instanceof AsyncTask)) {
                    latLongTask.execute(params);
                } else {
                    AsyncTaskInstrumentation.execute((AsyncTask) latLongTask, params);
                }
            }
        } else {
            // Without a search, the chosen history entry is returned to the caller with "stop" set
            // to "1". Result code 0 is used.
            Intent intent = new Intent(this$0, DashBoardMain.class);
            intent.putExtra("pick", ((PickHistoryModel) this$0.history_ArrayList.get(position)).loc);
            intent.putExtra("pick_lat", ((PickHistoryModel) this$0.history_ArrayList.get(position)).lat);
            intent.putExtra("pick_longi", ((PickHistoryModel) this$0.history_ArrayList.get(position)).longi);
            intent.putExtra("stop", "1");
            this$0.setResult(0, intent);
            this$0.finish();
        }
    }
}
