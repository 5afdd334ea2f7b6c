package com.sydeza.mtaxi;

import android.content.Intent;
import android.view.View;

class CarDetailActivity$2 implements View.OnClickListener {
   final CarDetailActivity activity;

   CarDetailActivity$2(CarDetailActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      // Nothing happens until both ids are set, so the caller never gets a partial pick.
      if(this.activity.categoryId != null && this.activity.fareID != null) {
         Intent result = new Intent();
         result.putExtra("id", this.activity.categoryId);
         result.putExtra("fare_id", this.activity.fareID);
         // Result code 1 with "id" and "fare_id" is what the caller reads as a selection.
         this.activity.setResult(1, result);
         this.activity.finish();
      }

   }
}
