/*
 * Finishes the outstation activity it holds when the bound view is clicked, closing that screen.
 */
package com.sydeza.mtaxi;

import android.view.View;

class OutstationCloseListener implements View.OnClickListener {
    final Outstation outstation;

    OutstationCloseListener(Outstation paramOutstation) {
        this.outstation = paramOutstation;
    }


    public void onClick(View paramView) {
        this.outstation.finish();
    }
}
