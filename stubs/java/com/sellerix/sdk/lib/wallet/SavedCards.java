// Stand-in for the payment SDK's (outside this app) saved-card service. A delete fails unless a test sets
// answer (a reply) or error (an error message).
package com.sellerix.sdk.lib.wallet;

import com.sellerix.sdk.lib.model.ApiResponse;
import com.sellerix.sdk.lib.model.DeleteSavedCardResponse;
import com.sellerix.sdk.lib.model.SavedCardResponse;

public class SavedCards {
    public static ApiResponse answer = new DeleteSavedCardResponse("1", "Card could not be deleted");
    public static String error;

    public static void delete(SavedCardResponse.CardDetails card, WalletResponseCallback callback) {
        if (error != null) {
            callback.onError("1", error);
        } else {
            callback.onTaskCompleted(answer, null);
        }
    }
}
