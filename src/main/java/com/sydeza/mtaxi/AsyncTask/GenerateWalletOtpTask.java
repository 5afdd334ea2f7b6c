/*
 * Asks generate_wallet_otp, with the session token, to send an OTP for linking the wallet. On
 * success from PaymentGateway it starts OtpVerification with the wallet code and finishes the
 * current screen, so Back does not return to it. From any other caller success only shows a resent
 * toast, and any failure shows the server's message.
 */
package com.sydeza.mtaxi.AsyncTask;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.sydeza.mtaxi.OtpVerification;
import com.sydeza.mtaxi.PaymentGateway;
import com.sydeza.mtaxi.R;
import com.sydeza.mtaxi.model.ResponseModel;
import com.sydeza.mtaxi.utils.NativeAlertDialog;
import com.sydeza.mtaxi.utils.ParseData;
import com.sydeza.mtaxi.utils.ServerUtilities;
import com.sydeza.mtaxi.utils.SessionManagement;

/**
 * Asks the server to send the user an OTP for linking the wallet. From PaymentGateway it then
 * opens OtpVerification in its place; from OtpVerification (resend) it only says the OTP was sent.
 */
public class GenerateWalletOtpTask extends AsyncTask<Void, Void, String> {
    final Activity activity;
    final String walletCode;

    public GenerateWalletOtpTask(Activity activity, String walletCode) {
        this.activity = activity;
        this.walletCode = walletCode;
    }

    @Override
    protected String doInBackground(Void... params) {
        return ServerUtilities.post(activity, "generate_wallet_otp", "auth_token",
                new SessionManagement(activity).getAuthToken(), "wallet_code", walletCode);
    }

    @Override
    protected void onPostExecute(String result) {
        // This reply is read by the payment gateway parser, but only its status and message are
        // used.
        ResponseModel model = ParseData.parsePaymentGateWayResponse(result);
        if (!model.isStatus()) {
            new NativeAlertDialog().showNativeAlertDialog(activity, "", model.getMessage());
        } else if (activity instanceof PaymentGateway) {
            Intent intent = new Intent(activity, OtpVerification.class);
            // Passed on so that the verification screen works on the same wallet.
            intent.putExtra("wallet_code", walletCode);
            activity.startActivity(intent);
            activity.finish();
        } else {
            Toast.makeText(activity, R.string.pay_otp_resent, Toast.LENGTH_SHORT).show();
        }
    }
}
