/*
 * Reads the wallet code from the launching intent before wiring any button, then hands this
 * activity to the verify, resend and close listeners, which can read walletCode and the OTP field.
 */
package com.sydeza.mtaxi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

/**
 * Takes the OTP that links the wallet named by the "wallet_code" extra.
 */
public class OtpVerification extends Activity {
    EditText otpText;
    String walletCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);
        // Null when the launching intent has no such extra.
        walletCode = getIntent().getStringExtra("wallet_code");
        otpText = (EditText) findViewById(R.id.et_wallet_otp);
        findViewById(R.id.btn_verify_wallet_otp).setOnClickListener(new OtpVerifyListener(this));
        findViewById(R.id.tv_resend_wallet_otp).setOnClickListener(new OtpResendListener(this));
        findViewById(R.id.otp_close).setOnClickListener(new OtpCloseListener(this));
    }
}
