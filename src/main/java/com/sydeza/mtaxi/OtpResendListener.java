/*
 * On click, requests a new OTP by running GenerateWalletOtpTask with the verification activity and
 * its walletCode, through execute rather than a thread pool.
 */
package com.sydeza.mtaxi;

import android.view.View;

import com.sydeza.mtaxi.AsyncTask.GenerateWalletOtpTask;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

class OtpResendListener implements View.OnClickListener {
    final OtpVerification otpVerification;

    OtpResendListener(OtpVerification paramOtpVerification) {
        this.otpVerification = paramOtpVerification;
    }


    public void onClick(View paramView) {
        AsyncTaskInstrumentation.execute(new GenerateWalletOtpTask(this.otpVerification, this.otpVerification.walletCode), new Void[0]);
    }
}
