/*
 * Opens the forgot-password screen on top of the login activity when clicked; the login activity
 * is not finished, so back returns to it.
 */
package com.sydeza.mtaxi;

import android.content.Intent;
import android.view.View;

class LoginForgotPasswordListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    LoginForgotPasswordListener(LoginActivity paramLoginActivity) {
        this.loginActivity = paramLoginActivity;
    }


    public void onClick(View paramView) {
        this.loginActivity.startActivity(new Intent(this.loginActivity, ForgotPassword.class));
    }
}
