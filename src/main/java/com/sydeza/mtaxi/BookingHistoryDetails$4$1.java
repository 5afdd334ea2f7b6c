package com.sydeza.mtaxi;

import android.content.DialogInterface;

/**
 * Button handler for the full drop-off text dialog.
 */
class BookingHistoryDetails$4$1 implements DialogInterface.OnClickListener {
   final BookingHistoryDetails$4 listener;

   BookingHistoryDetails$4$1(BookingHistoryDetails$4 listener) {
      this.listener = listener;
   }

   /**
    * Cancel only dismisses the dialog; nothing else changes.
    */
   public void onClick(DialogInterface dialog, int id) {
      dialog.cancel();
   }
}
