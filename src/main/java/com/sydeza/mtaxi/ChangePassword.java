/*
 * Collects the old password and the new one entered twice, checks them in a fixed order and starts
 * ChangePasswordTask with the old and new values only when every check passes. Checking stops at
 * the first failure. An empty field gets an inline error; otherwise a toast appears if the new
 * password equals the old one, differs from the re-entry, or is shorter than 6 characters. Cancel
 * just closes the screen. What follows a submitted change is up to ChangePasswordTask.
 */
package com.sydeza.mtaxi;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.sydeza.mtaxi.AsyncTask.ChangePasswordTask;

public class ChangePassword extends Activity {
    EditText oldPassword, newPassword, reEnterPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        oldPassword = (EditText) findViewById(R.id.oldPassword);
        newPassword = (EditText) findViewById(R.id.newPassword);
        reEnterPassword = (EditText) findViewById(R.id.reEnterPassword);
        findViewById(R.id.password_cancel).setOnClickListener(new PasswordCancelClickListener(this));
        findViewById(R.id.password_submit).setOnClickListener(new PasswordSubmitClickListener(this));
    }

    static class PasswordCancelClickListener implements View.OnClickListener {
        final ChangePassword activity;

        PasswordCancelClickListener(ChangePassword activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            this.activity.finish();
        }
    }

    static class PasswordSubmitClickListener implements View.OnClickListener {
        final ChangePassword activity;

        PasswordSubmitClickListener(ChangePassword activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            String oldPasswordText = this.activity.oldPassword.getText().toString();
            String newPasswordText = this.activity.newPassword.getText().toString();
            String reenterPasswordText = this.activity.reEnterPassword.getText().toString();
            // Empty fields are checked top to bottom and the chain stops at the first, so one tap
            // flags one field; with old and new both empty, only oldPassword gets the error.
            if(oldPasswordText.equals("")) {
                this.activity.oldPassword.setError(this.activity.getResources().getString(R.string.empty_field));
            } else if(newPasswordText.equals("")) {
                this.activity.newPassword.setError(this.activity.getResources().getString(R.string.empty_field));
            } else if(reenterPasswordText.equals("")) {
                this.activity.reEnterPassword.setError(this.activity.getResources().getString(R.string.empty_field));
            } else if(newPasswordText.equals(oldPasswordText)) {
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.same_password), Toast.LENGTH_SHORT).show();
            } else if(!newPasswordText.equals(reenterPasswordText)) {
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.different_password), Toast.LENGTH_SHORT).show();
            } else if(newPasswordText.length() < 6) {
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.hard_37), Toast.LENGTH_SHORT).show();
            } else {
                ChangePasswordTask task = new ChangePasswordTask(this.activity, oldPasswordText, newPasswordText);
                // The task takes no parameters; its inputs arrive through the constructor.
                Void[] params = new Void[0];
                if(!(task instanceof AsyncTask)) {
                    task.execute(params);
                } else {
                    AsyncTaskInstrumentation.execute(task, params);
                }
            }
        }
    }
}
