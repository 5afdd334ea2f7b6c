/*
 * Saves the wallet list as a JSON array string in the private "payment_pref" file, appending a
 * cash entry before storing. The cash entry is marked active only when no given wallet has
 * is_active equal to 1. getWalletData returns the stored string, or an empty string when nothing
 * has been saved.
 */
package com.sydeza.mtaxi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sydeza.mtaxi.logger.Logger;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared preferences for the payment wallets
 */
public class AppPreferences {

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    // Sharedpref file name
    private static final String PREF_NAME = "payment_pref";
    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_WALLET_DATA = "wallet_data";
    SharedPreferences pref;
    // Editor for Shared preferences
    SharedPreferences.Editor editor;
    // Context
    Context _context;

    public AppPreferences(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
    }

    // To store the selected wallet data
    public void setWalletData(String wallet_data) {
        Logger.d("Wallet data:"+wallet_data);
        editor = pref.edit();
        JSONArray wallet_details;
        int isActive = 1;
        try {
            // An empty string gives an empty array, so the stored result is just the cash entry; a
            // null argument throws here.
            if (!wallet_data.equalsIgnoreCase("")) {
                wallet_details = JSONArrayInstrumentation.init(wallet_data);
            } else {
                wallet_details = new JSONArray();
            }
            for (int i = 0; i < wallet_details.length(); i++) {
                JSONObject tempObj = wallet_details.getJSONObject(i);
                // Example: [{"wallet_code":"a","is_active":1}] sets isActive to 0, so cash is
                // stored inactive; if no entry has is_active 1, or the field is missing or null,
                // cash is stored with is_active 1.
                if (!tempObj.isNull("is_active") && tempObj.getInt("is_active") == 1) {
                    isActive = 0;
                }
            }
            JSONObject cashDet = new JSONObject();
            cashDet.put("wallet_code", "cash");
            cashDet.put("wallet_name", "Cash");
            cashDet.put("is_active", isActive);
            cashDet.put("is_activated", "yes");
            cashDet.put("token_expiry", "");
            cashDet.put("access_token", "");
            cashDet.put("flow", "");
            // Nothing checks for an existing cash entry, so passing back the string from
            // getWalletData adds a second one.
            wallet_details.put(cashDet);
            wallet_data = wallet_details.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If parsing fails, wallet_data was never reassigned and the input string is stored
        // unchanged, without the cash entry.
        editor.putString(KEY_WALLET_DATA, wallet_data);
        editor.apply();
    }

    // Get the wallet data
    public String getWalletData() {
        return pref.getString(KEY_WALLET_DATA, "");
    }
}
