/*
 * Holds the forgot-password form: onCreate finds the user name field once and gives the submit and
 * close buttons listeners built on this activity, and the package-private format checks below test
 * a user name, an email address and a mobile number.
 */
package com.sydeza.mtaxi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Patterns;
import android.widget.EditText;

public class ForgotPassword extends Activity {
    EditText userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password);
        userName = (EditText) findViewById(R.id.userName);
        findViewById(R.id.forgot_submit).setOnClickListener(new ForgotPasswordSubmitListener(this));
        findViewById(R.id.forgot_close).setOnClickListener(new ForgotPasswordCloseListener(this));
    }

    /**
     * True when the text has a non-blank character and no space anywhere, so "ab" passes while "a
     * b" and "   " fail.
     */
    boolean checkUsername(String s) {
        return s.trim().length() > 0 && !s.contains(" ");
    }

    boolean checkEmail(String s) {
        return Patterns.EMAIL_ADDRESS.matcher(s).matches();
    }

    /**
     * The whole string must be exactly ten digits, with no sign, space or prefix.
     */
    boolean checkMobile(String s) {
        return s.matches("\\d{10}");
    }
}
