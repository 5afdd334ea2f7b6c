package com.sydeza.mtaxi;

import android.view.MotionEvent;
import android.view.View;

class SearchPickpoint$10 implements android.view.View.OnTouchListener {

    final SearchPickpoint this$0;

    SearchPickpoint$10(SearchPickpoint searchpickpoint) {
        super();
        this$0 = searchpickpoint;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        // Returns true only for ACTION_MOVE (2), consuming drags so the list does not scroll. Taps
        // still pass through.
        return motionevent.getAction() == 2;
    }
}
