package com.sydeza.mtaxi;

import android.view.View;

class SearchPickpoint$2 implements Runnable {

    final SearchPickpoint this$0;

    SearchPickpoint$2(SearchPickpoint searchpickpoint) {
        super();
        this$0 = searchpickpoint;
    }

    public void run() {
        try {
            int lastVisible = this$0.prior_lv.getLastVisiblePosition();
            // The priority list indicator hides only when that list's last row is fully visible,
            // or when the list is empty. Exceptions are only logged.
            if (lastVisible == this$0.prior_lv.getCount() - 1 && (lastVisible < 0 || this$0.prior_lv.getChildAt(lastVisible).getBottom() <= this$0.prior_lv.getHeight())) {
                this$0.prior_view.setVisibility(View.GONE);
            } else {
                this$0.prior_view.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
