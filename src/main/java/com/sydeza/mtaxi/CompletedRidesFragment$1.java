package com.sydeza.mtaxi;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull events are received but ignored.
 */
class CompletedRidesFragment$1 implements PullToRefreshBase.OnPullEventListener<ListView> {
   final CompletedRidesFragment fragment;

   CompletedRidesFragment$1(CompletedRidesFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Left empty; refreshing is handled by the refresh listener.
    */
   public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
   }
}
