/*
 * Asks the user to confirm disconnecting the current wallet. Disconnect goes to
 * ConfirmDelinkListener, which starts the delink task, and Cancel goes to CancelDelinkListener,
 * which only closes the dialog.
 */
package com.sydeza.mtaxi;

import android.app.AlertDialog;
import android.view.View;

class DelinkClickListener implements View.OnClickListener {
	final AddMoney addMoney;

	DelinkClickListener(AddMoney addMoney) {
		this.addMoney = addMoney;
	}

	@Override
	public void onClick(
			View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(addMoney);
		builder.setMessage("Are you sure you want to disconnect this wallet");
		builder.setPositiveButton("Disconnect", new ConfirmDelinkListener(this))
				.setNegativeButton("Cancel", new CancelDelinkListener(this));
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
}
