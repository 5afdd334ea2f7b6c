/*
 * Signs the user in. onCreate wires the submit, sign-up and forgot-password buttons to listeners
 * built on this activity. LoginAsyncTask posts the "login" action with the final_login_username
 * and final_login_password fields and the registration id from the launching intent. A parsed
 * reply with a true status goes to VerifyOtpTask.saveLogin, and any other reply shows its message
 * in a dialog.
 */
package com.sydeza.mtaxi;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;

import com.sydeza.mtaxi.AsyncTask.VerifyOtpTask;
import com.sydeza.mtaxi.model.VerifyOtpModel;
import com.sydeza.mtaxi.utils.NativeAlertDialog;
import com.sydeza.mtaxi.utils.ParseData;
import com.sydeza.mtaxi.utils.ServerUtilities;

public class LoginActivity extends Activity {
    EditText username, password;
    String final_login_username, final_login_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        findViewById(R.id.login_submit).setOnClickListener(new LoginSubmitListener(this));
        findViewById(R.id.sign_up).setOnClickListener(new LoginSignupClickListener(this));
        findViewById(R.id.forgot_password).setOnClickListener(new LoginForgotPasswordListener(this));
    }

    class LoginAsyncTask extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... params) {
            // Both credential fields must be filled before the task starts, and a missing "reg_id"
            // extra gives null here.
            return ServerUtilities.post(LoginActivity.this, "login", "username", final_login_username,
                    "password", final_login_password, "reg_id", getIntent().getStringExtra("reg_id"));
        }

        protected void onPostExecute(String result) {
            VerifyOtpModel model = ParseData.parseVerifyOtpResponse(result);
            if (model.isStatus()) {
                VerifyOtpTask.saveLogin(LoginActivity.this, model);
            } else {
                new NativeAlertDialog().showNativeAlertDialog(LoginActivity.this, "", model.getMessage());
            }
        }
    }
}
