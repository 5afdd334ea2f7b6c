package com.sydeza.mtaxi;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.util.concurrent.Executor;

class SearchPickpoint$7 implements android.widget.AdapterView.OnItemClickListener {

    final SearchPickpoint this$0;

    SearchPickpoint$7(SearchPickpoint searchpickpoint) {
        super();
        this$0 = searchpickpoint;
    }

    public void onItemClick(AdapterView adapterview, View view, int position, long id) {
        System.out.println("In auto===");
        // This assumes the adapter's items are Strings. Any other item type throws
        // ClassCastException here.
        this$0.locStr = (String) adapterview.getItemAtPosition(position);
        System.out.println("In1 auto===");
        // The task then resolves locStr to coordinates. On API 11 and later it uses the thread
        // pool, so lookups are not serialized with other AsyncTasks.
        if (Build.VERSION.SDK_INT >= 11) {
            SearchPickpoint.GetLatLong latLongTask = this$0.new GetLatLong();
            Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
            String params[] = null;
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
    }
}
