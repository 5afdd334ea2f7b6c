package com.sydeza.mtaxi.AsyncTask;

import android.os.AsyncTask;

import com.sydeza.mtaxi.AddMoney;
import com.sydeza.mtaxi.model.PaymentVerificationModel;
import com.sydeza.mtaxi.utils.AppPreferences;
import com.sydeza.mtaxi.utils.NativeAlertDialog;
import com.sydeza.mtaxi.utils.ParseData;
import com.sydeza.mtaxi.utils.ServerUtilities;
import com.sydeza.mtaxi.utils.SessionManagement;

/**
 * Disconnects the wallet; stores the server's new wallet list and closes the wallet screen. The
 * boolean argument's meaning is not named by its one caller (which passes false); it is not used.
 */
public class DelinkWalletTask extends AsyncTask<Void, Void, String> {
    final AddMoney addMoney;
    final String walletCode;

    public DelinkWalletTask(AddMoney addMoney, String walletCode, boolean flag) {
        this.addMoney = addMoney;
        this.walletCode = walletCode;
    }

    @Override
    protected String doInBackground(Void... params) {
        // The auth token is read from the session when the task runs, not when it is built.
        return ServerUtilities.post(addMoney, "delink_wallet", "auth_token",
                new SessionManagement(addMoney).getAuthToken(), "wallet_code", walletCode);
    }

    @Override
    protected void onPostExecute(String result) {
        PaymentVerificationModel model = ParseData.parsePaymentVerification(result);
        if (model.isStatus()) {
            // Stored before finish(). On failure the wallet screen stays open with the server's
            // message.
            new AppPreferences(addMoney).setWalletData(model.getWalletDetails());
            addMoney.finish();
        } else {
            new NativeAlertDialog().showNativeAlertDialog(addMoney, "", model.getMessage());
        }
    }
}
