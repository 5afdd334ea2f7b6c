package com.sydeza.mtaxi;

import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.sydeza.mtaxi.AsyncTask.UpdateProfileTask;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

class UserProfile$1 implements View.OnClickListener {
    final /* synthetic */ UserProfile this$0;

    UserProfile$1(UserProfile userProfile) {
        this.this$0 = userProfile;
    }

    /**
     * Save button: the profile update runs only if checkMobile accepts the emergency number.
     */
    public void onClick(View v) {
        this.this$0.emergency_contact_number = this.this$0.emergencyContactEd.getText().toString();
        Animation anim= AnimationUtils.loadAnimation(this.this$0, R.anim.shake);
        if (this.this$0.checkMobile(this.this$0.emergency_contact_number)) {
            // name is taken from the field, the other three values from the current inputs.
            UpdateProfileTask updateProfileTask = new UpdateProfileTask(this.this$0,this.this$0.name, this.this$0.mobileNoEd.getText().toString(), this.this$0.emailIdEd.getText().toString(), this.this$0.emergency_contact_number);
            Void[] voidArr = new Void[0];
            if (updateProfileTask instanceof AsyncTask) {
                AsyncTaskInstrumentation.execute((AsyncTask) updateProfileTask, voidArr);
                return;
            } else {
                updateProfileTask.execute(voidArr);
                return;
            }
        }
        // Invalid number: focus, shake animation and an error shown on the emergency contact
        // field.
        this.this$0.emergencyContactEd.requestFocus();
        this.this$0.emergencyContactEd.startAnimation(anim);
        this.this$0.emergencyContactEd.setError(this.this$0.getResources().getString(R.string.hard_38));
    }
}
