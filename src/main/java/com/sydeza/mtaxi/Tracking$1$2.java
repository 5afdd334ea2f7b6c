package com.sydeza.mtaxi;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.util.concurrent.Executor;

class Tracking$1$2 implements View.OnClickListener {
    final /* synthetic */ Tracking$1 outer;
    final /* synthetic */ Dialog val$dialog;

    Tracking$1$2(Tracking$1 tracking$1, Dialog dialog) {
        this.outer = tracking$1;
        this.val$dialog = dialog;
    }

    /**
     * "Yes" on the cancel dialog starts loading cancel reasons, then closes this dialog.
     */
    public void onClick(View v) {
        Tracking.GetCancelReasonAsyncTask getCancelReasonAsyncTask;
        // Neither branch returns, so the dismiss below always runs, whichever executor path is
        // taken.
        if (Build.VERSION.SDK_INT >= 11) {
            getCancelReasonAsyncTask = this.outer.this$0.new GetCancelReasonAsyncTask();
            Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
            String[] strArr = (String[]) null;
            if (getCancelReasonAsyncTask instanceof AsyncTask) {
                AsyncTaskInstrumentation.executeOnExecutor((AsyncTask) getCancelReasonAsyncTask, executor, strArr);
            } else {
                getCancelReasonAsyncTask.executeOnExecutor(executor, strArr);
            }
        } else {
            getCancelReasonAsyncTask = this.outer.this$0.new GetCancelReasonAsyncTask();
            String[] strArr2 = new String[0];
            if (getCancelReasonAsyncTask instanceof AsyncTask) {
                AsyncTaskInstrumentation.execute((AsyncTask) getCancelReasonAsyncTask, strArr2);
            } else {
                getCancelReasonAsyncTask.execute(strArr2);
            }
        }
        this.val$dialog.dismiss();
    }
}
