package com.sydeza.mtaxi;

import android.os.AsyncTask;
import android.view.View;

import com.sydeza.mtaxi.AsyncTask.GenerateOtpTask;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

class ConfirmOTP$3 implements View.OnClickListener {
   final ConfirmOTP activity;

   ConfirmOTP$3(ConfirmOTP activity) {
      this.activity = activity;
   }

   /**
    * Requests a new OTP with the same email, phone and "signup" purpose as the first request.
    */
   public void onClick(View view) {
      // Nothing blocks repeated taps, so each click starts another request.
      GenerateOtpTask task = new GenerateOtpTask(this.activity, this.activity.emailId, this.activity.phoneNo, "signup");
      Void[] params = new Void[0];
      if(!(task instanceof AsyncTask)) {
         task.execute(params);
      } else {
         AsyncTaskInstrumentation.execute((AsyncTask)task, params);
      }
   }
}
