/*
 * Finishes the forgot-password activity it holds when the attached view is clicked, closing that
 * screen.
 */
package com.sydeza.mtaxi;

import android.view.View;

class ForgotPasswordCloseListener implements View.OnClickListener {
    final ForgotPassword forgotPassword;

    ForgotPasswordCloseListener(ForgotPassword paramForgotPassword) {
        this.forgotPassword = paramForgotPassword;
    }


    public void onClick(View paramView) {
        this.forgotPassword.finish();
    }
}
