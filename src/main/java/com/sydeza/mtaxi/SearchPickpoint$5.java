package com.sydeza.mtaxi;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.sydeza.mtaxi.adapter.PickHistoryAdapter;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

class SearchPickpoint$5 implements TextWatcher {

    final Runnable fitsOnScreen;
    final Runnable fitsOnScreenforProior;
    final SearchPickpoint this$0;


    SearchPickpoint$5(SearchPickpoint searchpickpoint, Runnable runnable, Runnable runnable1) {
        super();
        this$0 = searchpickpoint;
        fitsOnScreen = runnable;
        fitsOnScreenforProior = runnable1;
    }

    public void afterTextChanged(Editable editable) {
        try {
            // The history and priority sections reappear on empty text only when their flags hold
            // "0". Otherwise they stay hidden.
            if (this$0.autoCompView.getText().toString().length() > 0) {
                this$0.hide_ll.setVisibility(View.GONE);
            } else {
                if (this$0.hide_ll_value.equalsIgnoreCase("0")) {
                    this$0.hide_ll.setVisibility(View.VISIBLE);

                } else {
                    this$0.hide_ll.setVisibility(View.GONE);
                }
                if (this$0.hide_ll_value1.equalsIgnoreCase("0")) {
                    this$0.hide_ll1.setVisibility(View.VISIBLE);

                } else {
                    this$0.hide_ll1.setVisibility(View.GONE);
                }
            }

            // Every non-empty edit starts a new lookup with no cancel or debounce. Results from
            // earlier keystrokes may still arrive later.
            if (editable.toString().length() > 0) {
                SearchPickpoint.GetLocationFromGoogleAPI locationTask = this$0.new GetLocationFromGoogleAPI(editable.toString());
                Void noParams[] = new Void[0];
                if (!(locationTask instanceof AsyncTask)) {
                    locationTask.execute(noParams);
                } else {
                    AsyncTaskInstrumentation.execute((AsyncTask) locationTask, noParams);
                }
                // This flag tells the history item click handler to read from the autocomplete
                // results instead of history.
                this$0.searchedLocation = true;
            } else {
                this$0.searchedLocation = false;
                // Clearing the text rebuilds the history adapter. The fit checks are posted so
                // they run after layout, when child views exist.
                this$0.pha = new PickHistoryAdapter(this$0.getApplicationContext(), this$0.history_ArrayList);
                this$0.pha.setNotifyOnChange(true);
                this$0.history_lv.setAdapter(this$0.pha);
                this$0.history_lv.post(fitsOnScreen);
                this$0.prior_view.post(fitsOnScreenforProior);

                this$0.ll.setVisibility(View.VISIBLE);
                this$0.prior_lv.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The section is hidden on every change. afterTextChanged may show it again only when the
        // text is empty.
        this$0.hide_ll.setVisibility(View.GONE);
    }
}
