package com.sydeza.mtaxi;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.sydeza.mtaxi.AsyncTask.LogoutTask;
import com.sydeza.mtaxi.utils.ServerUtilities;
import com.sydeza.mtaxi.utils.SessionManagement;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.util.concurrent.Executor;

class UserProfile$3 implements View.OnClickListener {
    final /* synthetic */ UserProfile this$0;

    UserProfile$3(UserProfile userProfile) {
        this.this$0 = userProfile;
    }

    /**
     * Logs out locally first; each later branch acts only if isLoggedIn is false afterwards.
     */
    public void onClick(View v) {
        this.this$0.session = new SessionManagement(this.this$0.getApplicationContext());
        this.this$0.session.logoutUser();
        Intent intent;
        // Google and Facebook users go straight to login with no server logout call.
        if (this.this$0.usertype.equalsIgnoreCase("google")) {
            if (!this.this$0.session.isLoggedIn()) {
                intent = new Intent(this.this$0, LoginActivity.class);
                // 67108864 is FLAG_ACTIVITY_CLEAR_TOP and 268435456 is FLAG_ACTIVITY_NEW_TASK; the
                // setFlags below replaces both with clear-top alone.
                intent.addFlags(67108864);
                intent.addFlags(268435456);
                intent.setFlags(67108864);
                // gcm_id is passed on as reg_id to the login screen.
                intent.putExtra("reg_id", this.this$0.gcm_id);
                this.this$0.startActivity(intent);
                this.this$0.finish();
            }
        } else if (this.this$0.usertype.equalsIgnoreCase("facebook")) {
            if (!this.this$0.session.isLoggedIn()) {
                intent = new Intent(this.this$0, LoginActivity.class);
                intent.addFlags(67108864);
                intent.addFlags(268435456);
                intent.setFlags(67108864);
                intent.putExtra("reg_id", this.this$0.gcm_id);
                this.this$0.startActivity(intent);
                this.this$0.finish();
            }
        } else if (!this.this$0.session.isLoggedIn()) {
            if (ServerUtilities.isNetworkAvailable(this.this$0.getBaseContext())) {
                LogoutTask logoutTask;
                if (Build.VERSION.SDK_INT >= 11) {
                    logoutTask = new LogoutTask(this.this$0);
                    Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
                    Void[] voidArr = (Void[]) null;
                    if (logoutTask instanceof AsyncTask) {
                        AsyncTaskInstrumentation.executeOnExecutor((AsyncTask) logoutTask, executor, voidArr);
                        return;
                    } else {
                        logoutTask.executeOnExecutor(executor, voidArr);
                        return;
                    }
                }
                logoutTask = new LogoutTask(this.this$0);
                Void[] voidArr2 = new Void[0];
                if (logoutTask instanceof AsyncTask) {
                    AsyncTaskInstrumentation.execute((AsyncTask) logoutTask, voidArr2);
                    return;
                } else {
                    logoutTask.execute(voidArr2);
                    return;
                }
            }
            // No network: only a message is shown, though the local session is already cleared.
            AlertDialog.Builder dialog = new AlertDialog.Builder(this.this$0);
            dialog.setMessage(this.this$0.getResources().getString(R.string.hard_01));
            dialog.show();
        }
    }
}
