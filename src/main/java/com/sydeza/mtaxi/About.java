/*
 * Shows the about screen and wires five buttons (call, e-mail, share, review, close) to listeners,
 * each of which is given this activity.
 */
package com.sydeza.mtaxi;

import android.app.Activity;
import android.os.Bundle;

public class About extends Activity {
    /**
     * Filled from string resources in onCreate before any listener is attached, so a click always
     * finds them set.
     */
    String call_us, email_us, share_message, share_link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        call_us = getString(R.string.about_call_us);
        email_us = getString(R.string.about_email_us);
        share_message = getString(R.string.about_share_message);
        share_link = getString(R.string.about_share_link);
        findViewById(R.id.about_call).setOnClickListener(new CallClickListener(this));
        findViewById(R.id.about_email).setOnClickListener(new EmailClickListener(this));
        findViewById(R.id.about_share).setOnClickListener(new ShareClickListener(this));
        findViewById(R.id.about_review).setOnClickListener(new ReviewClickListener(this));
        findViewById(R.id.about_close).setOnClickListener(new CloseClickListener(this));
    }
}
