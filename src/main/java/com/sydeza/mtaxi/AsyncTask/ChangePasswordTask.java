/*
 * Sends the old and new password with the session token to change_password. On success it shows a
 * toast and closes the ChangePassword screen; otherwise the server's message appears in a dialog.
 */
package com.sydeza.mtaxi.AsyncTask;

import android.os.AsyncTask;
import android.widget.Toast;

import com.sydeza.mtaxi.ChangePassword;
import com.sydeza.mtaxi.R;
import com.sydeza.mtaxi.model.ResponseModel;
import com.sydeza.mtaxi.utils.NativeAlertDialog;
import com.sydeza.mtaxi.utils.ParseData;
import com.sydeza.mtaxi.utils.ServerUtilities;
import com.sydeza.mtaxi.utils.SessionManagement;

public class ChangePasswordTask extends AsyncTask<Void, Void, String> {
    ChangePassword activity;
    String oldPassword, newPassword;

    public ChangePasswordTask(ChangePassword activity, String oldPassword, String newPassword) {
        this.activity = activity;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    protected String doInBackground(Void... params) {
        return ServerUtilities.post(activity, "change_password", "auth_token", new SessionManagement(activity).getAuthToken(),
                "old_password", oldPassword, "new_password", newPassword);
    }

    protected void onPostExecute(String result) {
        // Read with the same generic parser as logout; only the status and message are used.
        ResponseModel model = ParseData.parseLogoutResponse(result);
        if (model.isStatus()) {
            Toast.makeText(activity, R.string.password_changed, Toast.LENGTH_SHORT).show();
            // The screen is finished only on success, so after a refusal the form stays open with
            // what the user typed.
            activity.finish();
        } else {
            new NativeAlertDialog().showNativeAlertDialog(activity, "", model.getMessage());
        }
    }
}
