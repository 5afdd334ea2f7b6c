/*
 * Dials the About screen's call_us number by starting an ACTION_CALL intent with a tel: URI.
 */
package com.sydeza.mtaxi;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallClickListener implements View.OnClickListener {

	final About about;

	CallClickListener(About about) {
		this.about = about;
	}

	@Override
	public void onClick(View v) {

		String calling_value;
		calling_value = "tel:" + about.call_us;

		// Any exception from starting the call, such as a missing call permission, is swallowed,
		// so the click does nothing.
		try {
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse(calling_value));
			about.startActivity(callIntent);
		} catch (Exception e) {
		}

	}

}
