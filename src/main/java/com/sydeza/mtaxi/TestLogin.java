/*
 * Entry screen that goes straight to the dashboard when a session exists, and otherwise collects a
 * user name and password. The get-token button posts them to the server in a background task. A
 * reply that carries a token saves it to the "tokenDetails" preferences and opens the sign-in
 * screen; any other reply shows the server's message. The screen also passes itself to
 * EventNotifier as the GCM listener, and a registration id that arrives later opens the sign-in
 * screen with that id.
 */
package com.sydeza.mtaxi;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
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

import java.util.concurrent.Executor;

/**
 * Launcher: gets the API token for the user and password, then goes on to LoginActivity.
 */
public class TestLogin extends Activity implements GCMListener {
    EditText user, pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return skips layout and listener setup, since the dashboard takes over.
        if (new SessionManagement(this).isLoggedIn()) {
            AppIntents.openDashboardScreen(this);
            return;
        }
        setContentView(R.layout.test_login);
        user = (EditText) findViewById(R.id.user);
        pass = (EditText) findViewById(R.id.pass);
        findViewById(R.id.go_login).setOnClickListener(new GoLoginClickListener(this));
        findViewById(R.id.login).setOnClickListener(new GetTokenClickListener(this));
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
        /**
         * Both fields are read when the task is created on the main thread, so doInBackground
         * never touches the EditText views.
         */
        String u = user.getText().toString(), p = pass.getText().toString();

        protected String doInBackground(String... params) {
            return ServerUtilities.post(TestLogin.this, "token", "user", u, "pass", p);
        }

        protected void onPostExecute(String result) {
            // The status flag comes from ParseData, and only when it is true is the raw reply
            // parsed again for data.token. A missing data object or token throws, is logged, and
            // falls through to the dialog that shows the model's message.
            ResponseModel model = ParseData.parseLogoutResponse(result);
            if (model.isStatus()) {
                try {
                    String token = new JSONObject(result).getJSONObject("data").getString("token");
                    // apply writes to disk in the background, but the in-memory value is visible
                    // at once to the next screen.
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

    static class GoLoginClickListener implements View.OnClickListener {
        final TestLogin activity;

        GoLoginClickListener(TestLogin activity) {
            this.activity = activity;
        }

        /**
         * finish removes this screen, so pressing back on the sign-in screen does not return here.
         */
        public void onClick(View v) {
            Intent go_login=new Intent(this.activity, LoginActivity.class);
            this.activity.startActivity(go_login);
            this.activity.finish();
        }
    }

    static class GetTokenClickListener implements View.OnClickListener {
        final TestLogin activity;

        GetTokenClickListener(TestLogin activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            // Only empty fields are rejected; a field of spaces passes and is sent as typed.
            if (this.activity.user.getText().toString().equalsIgnoreCase("") || this.activity.pass.getText().toString().equalsIgnoreCase(""))
            {
                new NativeAlertDialog().showNativeAlertDialog(this.activity, "","Username and password should not be blank.");
            }
            else {
                TestLogin.UpdateTokenAsyncTask updateTokenAsyncTask;
                // API 11 and later run the request on the thread pool; older releases use plain
                // execute.
                if (Build.VERSION.SDK_INT >= 11) {
                    updateTokenAsyncTask = this.activity.new UpdateTokenAsyncTask();
                    Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
                    String[] strArr = null;
                    if (updateTokenAsyncTask instanceof AsyncTask) {
                        AsyncTaskInstrumentation.executeOnExecutor(updateTokenAsyncTask, executor, strArr);
                        return;
                    } else {
                        updateTokenAsyncTask.executeOnExecutor(executor, strArr);
                        return;
                    }
                }
                updateTokenAsyncTask = this.activity.new UpdateTokenAsyncTask();
                String[] strArr = new String[0];
                if (updateTokenAsyncTask instanceof AsyncTask) {
                    AsyncTaskInstrumentation.execute(updateTokenAsyncTask, strArr);
                } else {
                    updateTokenAsyncTask.execute(strArr);
                }
            }
        }
    }
}
