package com.sydeza.mtaxi;

import android.app.AlertDialog;
import android.text.Layout;
import android.view.View;

class BookingHistoryDetails$4 implements View.OnClickListener {
   final BookingHistoryDetails details;

   BookingHistoryDetails$4(BookingHistoryDetails details) {
      this.details = details;
   }

   /**
    * Same as the pickup handler but for drop_loc; empty text, a null layout or zero lines do
    * nothing.
    */
   public void onClick(View view) {
      int textLength = this.details.drop_loc.getText().toString().length();
      if(textLength > 0) {
         Layout layout = this.details.drop_loc.getLayout();
         if(layout != null) {
            int lines = layout.getLineCount();
            if(lines > 0) {
               // Show the full text only when it is ellipsized
               if(layout.getEllipsisCount(lines - 1) > 0) {
                  AlertDialog.Builder builder = new AlertDialog.Builder(this.details);
                  builder.setTitle(this.details.getResources().getString(R.string.hard_79));
                  // Non-cancelable, so only the button can dismiss the dialog.
                  AlertDialog alertDialog = builder.setMessage(this.details.drop_loc.getText().toString()).setCancelable(false).setNegativeButton(this.details.getResources().getString(R.string.ok), new BookingHistoryDetails$4$1(this)).create();
                  alertDialog.show();
               }

            }
         }
      }
   }
}
