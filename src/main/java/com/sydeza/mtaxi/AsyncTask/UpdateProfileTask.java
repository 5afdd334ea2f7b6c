/*
 * Sends the edited name, mobile, e-mail and emergency contact with the profile's auth token to
 * update_profile. Success shows a toast and leaves the screen open; failure shows the server's
 * message.
 */
package com.sydeza.mtaxi.AsyncTask;

import android.os.AsyncTask;
import android.widget.Toast;

import com.sydeza.mtaxi.R;
import com.sydeza.mtaxi.UserProfile;
import com.sydeza.mtaxi.model.ResponseModel;
import com.sydeza.mtaxi.utils.NativeAlertDialog;
import com.sydeza.mtaxi.utils.ParseData;
import com.sydeza.mtaxi.utils.ServerUtilities;

public class UpdateProfileTask extends AsyncTask<Void, Void, String> {
    UserProfile activity;
    String[] form;

    public UpdateProfileTask(UserProfile activity, String name, String mobile, String email, String emergencyContact) {
        this.activity = activity;
        // Built in the constructor on the UI thread as alternating key and value pairs, so the
        // background thread reads no activity fields. The token is the one the activity holds at
        // that moment.
        form = new String[]{"auth_token", activity.auth_token, "name", name, "mobile", mobile, "email", email, "emergency_contact_number", emergencyContact};
    }

    protected String doInBackground(Void... params) {
        // form is passed as the varargs list of key and value pairs.
        return ServerUtilities.post(activity, "update_profile", form);
    }

    protected void onPostExecute(String result) {
        ResponseModel model = ParseData.parseLogoutResponse(result);
        if (model.isStatus()) {
            Toast.makeText(activity, R.string.profile_updated, Toast.LENGTH_SHORT).show();
        } else {
            new NativeAlertDialog().showNativeAlertDialog(activity, "", model.getMessage());
        }
    }
}
