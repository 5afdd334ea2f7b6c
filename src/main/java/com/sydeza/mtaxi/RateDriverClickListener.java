/*
 * Opens the RateDriver screen with the receipt's finalbooking_id as the "booking_id" extra, then
 * finishes the receipt so back navigation skips it.
 */
package com.sydeza.mtaxi;

import android.content.Intent;
import android.view.View;

class RateDriverClickListener implements View.OnClickListener {

    final Receipt receipt;

    RateDriverClickListener(Receipt receipt) {
        this.receipt = receipt;
    }

    @Override
    public void onClick(View view) {
        Intent ratedriver = new Intent(receipt, RateDriver.class);
        ratedriver.putExtra("booking_id", receipt.finalbooking_id);
        receipt.startActivity(ratedriver);
        receipt.finish();
    }
}
