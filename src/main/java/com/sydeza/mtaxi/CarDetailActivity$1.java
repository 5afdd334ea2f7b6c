package com.sydeza.mtaxi;

import android.view.View;

class CarDetailActivity$1 implements View.OnClickListener {
   final CarDetailActivity activity;

   CarDetailActivity$1(CarDetailActivity activity) {
      this.activity = activity;
   }

   /**
    * Result code 0 tells the caller no car was chosen.
    */
   public void onClick(View view) {
      this.activity.setResult(0);
      this.activity.finish();
   }
}
