/*
 * Starts the outstation driver search: if slected_cat is empty it shows the hard_84 alert,
 * otherwise it runs the activity's GetDriverAsyncTask.
 */
package com.sydeza.mtaxi;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.sydeza.mtaxi.utils.NativeAlertDialog;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

class OutstationSearchListener implements View.OnClickListener {
    final Outstation outstation;

    OutstationSearchListener(Outstation paramOutstation) {
        this.outstation = paramOutstation;
    }


    public void onClick(View paramView) {
        if (this.outstation.slected_cat.equalsIgnoreCase("")) {
            new NativeAlertDialog().showNativeAlertDialog(this.outstation, "", this.outstation.getResources().getString(R.string.hard_84));
            return;
        }
        // From API 11 the task runs on the shared thread pool rather than the serial default; the
        // return keeps the fallback execute below from also starting a second task.
        if (Build.VERSION.SDK_INT >= 11) {
            AsyncTaskInstrumentation.executeOnExecutor(outstation.new GetDriverAsyncTask(), AsyncTask.THREAD_POOL_EXECUTOR, (String[]) null);
            return;
        }
        AsyncTaskInstrumentation.execute(outstation.new GetDriverAsyncTask(), new String[0]);
    }
}
