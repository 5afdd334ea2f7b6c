/*
 * Opens an email chooser prefilled with the About screen's email_us address and a subject and body
 * taken from string resources.
 */
package com.sydeza.mtaxi;

import android.content.Intent;
import android.view.View;

class EmailClickListener implements View.OnClickListener {
	final About about;

	EmailClickListener(About about) {
		this.about = about;
	}

	@Override
	public void onClick(View v) {
		// Any exception while building or starting the intent is swallowed, so a failed tap does
		// nothing.
		try {
			Intent email = new Intent(Intent.ACTION_SEND);
			email.putExtra(Intent.EXTRA_EMAIL, new String[] { about.email_us });
			email.putExtra(Intent.EXTRA_SUBJECT,
					about.getResources().getString(
							R.string.about_us_email_subject));
			email.putExtra(Intent.EXTRA_TEXT,
					about.getResources().getString(
							R.string.about_us_email_message));
			// The message/rfc822 type limits the chooser to apps that handle email.
			email.setType("message/rfc822");
			about.startActivity(Intent.createChooser(email, about
					.getResources().getString(R.string.hard_58)));

		} catch (Exception e) {
		}

	}
}
