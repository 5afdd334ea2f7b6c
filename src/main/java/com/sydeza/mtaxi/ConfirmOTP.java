/*
 * Collects the one-time code sent during sign-up, then either submits it or asks for a new one.
 * onCreate copies the user's name, phone, email and password from the launching intent into
 * fields, shows the phone number and wires three static listener classes. Each listener holds the
 * activity and reads those fields when tapped. Verify checks the typed code on the device and then
 * passes it to VerifyOtpTask with the stored details. Resend passes the email and phone to
 * GenerateOtpTask, and close writes a preference flag and finishes.
 */
package com.sydeza.mtaxi;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.sydeza.mtaxi.AsyncTask.GenerateOtpTask;
import com.sydeza.mtaxi.AsyncTask.VerifyOtpTask;
import com.sydeza.mtaxi.utils.AppIntents;

import butterknife.ButterKnife;

/**
 * Sign-up OTP entry, opened for result 786 by AppIntents.openConfirmOTPScreen.
 */
public class ConfirmOTP extends Activity {
    EditText et_otp;
    TextView tv_mobile;
    Button listenToOTPButton;
    /**
     * Sign-up details copied from the intent extras in onCreate; user_otp is set only once the
     * typed code passes the device-side checks.
     */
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
        // The voice-code button shows only when the intent sets this extra to true; a missing
        // extra counts as false.
        showVoiceOtp(getIntent().getBooleanExtra(AppIntents.IS_VOICE_OTP_ENABLED_BUNDLE_KEY, false));
        et_otp = (EditText) findViewById(R.id.et_otp);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_mobile.setText(phoneNo);
        findViewById(R.id.otp_close).setOnClickListener(new SignupOtpCloseListener(this));
        findViewById(R.id.otp_verify).setOnClickListener(new SignupOtpVerifyListener(this));
        findViewById(R.id.otp_resend).setOnClickListener(new SignupOtpResendListener(this));
    }

    public void showVoiceOtp(boolean enabled) {
        listenToOTPButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    static class SignupOtpCloseListener implements View.OnClickListener {
        final ConfirmOTP activity;

        SignupOtpCloseListener(ConfirmOTP activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            // Writes "0" under "back" in the "otp_back" preferences before finishing, so the value
            // is there for later readers of that file.
            SharedPreferences prefs = this.activity.getSharedPreferences("otp_back", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("back", "0");
            editor.apply();
            this.activity.finish();
        }
    }

    static class SignupOtpVerifyListener implements View.OnClickListener {
        final ConfirmOTP activity;

        SignupOtpVerifyListener(ConfirmOTP activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            // Two device-side checks run before any request: an empty field gets the hard_41
            // error, and a field holding exactly "0" gets wrong_otp, each with a shake and focus.
            // The match is exact, so "00" or " 0" go on to the server task.
            if(this.activity.et_otp.getText().toString().length() == 0) {
                Animation shake = AnimationUtils.loadAnimation(this.activity, R.anim.shake);
                this.activity.et_otp.requestFocus();
                this.activity.et_otp.startAnimation(shake);
                this.activity.et_otp.setError(this.activity.getResources().getString(R.string.hard_41));
            } else if(this.activity.et_otp.getText().toString().equals("0")) {
                Animation shake = AnimationUtils.loadAnimation(this.activity, R.anim.shake);
                this.activity.et_otp.requestFocus();
                this.activity.et_otp.startAnimation(shake);
                this.activity.et_otp.setError(this.activity.getResources().getString(R.string.wrong_otp));
            } else {
                this.activity.user_otp = this.activity.et_otp.getText().toString();
                // The phone sent here is the text of tv_mobile, which onCreate filled from the
                // user_cell extra, and the last argument tags the check as sign-up.
                VerifyOtpTask task = new VerifyOtpTask(this.activity, this.activity.user_otp, this.activity.name, this.activity.password, this.activity.emailId, this.activity.tv_mobile.getText().toString(), "signup");
                Void[] params = new Void[0];
                // An AsyncTask instance is launched through AsyncTaskInstrumentation.execute,
                // anything else through its own execute; both get an empty Void array.
                if(!(task instanceof AsyncTask)) {
                    task.execute(params);
                } else {
                    AsyncTaskInstrumentation.execute(task, params);
                }
            }

        }
    }

    static class SignupOtpResendListener implements View.OnClickListener {
        final ConfirmOTP activity;

        SignupOtpResendListener(ConfirmOTP activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            // Resend uses the emailId and phoneNo fields straight from the extras, not the shown
            // text.
            GenerateOtpTask task = new GenerateOtpTask(this.activity, this.activity.emailId, this.activity.phoneNo, "signup");
            Void[] params = new Void[0];
            if(!(task instanceof AsyncTask)) {
                task.execute(params);
            } else {
                AsyncTaskInstrumentation.execute(task, params);
            }
        }
    }
}
