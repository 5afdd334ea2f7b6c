/*
 * Receives pull gesture events from the all-rides pull-to-refresh list, including state and
 * direction, and takes no action on any of them.
 */
package com.sydeza.mtaxi;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullEventListener implements PullToRefreshBase.OnPullEventListener<ListView>
{
	final AllRidesFragment fragment;

	PullEventListener(AllRidesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullEvent (PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state,
							 com.handmark.pulltorefresh.library.PullToRefreshBase.Mode direction)
	{
	}

}
