/*
 * Shows and edits the signed-in user's profile. onCreate fills the screen from SessionManagement
 * and then starts ProfileTask, whose reply overwrites the fields and also sets usertype and
 * gcm_id. The static listener classes hold the activity and read and write its package-private
 * fields directly, so those fields are state shared between the reply handler and the click
 * handlers. Until ProfileTask finishes, usertype is "" and gcm_id is null, so a logout pressed
 * earlier takes the last branch of LogoutClickListener.
 */
package com.sydeza.mtaxi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.sydeza.mtaxi.AsyncTask.LogoutTask;
import com.sydeza.mtaxi.AsyncTask.UpdateProfileTask;
import com.sydeza.mtaxi.logger.Logger;
import com.sydeza.mtaxi.model.ResponseModel;
import com.sydeza.mtaxi.utils.NativeAlertDialog;
import com.sydeza.mtaxi.utils.ParseData;
import com.sydeza.mtaxi.utils.ServerUtilities;
import com.sydeza.mtaxi.utils.SessionManagement;

import org.json.JSONObject;

import java.util.concurrent.Executor;

/**
 * The signed-in user's profile, loaded from the server (get_profile).
 */
public class UserProfile extends Activity {
    /**
     * emergencyContactEd starts blank because SessionManagement supplies no emergency contact;
     * only the get_profile reply fills it.
     */
    EditText emergencyContactEd, mobileNoEd, emailIdEd;
    /**
     * Only usertype has an initializer, and "" keeps the equalsIgnoreCase calls in
     * LogoutClickListener from failing before the reply. name and emergency_contact_number start
     * null; the save click sets emergency_contact_number.
     */
    String name, emergency_contact_number, usertype = "";
    /**
     * gcm_id is filled from the reply's reg_id and forwarded to LoginActivity as the "reg_id"
     * extra on logout; it is null until the reply arrives.
     */
    public String gcm_id, auth_token;
    SessionManagement session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_profile);
        session = new SessionManagement(this);
        // The token is read once here, and ProfileTask posts it as the only form field.
        auth_token = session.getAuthToken();
        name = session.getName();
        ((TextView) findViewById(R.id.profile_name)).setText(name);
        mobileNoEd = (EditText) findViewById(R.id.mobileNoEd);
        emailIdEd = (EditText) findViewById(R.id.emailIdEd);
        emergencyContactEd = (EditText) findViewById(R.id.emergencyContactEd);
        // Session values appear at once and are replaced by the server's values if the reply
        // succeeds.
        mobileNoEd.setText(session.getMobile());
        emailIdEd.setText(session.getEmail());
        findViewById(R.id.profile_save).setOnClickListener(new SaveClickListener(this));
        findViewById(R.id.profile_back).setOnClickListener(new ProfileBackClickListener(this));
        findViewById(R.id.logout).setOnClickListener(new LogoutClickListener(this));
        findViewById(R.id.change_password).setOnClickListener(new ChangePasswordClickListener(this));
        // The task starts after every view is looked up, because onPostExecute writes to them.
        AsyncTaskInstrumentation.execute(new ProfileTask());
    }

    /**
     * The match covers the whole string: "9876543210" passes, while "+919876543210", "98765 43210"
     * and "" fail. s must not be null.
     */
    boolean checkMobile(String s) {
        return s.matches("\\d{10}");
    }

    class ProfileTask extends AsyncTask<Void, Void, String> {
        protected String doInBackground(Void... params) {
            // On an I/O failure, post returns a failure JSON instead of throwing, so onPostExecute
            // gets text to parse.
            return ServerUtilities.post(UserProfile.this, "get_profile", "auth_token", auth_token);
        }

        protected void onPostExecute(String result) {
            // Status and message are read by ParseData.parseLogoutResponse. The alert is given an
            // empty title, so NativeAlertDialog shows the message alone.
            ResponseModel model = ParseData.parseLogoutResponse(result);
            if (!model.isStatus()) {
                new NativeAlertDialog().showNativeAlertDialog(UserProfile.this, "", model.getMessage());
                return;
            }
            try {
                // name, mobile and email use getString, so a missing key throws; fields already
                // set keep their new values, and the rest stay as the session filled them. The
                // last three keys use optString, which yields "" when absent.
                JSONObject data = new JSONObject(result).getJSONObject("data");
                name = data.getString("name");
                ((TextView) findViewById(R.id.profile_name)).setText(name);
                mobileNoEd.setText(data.getString("mobile"));
                emailIdEd.setText(data.getString("email"));
                emergencyContactEd.setText(data.optString("emergency_contact_number"));
                // usertype picks the branch taken by LogoutClickListener.
                usertype = data.optString("user_type");
                gcm_id = data.optString("reg_id");
            } catch (Exception e) {
                Logger.e("Unable to load profile");
            }
        }
    }

    static class SaveClickListener implements View.OnClickListener {
        final UserProfile activity;

        SaveClickListener(UserProfile activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            // The number is read at click time and stored on the activity before validation, so a
            // rejected value is stored too.
            this.activity.emergency_contact_number = this.activity.emergencyContactEd.getText().toString();
            Animation anim= AnimationUtils.loadAnimation(this.activity, R.anim.shake);
            // Only the emergency contact is validated. Mobile and email go to UpdateProfileTask as
            // typed, and name is whatever the session or the reply last set.
            if (this.activity.checkMobile(this.activity.emergency_contact_number)) {
                UpdateProfileTask updateProfileTask = new UpdateProfileTask(this.activity,this.activity.name, this.activity.mobileNoEd.getText().toString(), this.activity.emailIdEd.getText().toString(), this.activity.emergency_contact_number);
                Void[] voidArr = new Void[0];
                // Both branches start the task with an empty argument array; the instrumented call
                // is used when the task is an android.os.AsyncTask.
                if (updateProfileTask instanceof AsyncTask) {
                    AsyncTaskInstrumentation.execute(updateProfileTask, voidArr);
                    return;
                } else {
                    updateProfileTask.execute(voidArr);
                    return;
                }
            }
            // On a failed check nothing is sent: the field takes focus, shakes and shows the
            // hard_38 error text.
            this.activity.emergencyContactEd.requestFocus();
            this.activity.emergencyContactEd.startAnimation(anim);
            this.activity.emergencyContactEd.setError(this.activity.getResources().getString(R.string.hard_38));
        }
    }

    static class ProfileBackClickListener implements View.OnClickListener {
        final UserProfile activity;

        ProfileBackClickListener(UserProfile activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            // The flag "back" = "1" is written to the private preferences file "back" before
            // finishing. apply() updates memory at once and writes to disk in the background.
            SharedPreferences sharedPreferences = this.activity.getSharedPreferences("back", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("back", "1");
            editor.apply();
            this.activity.finish();
        }
    }

    static class LogoutClickListener implements View.OnClickListener {
        final UserProfile activity;

        LogoutClickListener(UserProfile activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            // A new SessionManagement built on the application context replaces the activity's
            // session field before logout.
            this.activity.session = new SessionManagement(this.activity.getApplicationContext());
            this.activity.session.logoutUser();
            Intent intent;
            // The "google" and "facebook" branches do the same thing, and the match ignores case.
            // LoginActivity opens only if isLoggedIn reports false after logoutUser; otherwise the
            // click does nothing.
            if (this.activity.usertype.equalsIgnoreCase("google")) {
                if (!this.activity.session.isLoggedIn()) {
                    intent = new Intent(this.activity, LoginActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_NEW_TASK are added first; the
                    // setFlags below replaces both with clear-top alone.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The extra is null when the profile reply has not arrived or had no reg_id.
                    intent.putExtra("reg_id", this.activity.gcm_id);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                }
            } else if (this.activity.usertype.equalsIgnoreCase("facebook")) {
                if (!this.activity.session.isLoggedIn()) {
                    intent = new Intent(this.activity, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("reg_id", this.activity.gcm_id);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                }
            } else if (!this.activity.session.isLoggedIn()) {
                if (ServerUtilities.isNetworkAvailable(this.activity.getBaseContext())) {
                    LogoutTask logoutTask;
                    // From API 11 the task runs on THREAD_POOL_EXECUTOR rather than the serial
                    // queue that plain execute uses on those versions.
                    if (Build.VERSION.SDK_INT >= 11) {
                        logoutTask = new LogoutTask(this.activity);
                        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
                        // On this path the varargs array is null, so LogoutTask receives null
                        // params, unlike the empty array on the path below.
                        Void[] voidArr = null;
                        if (logoutTask instanceof AsyncTask) {
                            AsyncTaskInstrumentation.executeOnExecutor(logoutTask, executor, voidArr);
                            return;
                        } else {
                            logoutTask.executeOnExecutor(executor, voidArr);
                            return;
                        }
                    }
                    // This path is reached only below API 11.
                    logoutTask = new LogoutTask(this.activity);
                    Void[] voidArr = new Void[0];
                    if (logoutTask instanceof AsyncTask) {
                        AsyncTaskInstrumentation.execute(logoutTask, voidArr);
                        return;
                    } else {
                        logoutTask.execute(voidArr);
                        return;
                    }
                }
                // The dialog has the hard_01 message and no buttons, and the activity stays open.
                AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);
                dialog.setMessage(this.activity.getResources().getString(R.string.hard_01));
                dialog.show();
            }
        }
    }

    static class ChangePasswordClickListener implements View.OnClickListener {
        final UserProfile activity;

        ChangePasswordClickListener(UserProfile activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            // This activity finishes after starting ChangePassword, so going back from there does
            // not return to this screen.
            Intent pass_intent=new Intent(this.activity, ChangePassword.class);
            this.activity.startActivity(pass_intent);
            this.activity.finish();
        }
    }
}
