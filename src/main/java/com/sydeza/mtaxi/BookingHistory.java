/*
 * Activity that shows three ride lists in one container. Each tab button builds a new fragment and
 * puts it in place of the current one, so switching tabs always creates a fresh list.
 */
package com.sydeza.mtaxi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Ride history: the All, Future and Completed lists as tabs.
 */
public class BookingHistory extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booking_history);
        findViewById(R.id.history_back).setOnClickListener(new ClearClickListener(this));
        findViewById(R.id.tab_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new AllRidesFragment());
            }
        });
        findViewById(R.id.tab_future).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new FutureRidesFragment());
            }
        });
        findViewById(R.id.tab_completed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new CompletedRidesFragment());
            }
        });
        // Runs only on a fresh start. After recreation the fragment manager restores the last tab
        // itself, and showing All here would replace it.
        if (savedInstanceState == null) show(new AllRidesFragment());
    }

    void show(Fragment tab) {
        // The replace is not added to the back stack, so Back leaves the activity instead of
        // stepping back through tabs.
        getSupportFragmentManager().beginTransaction().replace(R.id.history_container, tab).commit();
    }
}
