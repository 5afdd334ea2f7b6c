package com.sydeza.mtaxi;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.util.concurrent.Executor;

class Tracking$2 implements View.OnClickListener {
    final /* synthetic */ Tracking this$0;

    Tracking$2(Tracking tracking) {
        this.this$0 = tracking;
    }

    /**
     * Emergency button is disabled first so repeated taps cannot start more profile loads while
     * one runs.
     */
    public void onClick(View v) {
        this.this$0.emergency.setEnabled(false);
        Tracking.GetProfile getProfile;
        // From API 11 GetProfile runs on the thread pool instead of the serial default.
        if (Build.VERSION.SDK_INT >= 11) {
            getProfile = this.this$0.new GetProfile();
            Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
            String[] strArr = (String[]) null;
            if (getProfile instanceof AsyncTask) {
                AsyncTaskInstrumentation.executeOnExecutor((AsyncTask) getProfile, executor, strArr);
                return;
            } else {
                getProfile.executeOnExecutor(executor, strArr);
                return;
            }
        }
        getProfile = this.this$0.new GetProfile();
        String[] strArr2 = new String[0];
        if (getProfile instanceof AsyncTask) {
            AsyncTaskInstrumentation.execute((AsyncTask) getProfile, strArr2);
        } else {
            getProfile.execute(strArr2);
        }
    }
}
