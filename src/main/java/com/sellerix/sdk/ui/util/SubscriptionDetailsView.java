/*
 * Collapsible card that shows the current Transaction's subscription: merchant name, amount,
 * product, instalment frequency, and start and end dates. The constructors inflate the layout into
 * this view. a(boolean) must then be called to fill the fields and wire the toggle. Each later
 * click on the toggle flips the expanded flag and shows or hides the detail rows together.
 */
package com.sellerix.sdk.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerix.sdk.R;
import com.sellerix.sdk.lib.Transaction;
import com.sellerix.sdk.lib.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SubscriptionDetailsView extends LinearLayout implements
		View.OnClickListener {
	private TextView b_3;
	/**
	 * Expanded state. a(true) sets it to false, and each toggle click inverts it before b applies
	 * it.
	 */
	private boolean a;

	public SubscriptionDetailsView(Context context) {
		super(context);
		setLayout(context);
	}

	public SubscriptionDetailsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayout(context);
	}

	private String a(Date date) {
		// This pattern uses the default locale, so month names follow the device language.
		SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy");
		return sdf.format(date);
	}

	// Date of the last instalment, counting today as the first day
	private Date a(int frequencyInDays, int numInstallments) {
		Calendar c = Calendar.getInstance();
		// An interval of 7 and a count of 4 add 27 days, so the fourth weekly instalment falls 27
		// days from now.
		c.add(Calendar.DATE, ((frequencyInDays * numInstallments) - 1));
    	Utils.print("isSubscriptionExpired EXP  "+ c.getTime());
    	return c.getTime();
	}

	private void b(boolean expanded) {
		int visibility = View.GONE;
		if (expanded) {
			visibility = View.VISIBLE;
			b_3.setText("Less");
			findViewById(R.id.sbsInnerContainer).setBackgroundResource(
					R.drawable.mk_pg_border);
		} else {
			visibility = View.GONE;
			b_3.setText("More");
			// Resource 0 removes the border background while collapsed.
			findViewById(R.id.sbsInnerContainer).setBackgroundResource(0);
		}
		findViewById(R.id.subsDates).setVisibility(visibility);
		findViewById(R.id.txtProductName).setVisibility(visibility);
		findViewById(R.id.txtSubscriptionFrequency).setVisibility(visibility);
		findViewById(R.id.subsDivView).setVisibility(visibility);
	}

	private void setLayout(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Attaching to this view makes the inflated children reachable through this view's
		// findViewById.
		inflater.inflate(R.layout.mk_subs_details, this, true);
	}

	public void a(boolean showToggle) {
		Transaction t = com.sellerix.sdk.ui.data.b.b(this.getContext()).d();
		com.sellerix.sdk.ui.data.b dataStore = com.sellerix.sdk.ui.data.b.b(this.getContext());
		Transaction.SubscriptionDetails subDetails = t.getSubscriptionDetails();
		TextView txtMerchantName = (TextView) findViewById(R.id.txtMerchantName);
		TextView txtAmount = (TextView) findViewById(R.id.txtSubscriptionAmount);
		TextView txtProductName = (TextView) findViewById(R.id.txtProductName);
		TextView txtFrequency = (TextView) findViewById(R.id.txtSubscriptionFrequency);
		TextView txtStartDate = (TextView) findViewById(R.id.txtStartDate);
		TextView txtEndDate = (TextView) findViewById(R.id.txtEndDate);
		// The amount is parsed and re-printed as a double, so "100" shows as "Rs. 100.0". A
		// non-numeric amount throws NumberFormatException.
		txtAmount.setText("Rs. "+ String.valueOf(Double.parseDouble(t.getAmount())));
		txtMerchantName.setText(dataStore.f().getMerchantName());
		txtProductName.setText(subDetails.getProductName());
		String frequencySuffix = " Day";
		// Only intervals above 1 get the plural, so 1 gives "Frequency : 1 Day" and 30 gives
		// "Frequency : 30 Days".
		if (subDetails.getInstalmentInterval() > 1) {
			frequencySuffix = " Days";
		}
		txtFrequency.setText("Frequency : "
				+ subDetails.getInstalmentInterval() + frequencySuffix);
		// The start date is the moment this runs, the same base the end-date calculation adds days
		// to.
		txtStartDate.setText(":  " + a((new Date())));
		txtEndDate
				.setText(":  "
						+ a(a(
								subDetails.getInstalmentInterval(),
								subDetails.getInstalmentCount())));
		b_3 = (TextView) findViewById(R.id.subsToggleBtn);
		// Without the toggle, b is never called, so the detail rows keep the visibility set in the
		// layout.
		if (showToggle) {
			b_3.setOnClickListener(this);
			b(false);
			a = false;
		} else {
			b_3.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		a = !a;
		b(a);
	}

}
