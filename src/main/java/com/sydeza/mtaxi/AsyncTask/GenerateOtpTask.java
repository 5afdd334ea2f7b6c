/*
 * Posts e-mail, phone and purpose to generate_otp and then branches on the calling activity. A
 * refusal shows the server's message. Success from ConfirmLoginCumRegistration opens the OTP
 * screen with that screen's user name and password. Success from any other caller is treated as a
 * resend on ConfirmOTP, which updates the voice-OTP option and shows a toast.
 */
package com.sydeza.mtaxi.AsyncTask;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.sydeza.mtaxi.ConfirmLoginCumRegistration;
import com.sydeza.mtaxi.ConfirmOTP;
import com.sydeza.mtaxi.R;
import com.sydeza.mtaxi.model.ResponseModel;
import com.sydeza.mtaxi.utils.AppIntents;
import com.sydeza.mtaxi.utils.NativeAlertDialog;
import com.sydeza.mtaxi.utils.ParseData;
import com.sydeza.mtaxi.utils.ServerUtilities;

/**
 * Asks the server to send an OTP to the phone. From the sign-up form it opens ConfirmOTP; from
 * ConfirmOTP (resend) it only reports that a new code was sent.
 */
public class GenerateOtpTask extends AsyncTask<Void, Void, String> {
    Activity activity;
    String email, phone, purpose;

    public GenerateOtpTask(Activity activity, String email, String phone, String purpose) {
        this.activity = activity;
        this.email = email;
        this.phone = phone;
        this.purpose = purpose;
    }

    protected String doInBackground(Void... params) {
        return ServerUtilities.post(activity, "generate_otp", "email", email, "phone", phone, "purpose", purpose);
    }

    protected void onPostExecute(String result) {
        ResponseModel model = ParseData.parseLogoutResponse(result);
        // Failure is checked first, so a refused request never reaches either cast.
        if (!model.isStatus()) {
            new NativeAlertDialog().showNativeAlertDialog(activity, "", model.getMessage());
        } else if (activity instanceof ConfirmLoginCumRegistration) {
            ConfirmLoginCumRegistration reg = (ConfirmLoginCumRegistration) activity;
            // The name and password come from the sign-up screen's fields and the phone and e-mail
            // from this task, so the OTP screen gets the same values that were sent.
            AppIntents.openConfirmOTPScreen(activity, reg.user_name, phone, email, reg.user_pass, model.isVoiceOTPEnabled());
        } else {
            ((ConfirmOTP) activity).showVoiceOtp(model.isVoiceOTPEnabled());
            Toast.makeText(activity, R.string.otp_sent, Toast.LENGTH_SHORT).show();
        }
    }
}
