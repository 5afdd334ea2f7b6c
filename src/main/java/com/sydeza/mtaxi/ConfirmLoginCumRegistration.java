package com.sydeza.mtaxi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.widget.EditText;

/**
 * Sign-up form: requests an OTP for the phone, then ConfirmOTP (request 786) creates the account.
 */
public class ConfirmLoginCumRegistration extends Activity {
    EditText name, email, mobile, pass;
    public String user_name, user_pass;
    String user_phone, user_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration);
        name = (EditText) findViewById(R.id.name);
        email = (EditText) findViewById(R.id.email);
        mobile = (EditText) findViewById(R.id.mobile);
        pass = (EditText) findViewById(R.id.pass);
        findViewById(R.id.go_login).setOnClickListener(new ConfirmLoginCumRegistration$1(this));
        findViewById(R.id.register_submit).setOnClickListener(new ConfirmLoginCumRegistration$2(this));
    }

    boolean checkMobile(String s) {
        return s.matches("\\d{10}");
    }

    boolean checkEmail(String s) {
        return Patterns.EMAIL_ADDRESS.matcher(s).matches();
    }

    boolean checkName(String s) {
        return s.trim().matches("[\\p{L} .']+");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 786 && resultCode == RESULT_OK) finish();
    }
}
