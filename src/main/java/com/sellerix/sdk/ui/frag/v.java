/*
 * Callback for a saved-card delete request made for an r instance. Each outcome first dismisses
 * b.u if it is showing. A success status code calls b.a with the stored card, and any other status
 * calls it with null; the status description is passed either way. onTaskCompleted casts the
 * generic response and forwards it to a. onError shows the error message as a long toast.
 */
package com.sellerix.sdk.ui.frag;

import com.sellerix.sdk.lib.SDKErrorCodes;
import com.sellerix.sdk.lib.model.ApiResponse;
import com.sellerix.sdk.lib.model.DeleteSavedCardResponse;
import com.sellerix.sdk.lib.model.GenerateOTPResponse;
import com.sellerix.sdk.lib.model.SavedCardResponse;
import com.sellerix.sdk.lib.utils.UIFunctions;
import com.sellerix.sdk.lib.wallet.WalletResponseCallback;

class v implements WalletResponseCallback {
	
	final r b;
	final SavedCardResponse.CardDetails a;
	
	v (r fragment, SavedCardResponse.CardDetails det ) {
		b = fragment;
		a = det;
	}
	
	// Hides the progress dialog and passes the deleted card on success, null otherwise
	public void a(DeleteSavedCardResponse response, GenerateOTPResponse otpResponse) {

		if(b.u != null && b.u.isShowing()){
			b.u.dismiss();   
		}
		// The status is compared against the SUCCESS code's string, so a null status code counts
		// as failure rather than throwing.
		if (SDKErrorCodes.SUCCESS.getErrorCode().equals(response.getStatuscode())) {
			b.a(a, response.getStatusdescription());
		} else {
			b.a(null, response.getStatusdescription());
		}

	};

	@Override
	public void onError(String errorCode, String errorMessage) {
		if(b.u != null && b.u.isShowing()){
			b.u.dismiss();   
		}
		UIFunctions.showToastLong(b.k.getBaseContext(), errorMessage);
	}
	@Override
	public void onTaskCompleted(ApiResponse response,
			GenerateOTPResponse otpResponse) {
		// Any ApiResponse that is not a DeleteSavedCardResponse throws ClassCastException here.
		a((DeleteSavedCardResponse) response, otpResponse);
		
	}
};
