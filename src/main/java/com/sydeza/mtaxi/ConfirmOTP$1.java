package com.sydeza.mtaxi;

import android.content.SharedPreferences;
import android.view.View;

class ConfirmOTP$1 implements View.OnClickListener {
   final ConfirmOTP activity;

   ConfirmOTP$1(ConfirmOTP activity) {
      this.activity = activity;
   }

   /**
    * Stores "back" = "0" in "otp_back" before closing so other screens can read it.
    */
   public void onClick(View view) {
      SharedPreferences prefs = this.activity.getSharedPreferences("otp_back", 0);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString("back", "0");
      // apply writes in the background, so finish does not wait.
      editor.apply();
      this.activity.finish();
   }
}
