/*
 * Validates the username field of the forgot-password screen and, when the text passes checkEmail
 * or checkMobile, starts ForgotPasswordAsyncTask with it; otherwise it shows one of two alert
 * messages, and any exception is printed and swallowed.
 */
package com.sydeza.mtaxi;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.sydeza.mtaxi.AsyncTask.ForgotPasswordAsyncTask;
import com.sydeza.mtaxi.utils.NativeAlertDialog;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

class ForgotPasswordSubmitListener implements View.OnClickListener {
    final ForgotPassword forgotPassword;

    ForgotPasswordSubmitListener(ForgotPassword paramForgotPassword) {
        this.forgotPassword = paramForgotPassword;
    }

    public void onClick(View paramView) {
        try {
            String str = this.forgotPassword.userName.getText().toString();
            // Empty input, or input rejected by checkUsername, gets the hard_106 alert; input that
            // passes those checks but neither checkEmail nor checkMobile gets hard_39.
            if ((str.length() > 0) && (this.forgotPassword.checkUsername(str))) {
                if ((this.forgotPassword.checkEmail(str)) || (this.forgotPassword.checkMobile(str))) {
                    // From API 11 the task goes on the shared thread pool so it runs in parallel
                    // with other tasks; the return keeps the older execute path below from also
                    // starting a second task.
                    if (Build.VERSION.SDK_INT >= 11) {
                        AsyncTaskInstrumentation.executeOnExecutor(new ForgotPasswordAsyncTask(this.forgotPassword, str), AsyncTask.THREAD_POOL_EXECUTOR, (String[]) null);
                        return;
                    }
                    AsyncTaskInstrumentation.execute(new ForgotPasswordAsyncTask(this.forgotPassword, str), new String[0]);
                } else {
                    new NativeAlertDialog().showNativeAlertDialog(this.forgotPassword, "", this.forgotPassword.getResources().getString(R.string.hard_39));
                }
            } else {
                new NativeAlertDialog().showNativeAlertDialog(this.forgotPassword, "", this.forgotPassword.getResources().getString(R.string.hard_106));
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}
