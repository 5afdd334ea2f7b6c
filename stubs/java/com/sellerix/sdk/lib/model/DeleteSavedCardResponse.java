// Stand-in for the payment SDK's (outside this app) reply to a saved-card delete.
package com.sellerix.sdk.lib.model;

public class DeleteSavedCardResponse extends ApiResponse {
    private final String statuscode, statusdescription;

    public DeleteSavedCardResponse(String statuscode, String statusdescription) {
        this.statuscode = statuscode;
        this.statusdescription = statusdescription;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public String getStatusdescription() {
        return statusdescription;
    }
}
