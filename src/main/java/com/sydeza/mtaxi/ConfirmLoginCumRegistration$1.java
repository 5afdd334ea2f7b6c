package com.sydeza.mtaxi;

import android.content.Intent;
import android.view.View;

class ConfirmLoginCumRegistration$1 implements View.OnClickListener {
   final ConfirmLoginCumRegistration activity;

   ConfirmLoginCumRegistration$1(ConfirmLoginCumRegistration activity) {
      this.activity = activity;
   }

   /**
    * Goes to login with no transition, replacing this screen.
    */
   public void onClick(View view) {
      Intent intent = new Intent(this.activity, LoginActivity.class);
      // 65536 is FLAG_ACTIVITY_NO_ANIMATION.
      intent.setFlags(65536);
      this.activity.startActivity(intent);
      this.activity.finish();
      // Called after finish to suppress the closing animation as well.
      this.activity.overridePendingTransition(0, 0);
   }
}
