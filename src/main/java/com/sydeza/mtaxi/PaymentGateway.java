/*
 * Shows the wallet passed by the launching intent, its name and logo, and wires the close and
 * send-OTP buttons to listeners built on this activity, which can read paymentCompanyWiseModel.
 */
package com.sydeza.mtaxi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydeza.mtaxi.model.PaymentCompanyWiseModel;

/**
 * Links the wallet passed in "wallet_details": asks the server to send an OTP for it.
 */
public class PaymentGateway extends Activity {
    PaymentCompanyWiseModel paymentCompanyWiseModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_gateway);
        // The "wallet_details" extra must be present, since its name and code are read at once. A
        // case-insensitive match of one wallet code picks the first logo, and every other code
        // gets the second.
        paymentCompanyWiseModel = (PaymentCompanyWiseModel) getIntent().getSerializableExtra("wallet_details");
        ((TextView) findViewById(R.id.tv_wallet_name)).setText(paymentCompanyWiseModel.getWalletName());
        ((ImageView) findViewById(R.id.iv_wallet_logo)).setImageResource(
                paymentCompanyWiseModel.getWalletCode().equalsIgnoreCase("paytm") ? R.drawable.paytm : R.drawable.mobikwik);
        findViewById(R.id.pg_close).setOnClickListener(new PaymentGatewayCloseListener(this));
        findViewById(R.id.btn_send_wallet_otp).setOnClickListener(new PaymentGatewayOtpListener(this));
    }
}
