/*
 * Validates the sign-up fields and, when all pass, stores them on the activity and starts
 * GenerateOtpTask with the email, the phone and "signup". Validation runs in two stages. If any
 * field is empty, every empty field is flagged. Otherwise phone, email and password length are
 * checked together, and the name is checked last. A failing field gets focus, a shake animation
 * and an inline error. The login link swaps to LoginActivity with no transition animation.
 */
package com.sydeza.mtaxi;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.sydeza.mtaxi.AsyncTask.GenerateOtpTask;

/**
 * Sign-up form: requests an OTP for the phone, then ConfirmOTP (request 786) creates the account.
 */
public class ConfirmLoginCumRegistration extends Activity {
    EditText name, email, mobile, pass;
    /**
     * Set only on a fully valid submit, just before GenerateOtpTask starts, so they hold the
     * values that were sent rather than later edits.
     */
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
        findViewById(R.id.go_login).setOnClickListener(new GoLoginClickListener(this));
        findViewById(R.id.register_submit).setOnClickListener(new RegisterSubmitClickListener(this));
    }

    boolean checkMobile(String s) {
        // Exactly ten ASCII digits and nothing else: "0123456789" passes, while a space, a plus
        // sign or an eleventh digit fails.
        return s.matches("\\d{10}");
    }

    boolean checkEmail(String s) {
        // Android's built-in email pattern, matched against the whole string.
        return Patterns.EMAIL_ADDRESS.matcher(s).matches();
    }

    boolean checkName(String s) {
        // Letters in any script, spaces, dots and apostrophes are allowed after trimming outer
        // whitespace, so a name containing a digit or a hyphen fails.
        return s.trim().matches("[\\p{L} .']+");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result keeps the form open with its input.
        if (requestCode == 786 && resultCode == RESULT_OK) finish();
    }

    static class GoLoginClickListener implements View.OnClickListener {
        final ConfirmLoginCumRegistration activity;

        GoLoginClickListener(ConfirmLoginCumRegistration activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            Intent intent = new Intent(this.activity, LoginActivity.class);
            // This flag, together with overridePendingTransition(0, 0) after finish, makes the
            // swap to the login screen instant in both directions.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            this.activity.startActivity(intent);
            this.activity.finish();
            this.activity.overridePendingTransition(0, 0);
        }
    }

    static class RegisterSubmitClickListener implements View.OnClickListener {
        final ConfirmLoginCumRegistration activity;

        RegisterSubmitClickListener(ConfirmLoginCumRegistration activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            String emailText = this.activity.email.getText().toString();
            String cell = this.activity.mobile.getText().toString();
            Animation shake = AnimationUtils.loadAnimation(this.activity, R.anim.shake);
            // Stage one: all four fields must be non-empty; otherwise the final else branch flags
            // each empty one.
            if(this.activity.name.getText().toString().length() != 0 && this.activity.email.getText().toString().length() != 0 && this.activity.mobile.getText().toString().length() != 0 && this.activity.pass.getText().toString().length() != 0) {
                if(this.activity.name.getText().toString().length() != 0 && this.activity.email.getText().toString().length() != 0 && this.activity.mobile.getText().toString().length() != 0 && this.activity.pass.getText().toString().length() != 0) {
                    // Phone, email and password length are checked together here. Only when all
                    // three pass does the chain below run, and there the name is the only check
                    // that can still fail.
                    if(this.activity.checkMobile(cell) && this.activity.checkEmail(emailText) && this.activity.pass.getText().toString().length() >= 6) {
                        if(!this.activity.checkMobile(cell)) {
                            this.activity.mobile.requestFocus();
                            this.activity.mobile.startAnimation(shake);
                            this.activity.mobile.setError(this.activity.getResources().getString(R.string.hard_38));
                        } else if(!this.activity.checkEmail(emailText)) {
                            this.activity.email.requestFocus();
                            this.activity.email.startAnimation(shake);
                            this.activity.email.setError(this.activity.getResources().getString(R.string.hard_39));
                        } else if(this.activity.pass.getText().toString().length() < 6) {
                            this.activity.pass.requestFocus();
                            this.activity.pass.startAnimation(shake);
                            this.activity.pass.setError(this.activity.getResources().getString(R.string.hard_37));
                        } else if(!this.activity.checkName(this.activity.name.getText().toString())) {
                            this.activity.name.requestFocus();
                            this.activity.name.startAnimation(shake);
                            this.activity.name.setError(this.activity.getResources().getString(R.string.hard_36));
                        } else {
                            // Values are read from the fields again rather than from cell and
                            // emailText; the text is the same as what was checked.
                            this.activity.user_name = this.activity.name.getText().toString();
                            this.activity.user_phone = this.activity.mobile.getText().toString();
                            this.activity.user_email = this.activity.email.getText().toString();
                            this.activity.user_pass = this.activity.pass.getText().toString();
                            // Only email and phone go into the OTP request; name and password stay
                            // in the activity fields.
                            GenerateOtpTask task = new GenerateOtpTask(this.activity, this.activity.user_email, this.activity.user_phone, "signup");
                            Void[] params = new Void[0];
                            if(!(task instanceof AsyncTask)) {
                                task.execute(params);
                            } else {
                                AsyncTaskInstrumentation.execute(task, params);
                            }
                        }
                    } else {
                        // Each failing check sets its own error in the order password, phone,
                        // email, so focus ends on the last failure; a bad phone plus a bad email
                        // leaves focus on email.
                        if(this.activity.pass.getText().toString().length() < 6) {
                            this.activity.pass.requestFocus();
                            this.activity.pass.startAnimation(shake);
                            this.activity.pass.setError(this.activity.getResources().getString(R.string.hard_37));
                        }

                        if(!this.activity.checkMobile(cell)) {
                            this.activity.mobile.requestFocus();
                            this.activity.mobile.startAnimation(shake);
                            this.activity.mobile.setError(this.activity.getResources().getString(R.string.hard_38));
                        }

                        if(!this.activity.checkEmail(emailText)) {
                            this.activity.email.requestFocus();
                            this.activity.email.startAnimation(shake);
                            this.activity.email.setError(this.activity.getResources().getString(R.string.hard_39));
                        }
                    }

                }
            } else {
                // Every empty field is flagged, not just the first. Each takes focus in turn
                // (password, phone, email, name), so with name and password both empty, focus ends
                // on name.
                if(this.activity.pass.getText().toString().length() == 0) {
                    this.activity.pass.requestFocus();
                    this.activity.pass.startAnimation(shake);
                    this.activity.pass.setError(this.activity.getResources().getString(R.string.hard_33));
                }

                if(this.activity.mobile.getText().toString().length() == 0) {
                    this.activity.mobile.requestFocus();
                    this.activity.mobile.startAnimation(shake);
                    this.activity.mobile.setError(this.activity.getResources().getString(R.string.hard_34));
                }

                if(this.activity.email.getText().toString().length() == 0) {
                    this.activity.email.requestFocus();
                    this.activity.email.startAnimation(shake);
                    this.activity.email.setError(this.activity.getResources().getString(R.string.hard_35));
                }

                if(this.activity.name.getText().toString().length() == 0 || this.activity.name.getText().toString().isEmpty()) {
                    this.activity.name.requestFocus();
                    this.activity.name.startAnimation(shake);
                    this.activity.name.setError(this.activity.getResources().getString(R.string.hard_36));
                }
            }

        }
    }
}
