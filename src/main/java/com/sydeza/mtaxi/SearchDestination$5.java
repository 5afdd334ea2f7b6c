package com.sydeza.mtaxi;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;

import com.sydeza.mtaxi.adapter.PickHistoryAdapter;
import com.sydeza.mtaxi.logger.Logger;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

class SearchDestination$5 implements TextWatcher {
    final SearchDestination activity;
    final Runnable fitsOnScreen;
    final Runnable fitsOnScreenForPrior;

    SearchDestination$5(SearchDestination searchDestination, Runnable runnable, Runnable runnable2) {
        this.activity = searchDestination;
        this.fitsOnScreen = runnable;
        this.fitsOnScreenForPrior = runnable2;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Both the panel and the list refresh on every edit, so each keystroke starts a new lookup
     * task.
     */
    public void afterTextChanged(Editable s) {
        try {
            // Any typed text hides hide_ll; an empty field restores each panel only when its flag
            // is "0".
            if (this.activity.selectDestinationPointAutoComplete.getText().toString().length() > 0) {
                this.activity.hide_ll.setVisibility(8);
            } else {
                // A null hide_ll_value throws here and skips the rest of this update.
                if (this.activity.hide_ll_value.equalsIgnoreCase("0")) {
                    this.activity.hide_ll.setVisibility(0);
                } else {
                    this.activity.hide_ll.setVisibility(8);
                }
                if (this.activity.hide_ll_value1.equalsIgnoreCase("0")) {
                    this.activity.hide_ll1.setVisibility(0);
                } else {
                    this.activity.hide_ll1.setVisibility(8);
                }
            }
            // Each non-empty edit launches a request with the default executor; older requests are
            // not cancelled and may still finish after newer ones.
            if (s.toString().length() > 0) {
                AsyncTask getLocationFromAPI = this.activity.new GetLocationFromGoogleAPI(s.toString());
                Void[] voidArr = new Void[0];
                if (getLocationFromAPI instanceof AsyncTask) {
                    AsyncTaskInstrumentation.execute((AsyncTask) getLocationFromAPI, voidArr);
                } else {
                    getLocationFromAPI.execute(voidArr);
                }
                // Set after launching, so clicks on history rows read tempAutoCompleteList while
                // searching.
                this.activity.searchedLocation = true;
                return;
            }
            // Empty query: show the history list again.
            this.activity.searchedLocation = false;
            // A new adapter is built from history_ArrayList so the list drops the search results.
            this.activity.pickHistoryAdapter = new PickHistoryAdapter(this.activity.getApplicationContext(), this.activity.history_ArrayList);
            this.activity.pickHistoryAdapter.setNotifyOnChange(true);
            this.activity.history_lv.setAdapter(this.activity.pickHistoryAdapter);
            Logger.d("Data set in history listview(auto complete after change)");
            // Posted so the fit checks run after the lists have been laid out with new data.
            this.activity.history_lv.post(this.fitsOnScreen);
            this.activity.prior_lv.post(this.fitsOnScreenForPrior);
            this.activity.myLocationLayout.setVisibility(0);
            this.activity.prior_lv.setVisibility(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
