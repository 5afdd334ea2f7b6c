/*
 * Closes the add-money amount dialog that ResendOtpClickListener stored on the AddMoney screen,
 * without adding money.
 */
package com.sydeza.mtaxi;

import android.view.View;

class CancelOtpClickListener implements View.OnClickListener{
	final ResendOtpClickListener resendOtpClick;	
	CancelOtpClickListener(ResendOtpClickListener o)
	{
		resendOtpClick=o;
	}
	@Override
	public void onClick(View v) {
		resendOtpClick.addMoney.otpDialog.dismiss();
		
	}
}
