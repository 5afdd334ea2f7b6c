/*
 * On click, asks for a wallet OTP by running GenerateWalletOtpTask for the payment gateway
 * activity, using the wallet code from its paymentCompanyWiseModel, which must be set before the
 * click.
 */
package com.sydeza.mtaxi;

import android.view.View;

import com.sydeza.mtaxi.AsyncTask.GenerateWalletOtpTask;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

class PaymentGatewayOtpListener implements View.OnClickListener {
    final PaymentGateway paymentGateway;

    PaymentGatewayOtpListener(PaymentGateway paramPaymentGateway) {
        this.paymentGateway = paramPaymentGateway;
    }


    public void onClick(View paramView) {
        AsyncTaskInstrumentation.execute(new GenerateWalletOtpTask(this.paymentGateway, this.paymentGateway.paymentCompanyWiseModel.getWalletCode()), new Void[0]);
    }
}
