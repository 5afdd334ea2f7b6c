package com.sydeza.mtaxi;

import android.content.Intent;
import android.view.View;

class UserProfile$4 implements View.OnClickListener {
    final /* synthetic */ UserProfile this$0;

    UserProfile$4(UserProfile userProfile) {
        this.this$0 = userProfile;
    }

    /**
     * Opens ChangePassword and finishes the profile screen, so Back does not return here.
     */
    public void onClick(View v) {
        Intent pass_intent=new Intent(this.this$0, ChangePassword.class);
        this.this$0.startActivity(pass_intent);
        this.this$0.finish();
    }
}
