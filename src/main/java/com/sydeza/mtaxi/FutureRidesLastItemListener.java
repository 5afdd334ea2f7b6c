/*
 * Listener fired when the pull-to-refresh list's last item becomes visible; its body is empty, so
 * reaching the end of the list loads nothing extra.
 */
package com.sydeza.mtaxi;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FutureRidesLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final FutureRidesFragment futureRidesFragment;

    FutureRidesLastItemListener(FutureRidesFragment paramFutureRidesFragment) {
        this.futureRidesFragment = paramFutureRidesFragment;
    }

    public void onLastItemVisible() {
    }
}
