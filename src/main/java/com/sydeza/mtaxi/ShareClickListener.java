/*
 * Opens a share chooser with the app name as subject and the About screen's share message and link
 * as the text.
 */
package com.sydeza.mtaxi;

import android.content.Intent;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
	final About about;

	ShareClickListener(About about) {
		this.about = about;
	}

	@Override
	public void onClick(View v) {

		try {
			Intent i = new Intent(android.content.Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_SUBJECT, about.getResources().getString(
					R.string.app_name));
			String sAux;
			// The custom message and link are used only when both are non-null; otherwise a fixed
			// promotional line is shared.
			if (about.share_message != null && about.share_link != null) {
				sAux = "\n" + about.share_message + "\n\n";
				sAux = sAux + " \n" + about.share_link + "\n";
			} else {
				sAux = "Hey! This app is really amazing ... Book your cab in just 2 min";
			}

			i.putExtra(Intent.EXTRA_TEXT, sAux);
			// Any exception while building or starting the chooser is swallowed, so a failed tap
			// does nothing.
			about.startActivity(Intent.createChooser(i, about.getResources()
					.getString(R.string.hard_59)));
		} catch (Exception e) {
		}
	}
}
