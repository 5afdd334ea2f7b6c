/*
 * Closes the payment gateway screen when the bound view is clicked, by finishing the
 * PaymentGateway activity it holds.
 */
package com.sydeza.mtaxi;

import android.view.View;

class PaymentGatewayCloseListener implements View.OnClickListener {
    final PaymentGateway paymentGateway;

    PaymentGatewayCloseListener(PaymentGateway paramPaymentGateway) {
        this.paymentGateway = paramPaymentGateway;
    }


    public void onClick(View paramView) {
        this.paymentGateway.finish();
    }
}
