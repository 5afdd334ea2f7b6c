package com.sydeza.mtaxi;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.util.concurrent.Executor;

/**
 * Opens the cancel-reason lookup for the booking when its view is clicked.
 */
class BookingHistoryDetails$1 implements View.OnClickListener {
   final BookingHistoryDetails details;

   BookingHistoryDetails$1(BookingHistoryDetails details) {
      this.details = details;
   }

   public void onClick(View view) {
      // Run the task in parallel where executeOnExecutor is available
      if(Build.VERSION.SDK_INT >= 11) {
         BookingHistoryDetails.GetCancelReasonAsyncTask task = this.details.new GetCancelReasonAsyncTask();
         Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
         // A null params array is passed through unchanged; the task is handed no arguments.
         String[] params = (String[])null;
         // instanceof is always true here, so the instrumented executeOnExecutor path always runs;
         // the direct call is never reached.
         if(!(task instanceof AsyncTask)) {
            task.executeOnExecutor(executor, params);
         } else {
            AsyncTaskInstrumentation.executeOnExecutor((AsyncTask)task, executor, params);
         }
      } else {
         BookingHistoryDetails.GetCancelReasonAsyncTask task = this.details.new GetCancelReasonAsyncTask();
         // Below API 11 execute is used instead; an empty array carries no arguments.
         String[] params = new String[0];
         if(!(task instanceof AsyncTask)) {
            task.execute(params);
         } else {
            AsyncTaskInstrumentation.execute((AsyncTask)task, params);
         }
      }
   }
}
