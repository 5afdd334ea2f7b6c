package com.sydeza.mtaxi;

import android.view.View;

class Tracking$3 implements View.OnClickListener {
    final /* synthetic */ Tracking this$0;

    Tracking$3(Tracking tracking) {
        this.this$0 = tracking;
    }

    /**
     * Click handler with an empty body; taps have no effect.
     */
    public void onClick(View v) {
    }
}
