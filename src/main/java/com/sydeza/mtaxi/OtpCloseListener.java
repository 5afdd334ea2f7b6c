/*
 * Closes the OTP verification screen when the bound view is clicked, by finishing the activity it
 * holds.
 */
package com.sydeza.mtaxi;

import android.view.View;

class OtpCloseListener implements View.OnClickListener {
    final OtpVerification otpVerification;

    OtpCloseListener(OtpVerification paramOtpVerification) {
        this.otpVerification = paramOtpVerification;
    }


    public void onClick(View paramView) {
        this.otpVerification.finish();
    }
}
