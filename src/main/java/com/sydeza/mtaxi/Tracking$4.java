package com.sydeza.mtaxi;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class Tracking$4 implements View.OnClickListener {
    final /* synthetic */ Tracking this$0;

    Tracking$4(Tracking tracking) {
        this.this$0 = tracking;
    }

    /**
     * call_driver_number is parsed as a URI as given, so it must already carry its scheme.
     */
    public void onClick(View v) {
        try {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse(this.this$0.call_driver_number));
            this.this$0.startActivity(callIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
