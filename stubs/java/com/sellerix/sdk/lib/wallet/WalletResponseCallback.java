// Stand-in for the payment SDK's (outside this app) reply callback.
package com.sellerix.sdk.lib.wallet;

import com.sellerix.sdk.lib.model.ApiResponse;
import com.sellerix.sdk.lib.model.GenerateOTPResponse;

public interface WalletResponseCallback {
    void onError(String errorCode, String errorMessage);

    void onTaskCompleted(ApiResponse response, GenerateOTPResponse otpResponse);
}
