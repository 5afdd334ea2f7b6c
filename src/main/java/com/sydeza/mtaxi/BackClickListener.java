package com.sydeza.mtaxi;

import android.view.View;

/**
 * Routes the header back button through the activity's normal back handling.
 */
class BackClickListener implements View.OnClickListener{
	final AddMoney addMoney;
	BackClickListener(AddMoney money)
	{
		addMoney=money;
	}
	@Override
	public void onClick(View arg0) 
	{			
		addMoney.onBackPressed();
	
	}
}
