package com.sydeza.mtaxi;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.sydeza.mtaxi.AsyncTask.ChangePasswordTask;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

class ChangePassword$2 implements View.OnClickListener {
   final ChangePassword activity;

   ChangePassword$2(ChangePassword activity) {
      this.activity = activity;
   }

   /**
    * Checks run in order and only the first failure is reported, so field errors beat the Toasts.
    */
   public void onClick(View view) {
      String oldPasswordText = this.activity.oldPassword.getText().toString();
      String newPasswordText = this.activity.newPassword.getText().toString();
      String reenterPasswordText = this.activity.reEnterPassword.getText().toString();
      if(oldPasswordText.equals("")) {
         this.activity.oldPassword.setError(this.activity.getResources().getString(R.string.empty_field));
      } else if(newPasswordText.equals("")) {
         this.activity.newPassword.setError(this.activity.getResources().getString(R.string.empty_field));
      } else if(reenterPasswordText.equals("")) {
         this.activity.reEnterPassword.setError(this.activity.getResources().getString(R.string.empty_field));
      } else if(newPasswordText.equals(oldPasswordText)) {
         Toast.makeText(this.activity, this.activity.getResources().getString(R.string.same_password), 0).show();
      } else if(!newPasswordText.equals(reenterPasswordText)) {
         Toast.makeText(this.activity, this.activity.getResources().getString(R.string.different_password), 0).show();
      } else if(newPasswordText.length() < 6) {
         Toast.makeText(this.activity, this.activity.getResources().getString(R.string.hard_37), 0).show();
      } else {
         // Only the old and new values go to the task; the re-entered copy was just for matching.
         ChangePasswordTask task = new ChangePasswordTask(this.activity, oldPasswordText, newPasswordText);
         Void[] params = new Void[0];
         if(!(task instanceof AsyncTask)) {
            task.execute(params);
         } else {
            AsyncTaskInstrumentation.execute((AsyncTask)task, params);
         }
      }
   }
}
