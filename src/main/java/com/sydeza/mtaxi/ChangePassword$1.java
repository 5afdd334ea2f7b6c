package com.sydeza.mtaxi;

import android.view.View;

class ChangePassword$1 implements View.OnClickListener {
   final ChangePassword activity;

   ChangePassword$1(ChangePassword activity) {
      this.activity = activity;
   }

   /**
    * Leaves the screen without changing the password.
    */
   public void onClick(View view) {
      this.activity.finish();
   }
}
