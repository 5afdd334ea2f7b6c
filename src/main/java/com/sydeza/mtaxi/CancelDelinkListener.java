/*
 * Handles the Cancel button of the disconnect-wallet confirmation by cancelling the dialog, which
 * leaves the wallet linked.
 */
package com.sydeza.mtaxi;

import android.content.DialogInterface;

class CancelDelinkListener implements DialogInterface.OnClickListener {
	final DelinkClickListener delinkClick;

	CancelDelinkListener(DelinkClickListener o) {
		delinkClick = o;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
