package com.sydeza.mtaxi;

import android.view.View;

class SearchPickpoint$1 implements Runnable {
    final SearchPickpoint this$0;

    SearchPickpoint$1(SearchPickpoint searchpickpoint) {
        super();
        this$0 = searchpickpoint;
    }

    public void run() {
        try {
            int lastVisible = this$0.history_lv.getLastVisiblePosition();
            // The history indicator hides only when the list's last row is visible and fits inside
            // the list, or when the list is empty. Any failure here is silently ignored.
            if (lastVisible == this$0.history_lv.getCount() - 1 && (lastVisible < 0 || this$0.history_lv.getChildAt(lastVisible).getBottom() <= this$0.history_lv.getHeight())) {
                this$0.history_view.setVisibility(View.GONE);
            } else {
                this$0.history_view.setVisibility(View.VISIBLE);
            }
            int i = 0;
            // A partly scrolled-off first child is skipped from the range of fully visible rows.
            if (this$0.history_lv.getChildAt(i).getTop() < 0) {
                i++;
            }
            this$0.last1 = this$0.history_lv.getChildCount() - 1;
            // A last child that overflows the list's bottom is excluded as well.
            if (this$0.history_lv.getChildAt(this$0.last1).getBottom() > this$0.history_lv.getHeight()) {
                this$0.last1--;
            }
            for (; i <= this$0.last1; i++) {
                this$0.history_lv.getChildAt(i).invalidate();
                this$0.history_lv.getChildAt(i);
            }

        } catch (Exception e) {
        }

    }
}
