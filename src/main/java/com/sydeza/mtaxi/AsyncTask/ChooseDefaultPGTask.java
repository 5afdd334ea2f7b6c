/*
 * Posts the chosen wallet code with the session token to choose_default_wallet. On success it
 * saves the returned wallet list and calls showWallets on the caller, which therefore must be a
 * PaymentGatewaysOptions activity. On failure it shows the server's message.
 */
package com.sydeza.mtaxi.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.sydeza.mtaxi.PaymentGatewaysOptions;
import com.sydeza.mtaxi.model.PaymentVerificationModel;
import com.sydeza.mtaxi.utils.AppPreferences;
import com.sydeza.mtaxi.utils.NativeAlertDialog;
import com.sydeza.mtaxi.utils.ParseData;
import com.sydeza.mtaxi.utils.ServerUtilities;
import com.sydeza.mtaxi.utils.SessionManagement;

/**
 * Makes the wallet the default one; stores the server's new wallet list and redraws the options.
 */
public class ChooseDefaultPGTask extends AsyncTask<Void, Void, String> {
    /**
     * Used both for the request and for the cast in onPostExecute, so it must be the
     * PaymentGatewaysOptions screen.
     */
    final Context context;
    final String walletCode;

    public ChooseDefaultPGTask(Context context, String walletCode) {
        this.context = context;
        this.walletCode = walletCode;
    }

    @Override
    protected String doInBackground(Void... params) {
        return ServerUtilities.post(context, "choose_default_wallet", "auth_token",
                new SessionManagement(context).getAuthToken(), "wallet_code", walletCode);
    }

    @Override
    protected void onPostExecute(String result) {
        PaymentVerificationModel model = ParseData.parsePaymentVerification(result);
        if (model.isStatus()) {
            // The new wallet list is stored before the screen is asked to redraw.
            new AppPreferences(context).setWalletData(model.getWalletDetails());
            ((PaymentGatewaysOptions) context).showWallets();
        } else {
            new NativeAlertDialog().showNativeAlertDialog(context, "", model.getMessage());
        }
    }
}
