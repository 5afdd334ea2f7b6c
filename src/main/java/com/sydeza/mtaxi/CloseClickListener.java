/*
 * Closes the About screen when its close control is tapped.
 */
package com.sydeza.mtaxi;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final About about;

	CloseClickListener(About about) {
		this.about = about;
	}

	@Override
	public void onClick(View arg0) {
		about.finish();

	}
}
