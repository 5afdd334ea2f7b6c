package com.sydeza.mtaxi;

import android.content.SharedPreferences;
import android.view.View;

class UserProfile$2 implements View.OnClickListener {
    final /* synthetic */ UserProfile this$0;

    UserProfile$2(UserProfile userProfile) {
        this.this$0 = userProfile;
    }

    /**
     * Writes "back" = "1" to the "back" preferences, asynchronously through apply, then finishes.
     */
    public void onClick(View v) {
        SharedPreferences sharedPreferences = this.this$0.getSharedPreferences("back", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("back", "1");
        editor.apply();
        this.this$0.finish();
    }
}
