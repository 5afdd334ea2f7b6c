/*
 * Validates the login form and starts the activity's LoginAsyncTask. It copies the username and
 * password fields into final_login_username and final_login_password and shows the hard_31 alert
 * if either is blank; otherwise it launches the task.
 */
package com.sydeza.mtaxi;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.sydeza.mtaxi.utils.NativeAlertDialog;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

class LoginSubmitListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    LoginSubmitListener(LoginActivity paramLoginActivity) {
        this.loginActivity = paramLoginActivity;
    }


    public void onClick(View paramView) {

        try {

            // Values are stored untrimmed and before validation, so they hold the latest entries
            // even when the check below rejects them.
            this.loginActivity.final_login_username = this.loginActivity.username.getText().toString();
            this.loginActivity.final_login_password = this.loginActivity.password.getText().toString();
            // Whitespace-only input counts as blank: a password of three spaces trims to length 0
            // and is rejected.
            if ((this.loginActivity.final_login_username.trim().length() <= 0) || (this.loginActivity.final_login_password.trim().length() <= 0)) {
                new NativeAlertDialog().showNativeAlertDialog(this.loginActivity, "", this.loginActivity.getResources().getString(R.string.hard_31));
                return;
            } else {
                if (Build.VERSION.SDK_INT >= 11) {
                    AsyncTaskInstrumentation.executeOnExecutor(loginActivity.new LoginAsyncTask(), AsyncTask.THREAD_POOL_EXECUTOR, (String[]) null);
                    return;
                }
                AsyncTaskInstrumentation.execute(loginActivity.new LoginAsyncTask(), new String[0]);
                return;
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }

    }
}
