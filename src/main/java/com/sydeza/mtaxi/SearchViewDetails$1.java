package com.sydeza.mtaxi;

import android.view.View;

/**
 * Close button handler; finishing returns to the caller with no result set, so the caller sees a
 * cancel.
 */
class SearchViewDetails$1 implements View.OnClickListener {
    final /* synthetic */ SearchViewDetails this$0;

    SearchViewDetails$1(SearchViewDetails searchViewDetails) {
        this.this$0 = searchViewDetails;
    }

    public void onClick(View v) {
        this.this$0.finish();
    }
}
