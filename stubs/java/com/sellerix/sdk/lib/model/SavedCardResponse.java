// Stand-in for the payment SDK's (outside this app) saved-card reply and its card entries.
package com.sellerix.sdk.lib.model;

public class SavedCardResponse extends ApiResponse {
    public static class CardDetails {
    }
}
