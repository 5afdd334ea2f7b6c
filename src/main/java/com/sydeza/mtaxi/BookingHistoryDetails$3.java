package com.sydeza.mtaxi;

import android.app.AlertDialog;
import android.text.Layout;
import android.view.View;

class BookingHistoryDetails$3 implements View.OnClickListener {
   final BookingHistoryDetails details;

   BookingHistoryDetails$3(BookingHistoryDetails details) {
      this.details = details;
   }

   /**
    * Does nothing on empty text, before layout exists (null layout) or with zero lines.
    */
   public void onClick(View view) {
      int textLength = this.details.pick_loc.getText().toString().length();
      if(textLength > 0) {
         Layout layout = this.details.pick_loc.getLayout();
         if(layout != null) {
            int lines = layout.getLineCount();
            if(lines > 0) {
               // Show the full text only when it is ellipsized
               if(layout.getEllipsisCount(lines - 1) > 0) {
                  AlertDialog.Builder builder = new AlertDialog.Builder(this.details);
                  builder.setTitle(this.details.getResources().getString(R.string.hard_79));
                  // Non-cancelable, so only the button can dismiss the dialog.
                  AlertDialog alertDialog = builder.setMessage(this.details.pick_loc.getText().toString()).setCancelable(false).setNegativeButton(this.details.getResources().getString(R.string.ok), new BookingHistoryDetails$3$1(this)).create();
                  alertDialog.show();
               }

            }
         }
      }
   }
}
