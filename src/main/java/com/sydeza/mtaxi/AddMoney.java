/*
 * Screen for one linked wallet, opened with a wallet code and a serialized wallet model in its
 * intent. On start it shows the wallet's name and logo and fetches the balance in the background
 * with CheckBalanceTask. When the gateway reports a payment as paid, AddMoneyTask tells the
 * server, stores the returned wallet list and starts a fresh balance fetch. This way the balance
 * on screen is refreshed after each successful top-up.
 */
package com.sydeza.mtaxi;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.sellerix.sdk.lib.PaymentService;
import com.sydeza.mtaxi.model.CheckBalanceModel;
import com.sydeza.mtaxi.model.PaymentCompanyWiseModel;
import com.sydeza.mtaxi.model.PaymentVerificationModel;
import com.sydeza.mtaxi.utils.AppPreferences;
import com.sydeza.mtaxi.utils.NativeAlertDialog;
import com.sydeza.mtaxi.utils.ParseData;
import com.sydeza.mtaxi.utils.ServerUtilities;
import com.sydeza.mtaxi.utils.SessionManagement;

/**
 * A linked wallet: its balance, adding money through the payment gateway, and disconnecting it.
 */
public class AddMoney extends Activity {
    String walletCode;
    Dialog otpDialog;
    TextView balanceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money);
        // The caller must supply this extra because it is dereferenced below to pick the logo. Any
        // value other than "paytm" (case ignored) gets the second logo.
        walletCode = getIntent().getStringExtra("wallet_code");
        PaymentCompanyWiseModel wallet = (PaymentCompanyWiseModel) getIntent().getSerializableExtra("wallet_details");
        ((TextView) findViewById(R.id.tv_wallet_name)).setText(wallet.getWalletName());
        ((ImageView) findViewById(R.id.iv_wallet_logo)).setImageResource(
                walletCode.equalsIgnoreCase("paytm") ? R.drawable.paytm : R.drawable.mobikwik);
        // Kept as a field so that CheckBalanceTask can update it each time a fetch finishes.
        balanceText = (TextView) findViewById(R.id.tv_wallet_balance);
        findViewById(R.id.add_money_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.btn_add_money).setOnClickListener(new ResendOtpClickListener(this));
        findViewById(R.id.tv_delink_wallet).setOnClickListener(new DelinkClickListener(this));
        AsyncTaskInstrumentation.execute(new CheckBalanceTask(), new Void[0]);
    }

    /**
     * True only for a whole positive number made of digits, with leading zeros allowed. "007" and
     * "150" pass; "0", "", "-5" and "12.5" fail. The whole string must match, and it needs at
     * least one nonzero digit.
     */
    boolean checkIfAmount(String amount) {
        return amount.matches("0*[1-9][0-9]*");
    }

    // The money is credited by the server only after the gateway reports the payment as paid.
    void callPaymentGateWay(String amount) {
        // Only the exact lowercase result "paid" counts. Any other result shows the unpaid message
        // and starts no server call.
        if (PaymentService.pay(walletCode, amount).equals("paid")) {
            otpDialog.dismiss();
            AsyncTaskInstrumentation.execute(new AddMoneyTask(amount), new Void[0]);
        } else {
            new NativeAlertDialog().showNativeAlertDialog(this, "", getString(R.string.pay_unpaid));
        }
    }

    void callMobikwikPaymentGateWay(String amount) {
        // Both wallet kinds go through the same gateway call.
        callPaymentGateWay(amount);
    }

    /**
     * Posts the wallet code with the session token. On the UI thread it shows either the balance,
     * formatted with pay_balance, or the server's message.
     */
    class CheckBalanceTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            return ServerUtilities.post(AddMoney.this, "wallet_balance", "auth_token",
                    new SessionManagement(AddMoney.this).getAuthToken(), "wallet_code", walletCode);
        }

        @Override
        protected void onPostExecute(String result) {
            CheckBalanceModel model = ParseData.parseCheckBalanceResponse(result);
            if (model.isStatus()) {
                balanceText.setText(getString(R.string.pay_balance, model.getWalletBalance()));
            } else {
                new NativeAlertDialog().showNativeAlertDialog(AddMoney.this, "", model.getMessage());
            }
        }
    }

    /**
     * Reports a top-up to the server as paid. It is started only after the gateway returned
     * "paid", so the fixed payment_status matches that check.
     */
    class AddMoneyTask extends AsyncTask<Void, Void, String> {
        final String amount;

        AddMoneyTask(String amount) {
            this.amount = amount;
        }

        @Override
        protected String doInBackground(Void... params) {
            return ServerUtilities.post(AddMoney.this, "add_money", "auth_token",
                    new SessionManagement(AddMoney.this).getAuthToken(), "wallet_code", walletCode,
                    "amount", amount, "payment_status", "paid");
        }

        @Override
        protected void onPostExecute(String result) {
            PaymentVerificationModel model = ParseData.parsePaymentVerification(result);
            if (model.isStatus()) {
                // The fresh wallet list is stored first. The balance is then fetched again from
                // the server rather than computed on the device.
                new AppPreferences(AddMoney.this).setWalletData(model.getWalletDetails());
                AsyncTaskInstrumentation.execute(new CheckBalanceTask(), new Void[0]);
            } else {
                new NativeAlertDialog().showNativeAlertDialog(AddMoney.this, "", model.getMessage());
            }
        }
    }
}
