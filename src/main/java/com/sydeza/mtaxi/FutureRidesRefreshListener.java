/*
 * Handles a pull-to-refresh on the future rides list by stamping the header with the current date
 * and time, updating the fragment's refresh and checkAlert fields, then starting its
 * AllRidesAsyncTask.
 */
package com.sydeza.mtaxi;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

class FutureRidesRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final FutureRidesFragment futureRidesFragment;

    FutureRidesRefreshListener(FutureRidesFragment paramFutureRidesFragment) {
        this.futureRidesFragment = paramFutureRidesFragment;
    }


    public void onRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase) {
        // Abbreviated date and time in the device locale, shown as the list's last-updated label.
        String str = DateUtils.formatDateTime(this.futureRidesFragment.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        paramPullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(str);
        // Each refresh raises the counter by 20, so a pull with refresh at 20 sets it to 40 before
        // the task starts.
        this.futureRidesFragment.refresh = this.futureRidesFragment.refresh + 20;
        this.futureRidesFragment.checkAlert = "1";
        AsyncTaskInstrumentation.execute(this.futureRidesFragment.new AllRidesAsyncTask(), new String[0]);
    }
}
