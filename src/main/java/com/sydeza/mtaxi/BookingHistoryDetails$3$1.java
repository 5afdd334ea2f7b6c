package com.sydeza.mtaxi;

import android.content.DialogInterface;

/**
 * Button handler for the full pickup text dialog.
 */
class BookingHistoryDetails$3$1 implements DialogInterface.OnClickListener {
   final BookingHistoryDetails$3 listener;

   BookingHistoryDetails$3$1(BookingHistoryDetails$3 listener) {
      this.listener = listener;
   }

   /**
    * Cancel only dismisses the dialog; nothing else changes.
    */
   public void onClick(DialogInterface dialog, int id) {
      dialog.cancel();
   }
}
