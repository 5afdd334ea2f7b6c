/*
 * Routes the click to the activity's onBackPressed, so the button behaves like the system back
 * key, including any override in that activity.
 */
package com.sydeza.mtaxi;

import android.view.View;

class PaymentGatewaysOptionsBackListener implements View.OnClickListener {
    final PaymentGatewaysOptions paymentGatewaysOptions;

    PaymentGatewaysOptionsBackListener(PaymentGatewaysOptions paramPaymentGatewaysOptions) {
        this.paymentGatewaysOptions = paramPaymentGatewaysOptions;
    }


    public void onClick(View paramView) {
        this.paymentGatewaysOptions.onBackPressed();
    }
}
