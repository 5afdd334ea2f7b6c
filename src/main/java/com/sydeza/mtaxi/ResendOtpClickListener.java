/*
 * Builds and shows the add-money amount dialog on the AddMoney screen. It reuses the OTP-resend
 * layout with new hint, message and button texts, and wires its two buttons to
 * AddMoneyClickListener and CancelOtpClickListener.
 */
package com.sydeza.mtaxi;

import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

class ResendOtpClickListener implements View.OnClickListener{
	final AddMoney addMoney;
	ResendOtpClickListener(AddMoney money)
	{
		addMoney=money;
	}
	@Override
	public void onClick(View v){
		// The dialog is stored on AddMoney.otpDialog so CancelOtpClickListener can dismiss it.
		// Each click replaces the previous reference.
		addMoney.otpDialog = new Dialog(addMoney);
		addMoney.otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		addMoney.otpDialog.setContentView(R.layout.custom_dialog_for_otp_resend);
		// The dialog is not cancelable, so back presses and outside taps leave it open; the cancel
		// button is the way out.
		addMoney.otpDialog.setCancelable(false);
		EditText amountInput =(EditText) addMoney.otpDialog.findViewById(R.id.resend_otp);
		TextView messageText= (TextView) addMoney.otpDialog.findViewById(R.id.text);
		
		amountInput.setHint("Enter amount ");
		// TYPE_CLASS_NUMBER with no decimal flag keeps input to digits.
		amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		messageText.setText("Enter the amount to be added");
		Button resend_otp_get =(Button) addMoney.otpDialog.findViewById(R.id.resend_otp_get);
		Button resend_otpcancel=(Button) addMoney.otpDialog.findViewById(R.id.resend_otp_cancel);
		
		
		resend_otp_get.setText("ADD MONEY");
		resend_otp_get.setOnClickListener(new AddMoneyClickListener(this,amountInput));
		resend_otpcancel.setOnClickListener(new CancelOtpClickListener(this));
		addMoney.otpDialog.show();
	}
}
