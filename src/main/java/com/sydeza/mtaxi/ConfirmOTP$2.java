package com.sydeza.mtaxi;

import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.sydeza.mtaxi.AsyncTask.VerifyOtpTask;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

class ConfirmOTP$2 implements View.OnClickListener {
   final ConfirmOTP activity;

   ConfirmOTP$2(ConfirmOTP activity) {
      this.activity = activity;
   }

   /**
    * Empty input and a plain "0" are rejected before any network call.
    */
   public void onClick(View view) {
      if(this.activity.et_otp.getText().toString().length() == 0) {
         Animation shake = AnimationUtils.loadAnimation(this.activity, R.anim.shake);
         this.activity.et_otp.requestFocus();
         this.activity.et_otp.startAnimation(shake);
         this.activity.et_otp.setError(this.activity.getResources().getString(R.string.hard_41));
      } else if(this.activity.et_otp.getText().toString().equals("0")) {
         Animation shake = AnimationUtils.loadAnimation(this.activity, R.anim.shake);
         this.activity.et_otp.requestFocus();
         this.activity.et_otp.startAnimation(shake);
         this.activity.et_otp.setError(this.activity.getResources().getString(R.string.wrong_otp));
      } else {
         this.activity.user_otp = this.activity.et_otp.getText().toString();
         // The phone number is read from the tv_mobile display, not from phoneNo.
         VerifyOtpTask task = new VerifyOtpTask(this.activity, this.activity.user_otp, this.activity.name, this.activity.password, this.activity.emailId, this.activity.tv_mobile.getText().toString(), "signup");
         Void[] params = new Void[0];
         if(!(task instanceof AsyncTask)) {
            task.execute(params);
         } else {
            AsyncTaskInstrumentation.execute((AsyncTask)task, params);
         }
      }

   }
}
