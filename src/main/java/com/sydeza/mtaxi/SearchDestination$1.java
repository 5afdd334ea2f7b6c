package com.sydeza.mtaxi;

// Hides the history "more" view when the whole history list fits on screen.
class SearchDestination$1 implements Runnable {
    final SearchDestination activity;

    SearchDestination$1(SearchDestination searchDestination) {
        this.activity = searchDestination;
    }

    /**
     * The last row must be laid out and end within the list's height, or the list be empty; any
     * failure leaves the view state unchanged.
     */
    public void run() {
        try {
            int lastVisiblePosition = this.activity.history_lv.getLastVisiblePosition();
            // Child indices count only visible rows, so this lookup is exact only while the first
            // visible row is position zero.
            if (lastVisiblePosition == this.activity.history_lv.getCount() - 1 && (lastVisiblePosition < 0 || this.activity.history_lv.getChildAt(lastVisiblePosition).getBottom() <= this.activity.history_lv.getHeight())) {
                this.activity.history_view.setVisibility(8);
            } else {
                this.activity.history_view.setVisibility(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
