/*
 * Receives the pull-to-refresh list's signal that its last item is visible and takes no action on
 * it.
 */
package com.sydeza.mtaxi;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LastItemListener implements PullToRefreshBase.OnLastItemVisibleListener
{
	final AllRidesFragment fragment;

	LastItemListener(AllRidesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLastItemVisible()
	{
	}
}
