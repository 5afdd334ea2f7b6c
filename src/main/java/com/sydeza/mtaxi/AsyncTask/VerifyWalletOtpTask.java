/*
 * Posts the wallet code, the typed OTP and the session token to verify_wallet_otp. On success it
 * saves the returned wallet list and finishes OtpVerification. On failure it shows the server's
 * message and leaves the screen open for another try.
 */
package com.sydeza.mtaxi.AsyncTask;

import android.os.AsyncTask;

import com.sydeza.mtaxi.OtpVerification;
import com.sydeza.mtaxi.model.PaymentVerificationModel;
import com.sydeza.mtaxi.utils.AppPreferences;
import com.sydeza.mtaxi.utils.NativeAlertDialog;
import com.sydeza.mtaxi.utils.ParseData;
import com.sydeza.mtaxi.utils.ServerUtilities;
import com.sydeza.mtaxi.utils.SessionManagement;

/**
 * Sends the OTP that links the wallet; on success stores the server's new wallet list and closes
 * the OTP screen.
 */
public class VerifyWalletOtpTask extends AsyncTask<Void, Void, String> {
    final OtpVerification otpVerification;
    final String otp, walletCode;

    public VerifyWalletOtpTask(OtpVerification otpVerification, String otp, String walletCode) {
        this.otpVerification = otpVerification;
        this.otp = otp;
        this.walletCode = walletCode;
    }

    @Override
    protected String doInBackground(Void... params) {
        return ServerUtilities.post(otpVerification, "verify_wallet_otp", "auth_token",
                new SessionManagement(otpVerification).getAuthToken(), "wallet_code", walletCode, "otp", otp);
    }

    @Override
    protected void onPostExecute(String result) {
        PaymentVerificationModel model = ParseData.parsePaymentVerification(result);
        if (model.isStatus()) {
            // The new list is stored before finish(), so it is already saved when the screen
            // closes.
            new AppPreferences(otpVerification).setWalletData(model.getWalletDetails());
            otpVerification.finish();
        } else {
            new NativeAlertDialog().showNativeAlertDialog(otpVerification, "", model.getMessage());
        }
    }
}
