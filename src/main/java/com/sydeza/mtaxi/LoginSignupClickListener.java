/*
 * On click, switches from the login screen to ConfirmLoginCumRegistration without a transition
 * animation.
 */
package com.sydeza.mtaxi;

import android.content.Intent;
import android.view.View;

class LoginSignupClickListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    LoginSignupClickListener(LoginActivity paramLoginActivity) {
        this.loginActivity = paramLoginActivity;
    }


    public void onClick(View paramView) {

        Intent localIntent = new Intent(this.loginActivity, ConfirmLoginCumRegistration.class);
        //open the above class without a transition animation
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        this.loginActivity.startActivity(localIntent);
        // Finishing the login activity removes it from the back stack, so pressing back on the new
        // screen does not return to login.
        this.loginActivity.finish();

    }
}
