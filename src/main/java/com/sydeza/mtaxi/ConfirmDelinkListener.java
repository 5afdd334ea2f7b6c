/*
 * Handles the Disconnect button of the wallet confirmation by starting a DelinkWalletTask for the
 * AddMoney screen's current wallet code.
 */
package com.sydeza.mtaxi;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.sydeza.mtaxi.AsyncTask.DelinkWalletTask;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

class ConfirmDelinkListener implements DialogInterface.OnClickListener {
	final DelinkClickListener delinkClick;

	ConfirmDelinkListener(DelinkClickListener o) {
		delinkClick = o;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		DelinkWalletTask delinkWalletTask = new DelinkWalletTask(
				delinkClick.addMoney, delinkClick.addMoney.walletCode, false);
		Void[] params = new Void[0];
		// If the task is an AsyncTask, it is started through AsyncTaskInstrumentation.execute;
		// otherwise execute is called directly. Both paths pass an empty parameter array.
		if (!(delinkWalletTask instanceof AsyncTask)) {
			delinkWalletTask.execute(params);
		} else {
			AsyncTaskInstrumentation.execute(delinkWalletTask, params);
		}
	}
}
