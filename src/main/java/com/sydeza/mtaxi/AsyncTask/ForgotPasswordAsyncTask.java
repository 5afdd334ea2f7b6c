/*
 * Posts only the user name, with no session token, to forgot_password. It always answers with a
 * dialog: the local password_sent text on success or the server's message on failure.
 */
package com.sydeza.mtaxi.AsyncTask;

import android.os.AsyncTask;

import com.sydeza.mtaxi.ForgotPassword;
import com.sydeza.mtaxi.R;
import com.sydeza.mtaxi.model.ResponseModel;
import com.sydeza.mtaxi.utils.NativeAlertDialog;
import com.sydeza.mtaxi.utils.ParseData;
import com.sydeza.mtaxi.utils.ServerUtilities;

/**
 * Asks the server to reset the password of the user with this e-mail or mobile.
 */
public class ForgotPasswordAsyncTask extends AsyncTask<String, Void, String> {
    ForgotPassword activity;
    String userName;

    public ForgotPasswordAsyncTask(ForgotPassword activity, String userName) {
        this.activity = activity;
        this.userName = userName;
    }

    protected String doInBackground(String... params) {
        return ServerUtilities.post(activity, "forgot_password", "user_name", userName);
    }

    protected void onPostExecute(String result) {
        // One dialog covers both outcomes, and the screen stays open either way.
        ResponseModel model = ParseData.parseLogoutResponse(result);
        new NativeAlertDialog().showNativeAlertDialog(activity, "", model.isStatus() ? activity.getString(R.string.password_sent) : model.getMessage());
    }
}
