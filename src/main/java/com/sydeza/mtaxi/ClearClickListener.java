/*
 * Wipes every entry in the private "bool" preferences file and then closes the booking history
 * screen.
 */
package com.sydeza.mtaxi;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class ClearClickListener implements  View.OnClickListener
{
	final BookingHistory history;
	ClearClickListener(BookingHistory history)
	{
		this.history=history;
	}

	@Override
	public void onClick(View arg0) 
	{			
		SharedPreferences spp = history.getSharedPreferences("bool", Context.MODE_PRIVATE);
	    SharedPreferences.Editor edit = spp.edit();
	    edit.clear();
	    // commit writes synchronously, so the cleared values are stored before finish runs.
	    edit.commit();
	    history.finish();
	}
}
