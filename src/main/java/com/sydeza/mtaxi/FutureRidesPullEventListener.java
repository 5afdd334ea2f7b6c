/*
 * Receives pull events from the future rides pull-to-refresh list and only prints a fixed marker
 * line to standard output; the state and mode arguments are ignored.
 */
package com.sydeza.mtaxi;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FutureRidesPullEventListener implements PullToRefreshBase.OnPullEventListener<ListView> {
    final FutureRidesFragment futureRidesFragment;

    FutureRidesPullEventListener(FutureRidesFragment paramFutureRidesFragment) {
        this.futureRidesFragment = paramFutureRidesFragment;
    }


    public void onPullEvent(PullToRefreshBase<ListView> paramPullToRefreshBase, PullToRefreshBase.State paramState, PullToRefreshBase.Mode paramMode) {
        System.out.println("===========pulling now=============");
    }
}
