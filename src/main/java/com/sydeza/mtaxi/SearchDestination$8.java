package com.sydeza.mtaxi;

import android.view.MotionEvent;
import android.view.View;

// Consumes move events so the list does not scroll.
class SearchDestination$8 implements View.OnTouchListener {
    final SearchDestination activity;

    SearchDestination$8(SearchDestination searchDestination) {
        this.activity = searchDestination;
    }

    /**
     * Action 2 is ACTION_MOVE; returning true consumes it so the list cannot scroll while taps
     * pass through.
     */
    public boolean onTouch(View arg0, MotionEvent event) {
        if (event.getAction() == 2) {
            return true;
        }
        return false;
    }
}
