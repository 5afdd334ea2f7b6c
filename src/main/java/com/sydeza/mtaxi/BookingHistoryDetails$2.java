package com.sydeza.mtaxi;

import android.view.View;

class BookingHistoryDetails$2 implements View.OnClickListener {
   final BookingHistoryDetails details;

   BookingHistoryDetails$2(BookingHistoryDetails details) {
      this.details = details;
   }

   /**
    * Closes the booking detail screen and returns to whatever was beneath it.
    */
   public void onClick(View view) {
      this.details.finish();
   }
}
