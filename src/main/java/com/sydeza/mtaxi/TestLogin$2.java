package com.sydeza.mtaxi;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.sydeza.mtaxi.utils.NativeAlertDialog;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.util.concurrent.Executor;

class TestLogin$2 implements View.OnClickListener {
    final /* synthetic */ TestLogin this$0;

    TestLogin$2(TestLogin testLogin) {
        this.this$0 = testLogin;
    }

    /**
     * Login button: runs the token update only when both fields are non-empty.
     */
    public void onClick(View v) {
        // Only exactly empty text is blocked; whitespace alone passes this check.
        if (this.this$0.user.getText().toString().equalsIgnoreCase("") || this.this$0.pass.getText().toString().equalsIgnoreCase(""))
        {
            NativeAlertDialog nad=new NativeAlertDialog();
            nad.showNativeAlertDialog(this.this$0, "","Username and password should not be blank.");
        }
        else {
            TestLogin.UpdateTokenAsyncTask updateTokenAsyncTask;
            // From API 11 the task runs on the thread pool instead of the serial default.
            if (Build.VERSION.SDK_INT >= 11) {
                updateTokenAsyncTask = this.this$0.new UpdateTokenAsyncTask();
                Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
                String[] strArr = (String[]) null;
                if (updateTokenAsyncTask instanceof AsyncTask) {
                    AsyncTaskInstrumentation.executeOnExecutor((AsyncTask) updateTokenAsyncTask, executor, strArr);
                    return;
                } else {
                    updateTokenAsyncTask.executeOnExecutor(executor, strArr);
                    return;
                }
            }
            updateTokenAsyncTask = this.this$0.new UpdateTokenAsyncTask();
            String[] strArr2 = new String[0];
            if (updateTokenAsyncTask instanceof AsyncTask) {
                AsyncTaskInstrumentation.execute((AsyncTask) updateTokenAsyncTask, strArr2);
            } else {
                updateTokenAsyncTask.execute(strArr2);
            }
        }
    }
}
