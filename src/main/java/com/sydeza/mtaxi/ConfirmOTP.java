package com.sydeza.mtaxi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sydeza.mtaxi.utils.AppIntents;

import butterknife.ButterKnife;

/**
 * Sign-up OTP entry, opened for result 786 by AppIntents.openConfirmOTPScreen.
 */
public class ConfirmOTP extends Activity {
    EditText et_otp;
    TextView tv_mobile;
    Button listenToOTPButton;
    String user_otp, name, password, emailId, phoneNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_otp);
        ButterKnife.bind(this);
        name = getIntent().getStringExtra("user_name");
        phoneNo = getIntent().getStringExtra("user_cell");
        emailId = getIntent().getStringExtra("user_email");
        password = getIntent().getStringExtra("user_pass");
        showVoiceOtp(getIntent().getBooleanExtra(AppIntents.IS_VOICE_OTP_ENABLED_BUNDLE_KEY, false));
        et_otp = (EditText) findViewById(R.id.et_otp);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_mobile.setText(phoneNo);
        findViewById(R.id.otp_close).setOnClickListener(new ConfirmOTP$1(this));
        findViewById(R.id.otp_verify).setOnClickListener(new ConfirmOTP$2(this));
        findViewById(R.id.otp_resend).setOnClickListener(new ConfirmOTP$3(this));
    }

    public void showVoiceOtp(boolean enabled) {
        listenToOTPButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
