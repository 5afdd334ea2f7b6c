package com.sydeza.mtaxi;

import android.view.MotionEvent;
import android.view.View;

class SearchPickpoint$8 implements android.view.View.OnTouchListener {

    final SearchPickpoint this$0;

    SearchPickpoint$8(SearchPickpoint searchpickpoint) {
        super();
        this$0 = searchpickpoint;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        // Consumes only ACTION_MOVE (2), so the list cannot be dragged while taps still reach
        // items.
        return motionevent.getAction() == 2;
    }
}
