/*
 * Posts the auth token held by the profile screen to logout. Success opens the login screen with
 * the profile's gcm_id; failure shows the server's message. The token is read from the activity's
 * field, not from SessionManagement.
 */
package com.sydeza.mtaxi.AsyncTask;

import android.os.AsyncTask;

import com.sydeza.mtaxi.UserProfile;
import com.sydeza.mtaxi.model.ResponseModel;
import com.sydeza.mtaxi.utils.AppIntents;
import com.sydeza.mtaxi.utils.NativeAlertDialog;
import com.sydeza.mtaxi.utils.ParseData;
import com.sydeza.mtaxi.utils.ServerUtilities;

/**
 * Ends the session on the server (the local session is already cleared), then opens login.
 */
public class LogoutTask extends AsyncTask<Void, Void, String> {
    UserProfile activity;

    public LogoutTask(UserProfile activity) {
        this.activity = activity;
    }

    protected String doInBackground(Void... params) {
        return ServerUtilities.post(activity, "logout", "auth_token", activity.auth_token);
    }

    protected void onPostExecute(String result) {
        ResponseModel model = ParseData.parseLogoutResponse(result);
        if (model.isStatus()) {
            // The login screen is opened with the profile screen's gcm_id.
            AppIntents.openLoginScreen(activity, activity.gcm_id);
        } else {
            new NativeAlertDialog().showNativeAlertDialog(activity, "", model.getMessage());
        }
    }
}
