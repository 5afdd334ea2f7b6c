// Stand-in for the payment SDK's own saved-cards fragment (not in this app's sources): deletes a card through the
// SDK's saved-card service with v as callback and keeps the result it is handed.
package com.sellerix.sdk.ui.frag;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;

import com.sellerix.sdk.lib.model.SavedCardResponse;
import com.sellerix.sdk.lib.wallet.SavedCards;

public class r extends Fragment {
    public ProgressDialog u;
    public Activity k;
    public SavedCardResponse.CardDetails deletedCard;
    public String result;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        k = activity;
    }

    public void b(SavedCardResponse.CardDetails card) {
        u = ProgressDialog.show(k, "", "Please wait...");
        SavedCards.delete(card, new v(this, card));
    }

    void a(SavedCardResponse.CardDetails card, String statusDescription) {
        deletedCard = card;
        result = statusDescription;
    }
}
