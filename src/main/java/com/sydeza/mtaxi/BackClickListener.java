package com.sydeza.mtaxi;

import android.view.View;

/**
 * Routes the header back button through the activity's normal back handling; on the price
 * chart screen it closes the screen and plays a slide-out-to-the-right animation.
 */
class BackClickListener implements View.OnClickListener{
	final AddMoney addMoney;
	final PriceChartMain priceChartMain;
	BackClickListener(AddMoney money)
	{
		addMoney=money;
		priceChartMain=null;
	}

	BackClickListener(PriceChartMain priceChartMain) {
		addMoney=null;
		this.priceChartMain = priceChartMain;
	}
	@Override
	public void onClick(View arg0) 
	{			
		if (priceChartMain != null) {
			priceChartMain.finish();
			// Must follow finish() so the slide animation replaces the default exit transition.
			priceChartMain.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_right);
			return;
		}
		addMoney.onBackPressed();
	
	}
}
