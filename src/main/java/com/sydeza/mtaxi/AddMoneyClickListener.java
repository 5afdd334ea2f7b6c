/*
 * Reads the amount typed into the add-money dialog. If the amount passes the checks, it starts the
 * payment gateway call that matches the AddMoney screen's wallet code.
 */
package com.sydeza.mtaxi;

import android.view.View;
import android.widget.EditText;

class AddMoneyClickListener implements View.OnClickListener{
	final ResendOtpClickListener resendOtpClick;
	final EditText amountInput;	
	AddMoneyClickListener(ResendOtpClickListener o,EditText text )
	{
	resendOtpClick = o;
	amountInput=text;
	}
	@Override
	public void onClick(View v) {
		String amount=amountInput.getText().toString();
		// Empty, invalid and zero amounts such as "0" or "00" are ignored silently.
		if(amount.length()>0&&resendOtpClick.addMoney.checkIfAmount(amount)&&!amount.equals("0"))
		{
			// Only two wallet codes are handled; any other code makes the click do nothing.
			// Nothing here dismisses the dialog.
			if(resendOtpClick.addMoney.walletCode.equals("paytm")){
				resendOtpClick.addMoney.callPaymentGateWay(amount);
			}else if(resendOtpClick.addMoney.walletCode.equals("mobikwik")){
				resendOtpClick.addMoney.callMobikwikPaymentGateWay(amount);
			}
		}
		
	
	}
}
