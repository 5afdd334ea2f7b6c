package com.sydeza.mtaxi;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;

import com.sydeza.mtaxi.logger.Logger;
import com.sydeza.mtaxi.model.ResponseModel;
import com.sydeza.mtaxi.utils.AppIntents;
import com.sydeza.mtaxi.utils.EventNotifier;
import com.sydeza.mtaxi.utils.GCMListener;
import com.sydeza.mtaxi.utils.NativeAlertDialog;
import com.sydeza.mtaxi.utils.ParseData;
import com.sydeza.mtaxi.utils.ServerUtilities;
import com.sydeza.mtaxi.utils.SessionManagement;

import org.json.JSONObject;

/**
 * Launcher: gets the API token for the user and password, then goes on to LoginActivity.
 */
public class TestLogin extends Activity implements GCMListener {
    EditText user, pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (new SessionManagement(this).isLoggedIn()) {
            AppIntents.openDashboardScreen(this);
            return;
        }
        setContentView(R.layout.test_login);
        user = (EditText) findViewById(R.id.user);
        pass = (EditText) findViewById(R.id.pass);
        findViewById(R.id.go_login).setOnClickListener(new TestLogin$1(this));
        findViewById(R.id.login).setOnClickListener(new TestLogin$2(this));
        new EventNotifier(this);
    }

    public void onGcmRegister(String gcmRegistrationId) {
        // A registration that arrives after this screen has gone on (to sign-in or the dashboard) opens nothing.
        if (!isFinishing()) AppIntents.openLoginScreen(this, gcmRegistrationId);
    }

    public void onGcmError(String errorMessage) {
        Logger.e("GCM error:" + errorMessage);
    }

    class UpdateTokenAsyncTask extends AsyncTask<String, Void, String> {
        String u = user.getText().toString(), p = pass.getText().toString();

        protected String doInBackground(String... params) {
            return ServerUtilities.post(TestLogin.this, "token", "user", u, "pass", p);
        }

        protected void onPostExecute(String result) {
            ResponseModel model = ParseData.parseLogoutResponse(result);
            if (model.isStatus()) {
                try {
                    String token = new JSONObject(result).getJSONObject("data").getString("token");
                    getSharedPreferences("tokenDetails", MODE_PRIVATE).edit().putString("token", token).apply();
                    AppIntents.openLoginScreen(TestLogin.this, null);
                    return;
                } catch (Exception e) {
                    Logger.e("Unable to read token");
                }
            }
            new NativeAlertDialog().showNativeAlertDialog(TestLogin.this, "", model.getMessage());
        }
    }
}
