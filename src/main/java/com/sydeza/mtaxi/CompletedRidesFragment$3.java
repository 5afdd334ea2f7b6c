package com.sydeza.mtaxi;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Reaching the end of the list triggers nothing; more rows come only by pulling.
 */
class CompletedRidesFragment$3 implements PullToRefreshBase.OnLastItemVisibleListener {
   final CompletedRidesFragment fragment;

   CompletedRidesFragment$3(CompletedRidesFragment fragment) {
      this.fragment = fragment;
   }

   public void onLastItemVisible() {
   }
}
