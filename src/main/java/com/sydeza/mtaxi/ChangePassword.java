package com.sydeza.mtaxi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

public class ChangePassword extends Activity {
    EditText oldPassword, newPassword, reEnterPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        oldPassword = (EditText) findViewById(R.id.oldPassword);
        newPassword = (EditText) findViewById(R.id.newPassword);
        reEnterPassword = (EditText) findViewById(R.id.reEnterPassword);
        findViewById(R.id.password_cancel).setOnClickListener(new ChangePassword$1(this));
        findViewById(R.id.password_submit).setOnClickListener(new ChangePassword$2(this));
    }
}
