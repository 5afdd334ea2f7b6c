package com.sydeza.mtaxi;

import android.os.AsyncTask;
import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

class CompletedRidesFragment$2 implements PullToRefreshBase.OnRefreshListener<ListView> {
   final CompletedRidesFragment fragment;

   CompletedRidesFragment$2(CompletedRidesFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Stamps the time of the pull, widens the load by 20 and fetches again.
    */
   public void onRefresh(PullToRefreshBase<ListView> refreshView) {
      CompletedRidesFragment owner = this.fragment;
      // 524305 is the set of DateUtils format flags used for the label.
      String label = DateUtils.formatDateTime(this.fragment.getActivity(), System.currentTimeMillis(), 524305);
      refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
      // Each pull adds 20, so the loaded count grows: 20, 40, 60, and so on.
      owner.refresh = owner.refresh + 20;
      CompletedRidesFragment.AllRidesAsyncTask task = owner.new AllRidesAsyncTask();
      String[] params = new String[0];
      if(!(task instanceof AsyncTask)) {
         task.execute(params);
      } else {
         AsyncTaskInstrumentation.execute((AsyncTask)task, params);
      }
   }
}
