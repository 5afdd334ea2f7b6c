/*
 * Handles a pull-to-refresh on the all-rides list. It stamps the header with the current date and
 * time, raises the fragment's refresh counter, and starts a new AllRidesAsyncTask.
 */
package com.sydeza.mtaxi;

import android.os.AsyncTask;
import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
	final AllRidesFragment fragment;

	RefreshListener(AllRidesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh (
			PullToRefreshBase<ListView> refreshView)
	{
		// The label shows both date and time, with month and weekday names abbreviated.
		String label = DateUtils.formatDateTime(
				fragment.getActivity(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Each pull raises the counter by 20, so a value of 20 becomes 40.
		fragment.refresh = fragment.refresh + 20;
		AllRidesFragment.AllRidesAsyncTask task = fragment.new AllRidesAsyncTask();
		String[] params = new String[0];
		// If the task is an AsyncTask, it is started through AsyncTaskInstrumentation.execute;
		// otherwise execute is called directly.
		if (!(task instanceof AsyncTask)) {
			task.execute(params);
		} else {
			AsyncTaskInstrumentation.execute(task, params);
		}
	}
}
