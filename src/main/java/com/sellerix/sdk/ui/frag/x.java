/*
 * Click handler that passes PaymentInstrumentType.SAVED_CARD to a.c.a on the w instance it was
 * built with.
 */
package com.sellerix.sdk.ui.frag;

import android.view.View;

import com.sellerix.sdk.lib.payinstrument.PaymentInstrumentType;

class x implements View.OnClickListener {
	final w a;
	
	x(w fragment) {
		a = fragment;
	}
	
	@Override
	public void onClick(View v) {
		a.c.a(PaymentInstrumentType.SAVED_CARD);
		
	}
};
