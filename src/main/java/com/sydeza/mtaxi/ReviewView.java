package com.sydeza.mtaxi;

import android.app.Activity;
import android.os.Bundle;

/**
 * Asks the user to review the app.
 */
public class ReviewView extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout only; this class adds no listeners and loads no data.
        setContentView(R.layout.review_view);
    }
}
