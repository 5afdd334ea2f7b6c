/*
 * Checks the sign-up OTP together with every account field in one verify_otp post. A good reply
 * goes to saveLogin; a bad one shows the server's message. saveLogin is public and static and
 * needs only an activity and the parsed model.
 */
package com.sydeza.mtaxi.AsyncTask;

import android.app.Activity;
import android.os.AsyncTask;

import com.sydeza.mtaxi.ConfirmOTP;
import com.sydeza.mtaxi.model.VerifyOtpModel;
import com.sydeza.mtaxi.preferences.ApplicationPreferences;
import com.sydeza.mtaxi.utils.AppIntents;
import com.sydeza.mtaxi.utils.AppPreferences;
import com.sydeza.mtaxi.utils.NativeAlertDialog;
import com.sydeza.mtaxi.utils.ParseData;
import com.sydeza.mtaxi.utils.SessionManagement;
import com.sydeza.mtaxi.utils.ServerUtilities;

/**
 * Sends the sign-up OTP; the right code creates the account and signs the user in.
 */
public class VerifyOtpTask extends AsyncTask<Void, Void, String> {
    ConfirmOTP activity;
    String[] form;

    public VerifyOtpTask(ConfirmOTP activity, String otp, String name, String password, String email, String phone, String purpose) {
        this.activity = activity;
        // Keys and values alternate, so the array length must stay even: six pairs give 12
        // entries.
        form = new String[]{"otp", otp, "name", name, "password", password, "email", email, "phone", phone, "purpose", purpose};
    }

    protected String doInBackground(Void... params) {
        return ServerUtilities.post(activity, "verify_otp", form);
    }

    protected void onPostExecute(String result) {
        VerifyOtpModel model = ParseData.parseVerifyOtpResponse(result);
        if (model.isStatus()) {
            saveLogin(activity, model);
        } else {
            new NativeAlertDialog().showNativeAlertDialog(activity, "", model.getMessage());
        }
    }

    /**
     * Stores a signed-in reply (session, hailing settings, wallets) and opens the dashboard.
     */
    public static void saveLogin(Activity activity, VerifyOtpModel model) {
        // The session is created first and the dashboard is opened last, after every store below
        // has been written.
        new SessionManagement(activity).createLoginSession(model.getAuthToken(), model.getCustomerName(), model.getCustomerEmail(), model.getCustomerMobile());
        ApplicationPreferences prefs = new ApplicationPreferences(activity);
        prefs.setHailingToken(model.getHailingToken());
        // The model's hailing flag is stored alongside the hailing token.
        prefs.setHailingTokenDisplay(model.isHailingModel());
        new AppPreferences(activity).setWalletData(model.getWalletDetails());
        // RESULT_OK is set before the dashboard opens, so the activity that started this one sees
        // the sign-in as successful.
        activity.setResult(Activity.RESULT_OK);
        AppIntents.openDashboardScreen(activity);
    }
}
