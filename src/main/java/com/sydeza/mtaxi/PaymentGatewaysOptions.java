/*
 * Builds the wallet list from the wallet JSON kept in AppPreferences. Utils.setPaymentInfo turns
 * the parsed array into per-company models, and a new PaymentOptionsAdapter binds them. onCreate
 * must find the list view first, because onResume, which follows it, binds to that view.
 */
package com.sydeza.mtaxi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.sydeza.mtaxi.adapter.PaymentOptionsAdapter;
import com.sydeza.mtaxi.logger.Logger;
import com.sydeza.mtaxi.utils.AppPreferences;
import com.sydeza.mtaxi.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lists the stored wallets (cash included); the list is rebuilt on every resume, since linking,
 * delinking and default changes happen on other screens.
 */
public class PaymentGatewaysOptions extends Activity {
    ListView paymentOptionsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_gateways_options);
        findViewById(R.id.pgo_back).setOnClickListener(new PaymentGatewaysOptionsBackListener(this));
        paymentOptionsList = (ListView) findViewById(R.id.lv_payment_options);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showWallets();
    }

    /**
     * A JSONException, such as stored text that is not a JSON array, is only logged. The previous
     * adapter stays in place, or none on the first resume.
     */
    public void showWallets() {
        AppPreferences appPreferences = new AppPreferences(this);
        try {
            paymentOptionsList.setAdapter(new PaymentOptionsAdapter(this, Utils.setPaymentInfo(
                    new JSONArray(appPreferences.getWalletData())).getPaymentCompanyWiseModelList()));
        } catch (JSONException e) {
            Logger.e("Wallet data: " + e.getMessage());
        }
    }
}
