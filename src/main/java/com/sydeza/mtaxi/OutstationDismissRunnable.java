/*
 * Dismisses the outstation screen's progress dialog pd when run, and does nothing if the dialog is
 * not showing.
 */
package com.sydeza.mtaxi;

class OutstationDismissRunnable implements Runnable {
    final Outstation outstation;

    OutstationDismissRunnable(Outstation paramOutstation) {
        this.outstation = paramOutstation;
    }


    public void run() {
        if (this.outstation.pd.isShowing()) {
            this.outstation.pd.dismiss();
        }
    }
}
