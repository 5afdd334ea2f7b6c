package com.sydeza.mtaxi;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.util.concurrent.Executor;

class SearchPickpoint$6 implements android.view.View.OnClickListener {

    final SearchPickpoint this$0;

    SearchPickpoint$6(SearchPickpoint searchpickpoint) {
        super();
        this$0 = searchpickpoint;
    }

    public void onClick(View view) {
        // The typed text is geocoded as it stands, without choosing a suggestion. Empty text is
        // still submitted.
        this$0.locStr = this$0.autoCompView.getText().toString();
        // Same executor choice as the other lookups: on API 11 and later, the shared pool avoids
        // the default serial queue.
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
