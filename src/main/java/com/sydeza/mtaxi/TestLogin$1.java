package com.sydeza.mtaxi;

import android.content.Intent;
import android.view.View;

class TestLogin$1 implements View.OnClickListener {
    final /* synthetic */ TestLogin this$0;

    TestLogin$1(TestLogin testLogin) {
        this.this$0 = testLogin;
    }

    /**
     * Opens LoginActivity and finishes this screen, so Back does not return here.
     */
    public void onClick(View v) {
        Intent go_login=new Intent(this.this$0, LoginActivity.class);
        this.this$0.startActivity(go_login);
        this.this$0.finish();
    }
}
