/*
 * Click handler that passes PaymentInstrumentType.DEBIT_CARD to a.c.a on the w instance it was
 * built with.
 */
package com.sellerix.sdk.ui.frag;

import android.view.View;

import com.sellerix.sdk.lib.payinstrument.PaymentInstrumentType;

class z implements View.OnClickListener {
	final w a;
	
	z(w fragment) {
		a = fragment;
	}
	
	@Override
	public void onClick(View v) {
		a.c.a(PaymentInstrumentType.DEBIT_CARD);
		
	}
};
