/*
 * Starts a new DashBoardMain.GetPriorityLocationAsyncTask on each tap.
 */
package com.sydeza.mtaxi;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

class PriorityLocationClickListener implements View.OnClickListener {
    final   DashBoardMain dashBoardMain;

    PriorityLocationClickListener(DashBoardMain dashBoardMain) {

        this.dashBoardMain = dashBoardMain;
    }

    @Override
    public void onClick(View v) {

        // From API 11 the task runs on AsyncTask.THREAD_POOL_EXECUTOR, so it does not queue behind
        // other tasks on the default serial executor. The cast makes null the whole params array
        // rather than a single null element. A new instance is created each time because an
        // AsyncTask can execute only once.
        if (Build.VERSION.SDK_INT >= 11) {
            DashBoardMain.GetPriorityLocationAsyncTask mGetPriorityLocationAsyncTask = dashBoardMain.new GetPriorityLocationAsyncTask();
            mGetPriorityLocationAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String[]) null);
        } else {
            DashBoardMain.GetPriorityLocationAsyncTask mGetPriorityLocationAsyncTask = dashBoardMain.new GetPriorityLocationAsyncTask();
            mGetPriorityLocationAsyncTask.execute();
        }
    }
}
