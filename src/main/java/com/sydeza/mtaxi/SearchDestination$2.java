package com.sydeza.mtaxi;

// Hides the priority "more" view when the whole priority list fits on screen.
class SearchDestination$2 implements Runnable {
    final SearchDestination activity;

    SearchDestination$2(SearchDestination searchDestination) {
        this.activity = searchDestination;
    }

    /**
     * The last priority row must be laid out and end within the list's height, or the list be
     * empty; a failed check leaves visibility unchanged.
     */
    public void run() {
        try {
            int lastVisiblePosition = this.activity.prior_lv.getLastVisiblePosition();
            // Child indices count only visible rows, so this lookup is exact only while the first
            // visible row is position zero.
            if (lastVisiblePosition == this.activity.prior_lv.getCount() - 1 && (lastVisiblePosition < 0 || this.activity.prior_lv.getChildAt(lastVisiblePosition).getBottom() <= this.activity.prior_lv.getHeight())) {
                this.activity.prior_view.setVisibility(8);
            } else {
                this.activity.prior_view.setVisibility(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
