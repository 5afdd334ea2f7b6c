/*
 * Submits the entered OTP: non-empty text is passed with the activity's walletCode to
 * VerifyWalletOtpTask, while empty text only shows a short toast.
 */
package com.sydeza.mtaxi;

import android.view.View;
import android.widget.Toast;

import com.sydeza.mtaxi.AsyncTask.VerifyWalletOtpTask;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

class OtpVerifyListener implements View.OnClickListener {
    final OtpVerification otpVerification;

    OtpVerifyListener(OtpVerification paramOtpVerification) {
        this.otpVerification = paramOtpVerification;
    }


    public void onClick(View paramView) {
        String str = this.otpVerification.otpText.getText().toString();
        // Only the exact empty string is refused; the text is not trimmed, so input made only of
        // spaces is sent as entered.
        if (!str.equals("")) {
            AsyncTaskInstrumentation.execute(new VerifyWalletOtpTask(this.otpVerification, str, this.otpVerification.walletCode), new Void[0]);
            return;
        }
        Toast.makeText(this.otpVerification, "Please enter OTP", Toast.LENGTH_SHORT).show();
    }
}
