/*
 * Opens the review screen with an explicit intent, leaving the About screen in the back stack.
 */
package com.sydeza.mtaxi;

import android.content.Intent;
import android.view.View;

class ReviewClickListener implements View.OnClickListener {
	final About about;

	ReviewClickListener(About about) {
		this.about = about;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(about, ReviewView.class);
		about.startActivity(intent);
	}
}
